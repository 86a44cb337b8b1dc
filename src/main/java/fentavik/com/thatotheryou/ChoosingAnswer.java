/*
 * Runs the answer step of a name-guessing round: it lists 45 names taken from every second row of
 * CharacterSelection.allRows, waits for the user to tap one, and compares it with the Name extra
 * the activity was started with. onCreate must run first, because it sets the language string, the
 * two preference files and the name TextViews that the tap handlers and examiner read. Each tap
 * handler passes its displayed name to examiner, which scores only the first tap. A scored tap
 * shows a localized result, moves "last three sum" down on a match or up on a miss, and adds one
 * to the user's or the app's win count. Pressing back clears the shared row list and opens
 * PostPlay.
 */
package fentavik.com.thatotheryou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class ChoosingAnswer extends AppCompatActivity {

    /** Tag for log messages */
    private static final String TAG = "Selecting";

    /**
     * Two preference files: "Difficulty value" holds the "last three sum" that examiner steps by
     * one, and "Match marker" holds the two win counters. Both are opened in onCreate, so they
     * exist before any tap can reach examiner.
     */
    SharedPreferences levelAdapter, rulesOfEngagement;

    /**
     * The three language arrays share one index layout: 0 is the title, 1 is shown when the tapped
     * name differs from theName, 2 is shown when it matches, and 3 is the opening message set in
     * onCreate.
     */
    String[] Deutsch = {"Wähl deine Antwort", "☺ Ich gewinne!", "Ouch! Du gewinnst", "Sei nicht nervös jetzt!"};
    /**
     * English[0] is empty and is never read, so on the English path the title keeps whatever text
     * the layout gives it.
     */
    String[] English = {"", "☺ I win!!!!", "Ouch!! I lose", "Feeling nervous now...?"};
    String[] Spanish = {"Elige tu respuesta", "☺ Yo gano!!!!", "Ouch!! Yo pierdo", "Controla tus nervios!!"};

    /**
     * language holds the locale's display name, which is compared against "Deutsch" and "español".
     * theName comes from the launch intent, and nameCriterion is the text of the last slot tapped.
     */
    String language, theName, nameCriterion;
    /**
     * Slot K shows the first column of row 2*(K-1) of CharacterSelection.allRows, so slot 1 reads
     * row 0, slot 23 reads row 44 and slot 45 reads row 88.
     */
    TextView title, textChat, characterName1, characterName2, characterName3, characterName4, characterName5, characterName6, characterName7, characterName8,
            characterName9, characterName10, characterName11, characterName12, characterName13, characterName14, characterName15, characterName16, characterName17, characterName18, characterName19, characterName20,
            characterName21, characterName22, characterName23, characterName24, characterName25, characterName26, characterName27, characterName28, characterName29, characterName30, characterName31, characterName32,
            characterName33, characterName34, characterName35, characterName36, characterName37, characterName38, characterName39, characterName40, characterName41, characterName42, characterName43, characterName44, characterName45;

    String[] theRow;
    Bundle extras;

    /**
     * Each new instance of the activity starts with this flag true. examiner sets it to false and
     * nothing sets it back, so one screen records at most one result however many names are
     * tapped.
     */
    boolean backToBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply adView, title, textChat and nameCharacter1 to nameCharacter45. If
        // any id is missing, findViewById returns null and the calls on that view below fail.
        setContentView(R.layout.choosinganswer);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and the banner fills in later, so the game setup below does not
        // wait for the ad.
        mAdView.loadAd(adRequest);

        // get the display language of the device
        language = Locale.getDefault().getDisplayLanguage();
        // Instantiate the level adapter preference file
        levelAdapter = this.getSharedPreferences("Difficulty value", MODE_PRIVATE);
        // Instantiate the preference file for rules of engagement
        rulesOfEngagement = this.getSharedPreferences("Match marker", MODE_PRIVATE);

        Log.d(TAG, "En nueva actividad");

        //set the name selected by the user
        extras = getIntent().getExtras();
        // When there are no extras, theName stays null and examiner calls equals on it, so the
        // launching intent must carry a "Name" string for a tap to be scored.
        if(extras !=null)
            theName = extras.getString("Name");

        // set the title and message in the appropiate language
        title = findViewById(R.id.title);
        textChat = findViewById(R.id.textChat);

        // getDisplayLanguage names the language in that language itself, so a German device gives
        // "Deutsch" and a Spanish one "español". The match is exact and case-sensitive, and every
        // other value, English included, takes the last branch.
        if (language.equals("Deutsch")) { title.setText(Deutsch[0]); textChat.setText(Deutsch[3]); }
            else if (language.equals("español")) { title.setText(Spanish[0]); textChat.setText(Spanish[3]); }
        else { textChat.setText(English[3]); } // the default language is English and does not have a message for the title TextView

        // set names for our characters (every name displayed is taken from every second row)
        characterName1 = findViewById(R.id.nameCharacter1);
        // allRows must hold at least 89 rows here, since the last slot reads index 88, and each
        // used row needs a non-null first element. Odd rows are skipped. trim strips surrounding
        // spaces, so the text later compared in examiner is the bare name.
        characterName1.setText(CharacterSelection.allRows.get(0)[0].trim());

        characterName2 = findViewById(R.id.nameCharacter2);
        // The index advances by two per slot: slot 2 reads row 2, slot 3 reads row 4, and so on up
        // to slot 45.
        characterName2.setText(CharacterSelection.allRows.get(2)[0].trim());

        characterName3 = findViewById(R.id.nameCharacter3);
        characterName3.setText(CharacterSelection.allRows.get(4)[0].trim());

        characterName4 = findViewById(R.id.nameCharacter4);
        characterName4.setText(CharacterSelection.allRows.get(6)[0].trim());

        characterName5 = findViewById(R.id.nameCharacter5);
        characterName5.setText(CharacterSelection.allRows.get(8)[0].trim());

        characterName6 = findViewById(R.id.nameCharacter6);
        characterName6.setText(CharacterSelection.allRows.get(10)[0].trim());

        characterName7 = findViewById(R.id.nameCharacter7);
        characterName7.setText(CharacterSelection.allRows.get(12)[0].trim());

        characterName8 = findViewById(R.id.nameCharacter8);
        characterName8.setText(CharacterSelection.allRows.get(14)[0].trim());

        characterName9 = findViewById(R.id.nameCharacter9);
        characterName9.setText(CharacterSelection.allRows.get(16)[0].trim());

        characterName10 = findViewById(R.id.nameCharacter10);
        characterName10.setText(CharacterSelection.allRows.get(18)[0].trim());

        characterName11 = findViewById(R.id.nameCharacter11);
        characterName11.setText(CharacterSelection.allRows.get(20)[0].trim());

        characterName12 = findViewById(R.id.nameCharacter12);
        characterName12.setText(CharacterSelection.allRows.get(22)[0].trim());

        characterName13 = findViewById(R.id.nameCharacter13);
        characterName13.setText(CharacterSelection.allRows.get(24)[0].trim());

        characterName14 = findViewById(R.id.nameCharacter14);
        characterName14.setText(CharacterSelection.allRows.get(26)[0].trim());

        characterName15 = findViewById(R.id.nameCharacter15);
        characterName15.setText(CharacterSelection.allRows.get(28)[0].trim());

        characterName16 = findViewById(R.id.nameCharacter16);
        characterName16.setText(CharacterSelection.allRows.get(30)[0].trim());

        characterName17 = findViewById(R.id.nameCharacter17);
        characterName17.setText(CharacterSelection.allRows.get(32)[0].trim());

        characterName18 = findViewById(R.id.nameCharacter18);
        characterName18.setText(CharacterSelection.allRows.get(34)[0].trim());

        characterName19 = findViewById(R.id.nameCharacter19);
        characterName19.setText(CharacterSelection.allRows.get(36)[0].trim());

        characterName20 = findViewById(R.id.nameCharacter20);
        characterName20.setText(CharacterSelection.allRows.get(38)[0].trim());

        characterName21 = findViewById(R.id.nameCharacter21);
        characterName21.setText(CharacterSelection.allRows.get(40)[0].trim());

        characterName22 = findViewById(R.id.nameCharacter22);
        characterName22.setText(CharacterSelection.allRows.get(42)[0].trim());

        characterName23 = findViewById(R.id.nameCharacter23);
        characterName23.setText(CharacterSelection.allRows.get(44)[0].trim());

        characterName24 = findViewById(R.id.nameCharacter24);
        characterName24.setText(CharacterSelection.allRows.get(46)[0].trim());

        characterName25 = findViewById(R.id.nameCharacter25);
        characterName25.setText(CharacterSelection.allRows.get(48)[0].trim());

        characterName26 = findViewById(R.id.nameCharacter26);
        characterName26.setText(CharacterSelection.allRows.get(50)[0].trim());

        characterName27 = findViewById(R.id.nameCharacter27);
        characterName27.setText(CharacterSelection.allRows.get(52)[0].trim());

        characterName28 = findViewById(R.id.nameCharacter28);
        characterName28.setText(CharacterSelection.allRows.get(54)[0].trim());

        characterName29 = findViewById(R.id.nameCharacter29);
        characterName29.setText(CharacterSelection.allRows.get(56)[0].trim());

        characterName30 = findViewById(R.id.nameCharacter30);
        characterName30.setText(CharacterSelection.allRows.get(58)[0].trim());

        characterName31 = findViewById(R.id.nameCharacter31);
        characterName31.setText(CharacterSelection.allRows.get(60)[0].trim());

        characterName32 = findViewById(R.id.nameCharacter32);
        characterName32.setText(CharacterSelection.allRows.get(62)[0].trim());

        characterName33 = findViewById(R.id.nameCharacter33);
        characterName33.setText(CharacterSelection.allRows.get(64)[0].trim());

        characterName34 = findViewById(R.id.nameCharacter34);
        characterName34.setText(CharacterSelection.allRows.get(66)[0].trim());

        characterName35 = findViewById(R.id.nameCharacter35);
        characterName35.setText(CharacterSelection.allRows.get(68)[0].trim());

        characterName36 = findViewById(R.id.nameCharacter36);
        characterName36.setText(CharacterSelection.allRows.get(70)[0].trim());

        characterName37 = findViewById(R.id.nameCharacter37);
        characterName37.setText(CharacterSelection.allRows.get(72)[0].trim());

        characterName38 = findViewById(R.id.nameCharacter38);
        characterName38.setText(CharacterSelection.allRows.get(74)[0].trim());

        characterName39 = findViewById(R.id.nameCharacter39);
        characterName39.setText(CharacterSelection.allRows.get(76)[0].trim());

        characterName40 = findViewById(R.id.nameCharacter40);
        characterName40.setText(CharacterSelection.allRows.get(78)[0].trim());

        characterName41 = findViewById(R.id.nameCharacter41);
        characterName41.setText(CharacterSelection.allRows.get(80)[0].trim());

        characterName42 = findViewById(R.id.nameCharacter42);
        characterName42.setText(CharacterSelection.allRows.get(82)[0].trim());

        characterName43 = findViewById(R.id.nameCharacter43);
        characterName43.setText(CharacterSelection.allRows.get(84)[0].trim());

        characterName44 = findViewById(R.id.nameCharacter44);
        characterName44.setText(CharacterSelection.allRows.get(86)[0].trim());

        characterName45 = findViewById(R.id.nameCharacter45);
        // Row 88 is the highest index read. A shorter list throws here, before any handler can
        // run.
        characterName45.setText(CharacterSelection.allRows.get(88)[0].trim());

    }

    //When user clicks the respective name, change name criterion to correspondant
    //and run method
    public void onClickCharacter1Selected(View v) {
        // Every handler follows this pattern. It ignores its View argument and copies its own
        // slot's text into nameCriterion, so examiner receives the trimmed first column of row
        // 2*(K-1).
        nameCriterion = characterName1.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter2Selected(View v) {
        nameCriterion = characterName2.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter3Selected(View v) {
        nameCriterion = characterName3.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter4Selected(View v) {
        nameCriterion = characterName4.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter5Selected(View v) {
        nameCriterion = characterName5.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter6Selected(View v) {
        nameCriterion = characterName6.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter7Selected(View v) {
        nameCriterion = characterName7.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter8Selected(View v) {
        nameCriterion = characterName8.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter9Selected(View v) {
        nameCriterion = characterName9.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter10Selected(View v) {
        nameCriterion = characterName10.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter11Selected(View v) {
        nameCriterion = characterName11.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter12Selected(View v) {
        nameCriterion = characterName12.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter13Selected(View v) {
        nameCriterion = characterName13.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter14Selected(View v) {
        nameCriterion = characterName14.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter15Selected(View v) {
        nameCriterion = characterName15.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter16Selected(View v) {
        nameCriterion = characterName16.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter17Selected(View v) {
        nameCriterion = characterName17.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter18Selected(View v) {
        nameCriterion = characterName18.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter19Selected(View v) {
        nameCriterion = characterName19.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter20Selected(View v) {
        nameCriterion = characterName20.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter21Selected(View v) {
        nameCriterion = characterName21.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter22Selected(View v) {
        nameCriterion = characterName22.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter23Selected(View v) {
        nameCriterion = characterName23.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter24Selected(View v) {
        nameCriterion = characterName24.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter25Selected(View v) {
        nameCriterion = characterName25.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter26Selected(View v) {
        nameCriterion = characterName26.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter27Selected(View v) {
        nameCriterion = characterName27.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter28Selected(View v) {
        nameCriterion = characterName28.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter29Selected(View v) {
        nameCriterion = characterName29.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter30Selected(View v) {
        nameCriterion = characterName30.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter31Selected(View v) {
        nameCriterion = characterName31.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter32Selected(View v) {
        nameCriterion = characterName32.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter33Selected(View v) {
        nameCriterion = characterName33.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter34Selected(View v) {
        nameCriterion = characterName34.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter35Selected(View v) {
        nameCriterion = characterName35.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter36Selected(View v) {
        nameCriterion = characterName36.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter37Selected(View v) {
        nameCriterion = characterName37.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter38Selected(View v) {
        nameCriterion = characterName38.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter39Selected(View v) {
        nameCriterion = characterName39.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter40Selected(View v) {
        nameCriterion = characterName40.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter41Selected(View v) {
        nameCriterion = characterName41.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter42Selected(View v) {
        nameCriterion = characterName42.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter43Selected(View v) {
        nameCriterion = characterName43.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter44Selected(View v) {
        nameCriterion = characterName44.getText().toString();
        examiner(nameCriterion);
    }

    public void onClickCharacter45Selected(View v) {
        // Slot 45 sends the name from row 88, the last row read in onCreate.
        nameCriterion = characterName45.getText().toString();
        examiner(nameCriterion);
    }

    /** the examiner - depending on what name is clicked, as to what name the user has in mind,
     * counters and preferences are set
     */
    public void examiner(String nameCriterion) {

        // Only the first name tapped counts; backToBack turns false once that game is recorded.
        if (!backToBack) return;
        backToBack = false;

        // Both editors are opened before the branch, so each branch only stages its puts. Nothing
        // reaches either file until the two commits at the end.
        SharedPreferences.Editor levelAdapterEditor = levelAdapter.edit();
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        // character match corresponds to chosen
        if (theName.equals(nameCriterion)) {
            // Match branch, an exact and case-sensitive comparison of theName with the tapped
            // text. It shows message 2, lowers "last three sum" by one and adds one to "Games won
            // by user". For example, an absent sum defaults to 1 and becomes 0, and a stored 4
            // becomes 3. The app's counter is left unchanged.
            if (language.equals("Deutsch")) {
                textChat.setText(Deutsch[2]); }
            else if (language.equals("español")) {
                textChat.setText(Spanish[2]); }
            else { textChat.setText(English[2]); } // the last else (or default) is for English)

            //Make sure value of last three sum we want to communicate is lower
            levelAdapterEditor.putInt("last three sum", (levelAdapter.getInt("last three sum", 1)-1));

            //Count one more game won by the user
            rulesOfEngagementEditor.putInt("Games won by user", (rulesOfEngagement.getInt("Games won by user", 0)+1));

        } else {
            // character does not match name chosen
            if (language.equals("Deutsch")) {
                // Mismatch branch. It shows message 1, raises "last three sum" by one and adds one
                // to "Games won by app". An absent sum defaults to 1 and becomes 2, an absent
                // counter becomes 1, and the user's counter is left unchanged.
                textChat.setText(Deutsch[1]); }
            else if (language.equals("español")) {
                textChat.setText(Spanish[1]); }
            else { textChat.setText(English[1]); } // the last else (or default) is for English)

            //Make sure value of last three sum we want to communicate is higher
            levelAdapterEditor.putInt("last three sum", (levelAdapter.getInt("last three sum", 1)+1));

            //Count one more game won by the app
            rulesOfEngagementEditor.putInt("Games won by app", (rulesOfEngagement.getInt("Games won by app", 0)+1));
        }

        // write both values
        levelAdapterEditor.commit();
        // commit writes synchronously and returns a success flag that is ignored here. The files
        // are written one after the other, so if the second write fails, the first is already
        // saved.
        rulesOfEngagementEditor.commit();
    }

    @Override
    public void onBackPressed() {
        // allRows is a static list shared with CharacterSelection. Once it is cleared, it must be
        // filled again before this screen is shown, because onCreate reads rows 0 to 88. Leaving
        // without a tap changes no counter or sum.
        CharacterSelection.allRows.clear();
        // go on to the post play screen
        Intent i = new Intent(ChoosingAnswer.this, PostPlay.class);
        // super.onBackPressed is not called. Starting PostPlay and then calling finish removes
        // this screen, so going back from PostPlay does not return here.
        startActivity(i);
        finish(); // close the current activity
    }
}
