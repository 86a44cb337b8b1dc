/*
 * Builds the character-selection screen. It reads a comma-separated raw resource, chosen by the
 * device's display language, into a static row list. The first field of every even-numbered row, 0
 * through 88, goes into one of 45 text views. Tapping a view records that name and its row, picks
 * another even row at random as the other character, shows a full-page ad if one has loaded, and
 * hands both characters to InPlay. ReadingData must run in onCreate before any view is filled.
 * Navigation happens either directly from dispatcher or from the ad listener's onAdClosed.
 */
package fentavik.com.thatotheryou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each onClickCharacterNSelected method has the public void (View) signature that Android's layout
 * onClick attribute requires.
 */
public class CharacterSelection extends AppCompatActivity {

    // Get a list of all the characters from the data file.
    public static List<String[]> allRows = new ArrayList<>();
    /**
     * Set to allRows.size() once reading finishes; dispatcher uses it as the upper bound for the
     * random pick. It keeps its previous value if reading throws before that assignment.
     */
    public static int entries = 0;

    // Language
    String language = "";

    // Translated titles
    String[] Deutsch = {
            "Such dein anderes Du aus" };
    String[] Spanish = {
            "Elige tu otro yo" };

    // Row of the randomly picked other character
    int characterSelector = 0;

    private static final String TAG = "Characters";

    // Selection variables. These are used in case the player taps on it and then we need to take
    // the name of that character.
    int yourNameRow = -1;
    /**
     * Taken from the view's text, which onCreate already trimmed.
     */
    String yourName;
    /**
     * Read from allRows without trim, unlike yourName.
     */
    String theName;

    // Names of things
    TextView title;

    TextView characterName1;
    TextView characterName2;
    TextView characterName3;
    TextView characterName4;
    TextView characterName5;
    TextView characterName6;
    TextView characterName7;
    TextView characterName8;
    TextView characterName9;
    TextView characterName10;
    TextView characterName11;
    TextView characterName12;
    TextView characterName13;
    TextView characterName14;
    TextView characterName15;
    TextView characterName16;
    TextView characterName17;
    TextView characterName18;
    TextView characterName19;
    TextView characterName20;
    TextView characterName21;
    TextView characterName22;
    TextView characterName23;
    TextView characterName24;
    TextView characterName25;
    TextView characterName26;
    TextView characterName27;
    TextView characterName28;
    TextView characterName29;
    TextView characterName30;
    TextView characterName31;
    TextView characterName32;
    TextView characterName33;
    TextView characterName34;
    TextView characterName35;
    TextView characterName36;
    TextView characterName37;
    TextView characterName38;
    TextView characterName39;
    TextView characterName40;
    TextView characterName41;
    TextView characterName42;
    TextView characterName43;
    TextView characterName44;
    TextView characterName45;

    // Ads and interstitial ads
    InterstitialAd mInterstitialAd;
    /**
     * Only index 1 is read in this class, as the interstitial unit id.
     */
    String adsIds[] = {"ca-app-pub-3940256099942544/1033173712", "ca-app-pub-0000000000000000/0000000000"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.characterselection);

        // Initializes the ads SDK before the banner and interstitial requests below.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Banner ad.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Interstitial ad (full page)
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adsIds[1]);
        AdRequest adRequestInt = new AdRequest.Builder().build(); // Request the new ad
        mInterstitialAd.loadAd(adRequestInt); // Load the ad
        // Closing a shown ad is what moves the player on, because dispatcher skips wayOutToGame
        // whenever it shows the ad.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                wayOutToGame();
            }
        });

        // Specify the language of the file.
        language = Locale.getDefault().getDisplayLanguage();

        // Call the function to read the data file asset.
        allRows.clear();
        // Must come after language is set, since that picks the file, and before the setText calls
        // below, since they index allRows.
        ReadingData();

        // Locate and change names on the buttons and the texts with the names from the collection data.
        title = findViewById(R.id.title);

        // Same two exact matches as ReadingData, so the title and the data file always agree on
        // language.
        if (language.equals("Deutsch")){
            title.setText(Deutsch[0]);
        }else if (language.equals("español")) {
            title.setText(Spanish[0]);
        }

        // View N shows row 2(N-1): view 1 gets row 0, view 2 gets row 2, and so on. Odd rows are
        // never displayed here.
        characterName1 = findViewById(R.id.nameCharacter1);
        // trim drops leading and trailing whitespace left around the first comma-separated field.
        characterName1.setText(allRows.get(0)[0].trim());

        characterName2 = findViewById(R.id.nameCharacter2);
        characterName2.setText(allRows.get(2)[0].trim());

        characterName3 = findViewById(R.id.nameCharacter3);
        characterName3.setText(allRows.get(4)[0].trim());

        characterName4 = findViewById(R.id.nameCharacter4);
        characterName4.setText(allRows.get(6)[0].trim());

        characterName5 = findViewById(R.id.nameCharacter5);
        characterName5.setText(allRows.get(8)[0].trim());

        characterName6 = findViewById(R.id.nameCharacter6);
        characterName6.setText(allRows.get(10)[0].trim());

        characterName7 = findViewById(R.id.nameCharacter7);
        characterName7.setText(allRows.get(12)[0].trim());

        characterName8 = findViewById(R.id.nameCharacter8);
        characterName8.setText(allRows.get(14)[0].trim());

        characterName9 = findViewById(R.id.nameCharacter9);
        characterName9.setText(allRows.get(16)[0].trim());

        characterName10 = findViewById(R.id.nameCharacter10);
        characterName10.setText(allRows.get(18)[0].trim());

        characterName11 = findViewById(R.id.nameCharacter11);
        characterName11.setText(allRows.get(20)[0].trim());

        characterName12 = findViewById(R.id.nameCharacter12);
        characterName12.setText(allRows.get(22)[0].trim());

        characterName13 = findViewById(R.id.nameCharacter13);
        characterName13.setText(allRows.get(24)[0].trim());

        characterName14 = findViewById(R.id.nameCharacter14);
        characterName14.setText(allRows.get(26)[0].trim());

        characterName15 = findViewById(R.id.nameCharacter15);
        characterName15.setText(allRows.get(28)[0].trim());

        characterName16 = findViewById(R.id.nameCharacter16);
        characterName16.setText(allRows.get(30)[0].trim());

        characterName17 = findViewById(R.id.nameCharacter17);
        characterName17.setText(allRows.get(32)[0].trim());

        characterName18 = findViewById(R.id.nameCharacter18);
        characterName18.setText(allRows.get(34)[0].trim());

        characterName19 = findViewById(R.id.nameCharacter19);
        characterName19.setText(allRows.get(36)[0].trim());

        characterName20 = findViewById(R.id.nameCharacter20);
        characterName20.setText(allRows.get(38)[0].trim());

        characterName21 = findViewById(R.id.nameCharacter21);
        characterName21.setText(allRows.get(40)[0].trim());

        characterName22 = findViewById(R.id.nameCharacter22);
        characterName22.setText(allRows.get(42)[0].trim());

        characterName23 = findViewById(R.id.nameCharacter23);
        characterName23.setText(allRows.get(44)[0].trim());

        characterName24 = findViewById(R.id.nameCharacter24);
        characterName24.setText(allRows.get(46)[0].trim());

        characterName25 = findViewById(R.id.nameCharacter25);
        characterName25.setText(allRows.get(48)[0].trim());

        characterName26 = findViewById(R.id.nameCharacter26);
        characterName26.setText(allRows.get(50)[0].trim());

        characterName27 = findViewById(R.id.nameCharacter27);
        characterName27.setText(allRows.get(52)[0].trim());

        characterName28 = findViewById(R.id.nameCharacter28);
        characterName28.setText(allRows.get(54)[0].trim());

        characterName29 = findViewById(R.id.nameCharacter29);
        characterName29.setText(allRows.get(56)[0].trim());

        characterName30 = findViewById(R.id.nameCharacter30);
        characterName30.setText(allRows.get(58)[0].trim());

        characterName31 = findViewById(R.id.nameCharacter31);
        characterName31.setText(allRows.get(60)[0].trim());

        characterName32 = findViewById(R.id.nameCharacter32);
        characterName32.setText(allRows.get(62)[0].trim());

        characterName33 = findViewById(R.id.nameCharacter33);
        characterName33.setText(allRows.get(64)[0].trim());

        characterName34 = findViewById(R.id.nameCharacter34);
        characterName34.setText(allRows.get(66)[0].trim());

        characterName35 = findViewById(R.id.nameCharacter35);
        characterName35.setText(allRows.get(68)[0].trim());

        characterName36 = findViewById(R.id.nameCharacter36);
        characterName36.setText(allRows.get(70)[0].trim());

        characterName37 = findViewById(R.id.nameCharacter37);
        characterName37.setText(allRows.get(72)[0].trim());

        characterName38 = findViewById(R.id.nameCharacter38);
        characterName38.setText(allRows.get(74)[0].trim());

        characterName39 = findViewById(R.id.nameCharacter39);
        characterName39.setText(allRows.get(76)[0].trim());

        characterName40 = findViewById(R.id.nameCharacter40);
        characterName40.setText(allRows.get(78)[0].trim());

        characterName41 = findViewById(R.id.nameCharacter41);
        characterName41.setText(allRows.get(80)[0].trim());

        characterName42 = findViewById(R.id.nameCharacter42);
        characterName42.setText(allRows.get(82)[0].trim());

        characterName43 = findViewById(R.id.nameCharacter43);
        characterName43.setText(allRows.get(84)[0].trim());

        characterName44 = findViewById(R.id.nameCharacter44);
        characterName44.setText(allRows.get(86)[0].trim());

        characterName45 = findViewById(R.id.nameCharacter45);
        // Index 88 is the highest read, so the data file needs at least 89 lines or get throws
        // IndexOutOfBoundsException.
        characterName45.setText(allRows.get(88)[0].trim());

    }


    /**
     * Opens the raw resource for the current language, appends one String array per line to
     * allRows, then records the count in entries.
     */
    public void ReadingData(){

        InputStream datainput;

        // Any language other than these two exact names reads charactersdb.
        if (language.equals("Deutsch")){
            datainput = getResources().openRawResource(R.raw.figurensdb);
        }else if (language.equals("español")){
            datainput = getResources().openRawResource(R.raw.personasdb);
        }else{
            datainput = getResources().openRawResource(R.raw.charactersdb) ;
        }
        Log.d(TAG, "language says" + language );

        try {
            //================================================================
            BufferedReader reader = new BufferedReader(new InputStreamReader(datainput));
            String line;
            // Every line is appended, including blank ones; a blank line becomes a one-element
            // array holding an empty string.
            while ((line = reader.readLine()) != null)
            {
                // split(",") drops trailing empty fields, so "Ada,x," gives ["Ada","x"], and "Ada"
                // gives ["Ada"]. Quotes are not treated specially, so a comma inside a name splits
                // it.
                String[] rowData = line.split(",");
                allRows.add(rowData);
            }
            // Counts all lines read, odd rows included, so with 90 lines entries is 90.
            entries = allRows.size();
            Log.d(TAG, "allRows says " + entries );
            //================================================================

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found" );
        } catch (IOException e) {
        } finally {
            // Closes the resource stream whether or not reading succeeded; a failure while closing
            // is ignored.
            try { datainput.close(); } catch (IOException e) { }
        }
    }


    // Methods to get the user's selected character.
    public void onClickCharacter1Selected(View view) {
        yourName = characterName1.getText().toString();
        // The row must match the index onCreate used for this view, 2(N-1), so the name and the
        // row passed on refer to the same line.
        yourNameRow = 0;
        // Runs after yourName and yourNameRow are set, because wayOutToGame may run right away and
        // sends both.
        dispatcher();
    }
    public void onClickCharacter2Selected(View view) {
        yourName = characterName2.getText().toString();
        yourNameRow = 2;
        dispatcher();
    }
    public void onClickCharacter3Selected(View view) {
        yourName = characterName3.getText().toString();
        yourNameRow = 4;
        dispatcher();
    }
    public void onClickCharacter4Selected(View view) {
        yourName = characterName4.getText().toString();
        yourNameRow = 6;
        dispatcher();
    }
    public void onClickCharacter5Selected(View view) {
        yourName = characterName5.getText().toString();
        yourNameRow = 8;
        dispatcher();
    }
    public void onClickCharacter6Selected(View view) {
        yourName = characterName6.getText().toString();
        yourNameRow = 10;
        dispatcher();
    }
    public void onClickCharacter7Selected(View view) {
        yourName = characterName7.getText().toString();
        yourNameRow = 12;
        dispatcher();
    }
    public void onClickCharacter8Selected(View view) {
        yourName = characterName8.getText().toString();
        yourNameRow = 14;
        dispatcher();
    }
    public void onClickCharacter9Selected(View view) {
        yourName = characterName9.getText().toString();
        yourNameRow = 16;
        dispatcher();
    }
    public void onClickCharacter10Selected(View view) {
        yourName = characterName10.getText().toString();
        yourNameRow = 18;
        dispatcher();
    }
    public void onClickCharacter11Selected(View view) {
        yourName = characterName11.getText().toString();
        yourNameRow = 20;
        dispatcher();
    }
    public void onClickCharacter12Selected(View view) {
        yourName = characterName12.getText().toString();
        yourNameRow = 22;
        dispatcher();
    }
    public void onClickCharacter13Selected(View view) {
        yourName = characterName13.getText().toString();
        yourNameRow = 24;
        // View 13 maps to row 24, following the 2(N-1) rule.
        dispatcher();
    }
    public void onClickCharacter14Selected(View view) {
        yourName = characterName14.getText().toString();
        yourNameRow = 26;
        dispatcher();
    }
    public void onClickCharacter15Selected(View view) {
        yourName = characterName15.getText().toString();
        yourNameRow = 28;
        dispatcher();
    }
    public void onClickCharacter16Selected(View view) {
        yourName = characterName16.getText().toString();
        yourNameRow = 30;
        dispatcher();
    }
    public void onClickCharacter17Selected(View view) {
        yourName = characterName17.getText().toString();
        yourNameRow = 32;
        dispatcher();
    }
    public void onClickCharacter18Selected(View view) {
        yourName = characterName18.getText().toString();
        yourNameRow = 34;
        dispatcher();
    }
    public void onClickCharacter19Selected(View view) {
        yourName = characterName19.getText().toString();
        yourNameRow = 36;
        dispatcher();
    }
    public void onClickCharacter20Selected(View view) {
        yourName = characterName20.getText().toString();
        yourNameRow = 38;
        dispatcher();
    }
    public void onClickCharacter21Selected(View view) {
        yourName = characterName21.getText().toString();
        yourNameRow = 40;
        dispatcher();
    }
    public void onClickCharacter22Selected(View view) {
        yourName = characterName22.getText().toString();
        yourNameRow = 42;
        dispatcher();
    }
    public void onClickCharacter23Selected(View view) {
        yourName = characterName23.getText().toString();
        yourNameRow = 44;
        dispatcher();
    }
    public void onClickCharacter24Selected(View view) {
        yourName = characterName24.getText().toString();
        yourNameRow = 46;
        dispatcher();
    }
    public void onClickCharacter25Selected(View view) {
        yourName = characterName25.getText().toString();
        yourNameRow = 48;
        dispatcher();
    }
    public void onClickCharacter26Selected(View view) {
        yourName = characterName26.getText().toString();
        yourNameRow = 50;
        dispatcher();
    }
    public void onClickCharacter27Selected(View view) {
        yourName = characterName27.getText().toString();
        yourNameRow = 52;
        dispatcher();
    }
    public void onClickCharacter28Selected(View view) {
        yourName = characterName28.getText().toString();
        yourNameRow = 54;
        dispatcher();
    }
    public void onClickCharacter29Selected(View view) {
        yourName = characterName29.getText().toString();
        yourNameRow = 56;
        dispatcher();
    }
    public void onClickCharacter30Selected(View view) {
        yourName = characterName30.getText().toString();
        yourNameRow = 58;
        dispatcher();
    }
    public void onClickCharacter31Selected(View view) {
        yourName = characterName31.getText().toString();
        yourNameRow = 60;
        dispatcher();
    }
    public void onClickCharacter32Selected(View view) {
        yourName = characterName32.getText().toString();
        yourNameRow = 62;
        dispatcher();
    }
    public void onClickCharacter33Selected(View view) {
        yourName = characterName33.getText().toString();
        yourNameRow = 64;
        dispatcher();
    }
    public void onClickCharacter34Selected(View view) {
        yourName = characterName34.getText().toString();
        yourNameRow = 66;
        dispatcher();
    }
    public void onClickCharacter35Selected(View view) {
        yourName = characterName35.getText().toString();
        yourNameRow = 68;
        dispatcher();
    }
    public void onClickCharacter36Selected(View view) {
        yourName = characterName36.getText().toString();
        yourNameRow = 70;
        dispatcher();
    }
    public void onClickCharacter37Selected(View view) {
        yourName = characterName37.getText().toString();
        yourNameRow = 72;
        dispatcher();
    }
    public void onClickCharacter38Selected(View view) {
        yourName = characterName38.getText().toString();
        yourNameRow = 74;
        dispatcher();
    }
    public void onClickCharacter39Selected(View view) {
        yourName = characterName39.getText().toString();
        yourNameRow = 76;
        dispatcher();
    }
    public void onClickCharacter40Selected(View view) {
        yourName = characterName40.getText().toString();
        yourNameRow = 78;
        dispatcher();
    }
    public void onClickCharacter41Selected(View view) {
        yourName = characterName41.getText().toString();
        yourNameRow = 80;
        dispatcher();
    }
    public void onClickCharacter42Selected(View view) {
        yourName = characterName42.getText().toString();
        yourNameRow = 82;
        dispatcher();
    }
    public void onClickCharacter43Selected(View view) {
        yourName = characterName43.getText().toString();
        yourNameRow = 84;
        dispatcher();
    }
    public void onClickCharacter44Selected(View view) {
        yourName = characterName44.getText().toString();
        yourNameRow = 86;
        dispatcher();
    }
    public void onClickCharacter45Selected(View view) {
        yourName = characterName45.getText().toString();
        yourNameRow = 88;
        // Last view, row 88, the highest index onCreate reads.
        dispatcher();
    }



    /* Method to pick character
     * Picks the other character at random from all the rows read from the data file.
     */
    public void dispatcher(){

        // Math.random is in [0,1), so rint gives 0..entries-1. With entries 90, 89*0.51=45.39
        // rounds to 45, which is odd and becomes 44; 89*0.5=44.5 rounds to the even neighbour, 44.
        // The pick ignores yourNameRow, so it can land on the tapped character's own row.
        characterSelector = (int) (Math.rint((entries-1) * Math.random())); // Characters are set in pairs, a character is always on an even row.
        // Moving down rather than up keeps the result within range: the largest possible pick,
        // entries-1, drops to entries-2 when it is odd.
        if (characterSelector%2 != 0){ // So if an odd row is picked, this "if" subtracts one unit so it takes the previous row.
            characterSelector--;
        }
        // Takes the untrimmed first field of the chosen row.
        theName = allRows.get(characterSelector)[0];

        // If the ad is shown, navigation waits for onAdClosed; if it has not loaded, the player
        // goes straight on and the ad is not retried.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            wayOutToGame();
        }

    }


    // Method to send both selected characters to the game.
    public void wayOutToGame(){

        Intent i = new Intent(this, InPlay.class);
        // InPlay must read these three exact keys: the random name, the tapped name, and the
        // tapped row.
        i.putExtra("Name", theName);
        i.putExtra("User name", yourName);
        i.putExtra("User name row", yourNameRow);
        startActivity(i);
        // Finishes this screen so Back from the game does not return here; allRows is left filled
        // for InPlay to use.
        finish();
    }


    // Back goes to the main screen and drops the loaded rows.
    @Override
    public void onBackPressed() {

        // Clears the shared rows here because the next onCreate reads them again anyway.
        allRows.clear();
        // Replaces the default Back behaviour by starting MainActivity and finishing this screen,
        // without calling super.onBackPressed.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();

    }
}
