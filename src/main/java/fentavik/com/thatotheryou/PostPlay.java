/*
 * Shows the running score of a match between the app and the user, and decides whether the latest
 * games close a set or the whole match. onCreate reads the rules and the tallies from the shared
 * "Match marker" preferences, fills the labels, then calls sortingSets and sortingGames.
 * sortingSets calls setWonByApp or setWonByUser when a set is won; these update the set labels,
 * write the new state back, and turn the winner's set count red once the match is won. OnClickOk
 * reads that red colour to choose the next screen. OnClickEnd zeroes every stored value before
 * returning to MainActivity.
 */
package fentavik.com.thatotheryou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class PostPlay extends AppCompatActivity {
    TextView textViewHowManySets;
    TextView textViewHowManyGames;
    TextView title;
    TextView textUserName;
    TextView textAppSets;
    TextView textUserSets;
    TextView textAppGames;
    TextView textUserGames;

    Button buttonGo;
    Button buttonEnd;

    /**
     * These fields hold copies of the stored values; totalSets is the number of sets that wins the
     * match and totalGames the number of games that wins a set.
     */
    int totalSets = 0;
    int totalGames = 0;
    int gamesWonByApp = 0;
    int gamesWonByUser = 0;
    int setsWonByApp = 0;
    int setsWonByUser = 0;
    /**
     * The gap between the two game counts, taken as an absolute value in onCreate; sortingSets
     * relies on it being computed before it runs.
     */
    int difference = 0;

    SharedPreferences rulesOfEngagement;

    boolean endsMatch = false;

    /**
     * Labels in this order: title, sets heading, user name, games heading, end button, continue
     * button; each index must stay in step with the setText calls in onCreate.
     */
    String[] Deutsch = {"Die Nummern", "Sätze", "Du", "Spiele", "Enden", "Weiter"};
    String[] Spanish = {"Los Números", "Sets", "Tú", "Juegos", "Terminar", "Continuar"};
    String language;

    private static final String TAG = "Postplay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDisplayLanguage names the language in that language itself, so German reads "Deutsch"
        // and Spanish "español"; any other language keeps the layout's own text.
        language = Locale.getDefault().getDisplayLanguage();

        setContentView(R.layout.postplay);

        title = findViewById(R.id.title);
        textViewHowManySets = findViewById(R.id.textViewHowManySets);
        textViewHowManyGames = findViewById(R.id.textViewHowManyGames);
        textUserName = findViewById(R.id.textUserName);
        textAppSets = findViewById(R.id.textAppSets);
        textUserSets = findViewById(R.id.textUserSets);
        textAppGames = findViewById(R.id.textAppGames);
        textUserGames = findViewById(R.id.textUserGames);

        buttonGo = findViewById(R.id.buttonGo);
        buttonEnd = findViewById(R.id.buttonEnd);

        if ( language.equals("Deutsch") ) {
            title.setText(Deutsch[0]);
            textViewHowManySets.setText(Deutsch[1]);
            textUserName.setText(Deutsch[2]);
            textViewHowManyGames.setText(Deutsch[3]);
            buttonEnd.setText(Deutsch[4]);
            buttonGo.setText(Deutsch[5]);
        } else if ( language.equals("español") ) {
            title.setText(Spanish[0]);
            textViewHowManySets.setText(Spanish[1]);
            textUserName.setText(Spanish[2]);
            textViewHowManyGames.setText(Spanish[3]);
            buttonEnd.setText(Spanish[4]);
            buttonGo.setText(Spanish[5]);
        }

        // The file name and keys must match PrePlay's exactly, because both screens share this
        // file.
        rulesOfEngagement = getSharedPreferences("Match marker", MODE_PRIVATE);

        // Each read falls back to 0 when the key has never been written.
        totalSets = rulesOfEngagement.getInt("Total sets", 0);
        Log.d(TAG, "totalSets says " + totalSets);
        totalGames = rulesOfEngagement.getInt("Total games", 0);
        setsWonByApp = rulesOfEngagement.getInt("Sets won by app", 0);
        setsWonByUser = rulesOfEngagement.getInt("Sets won by user", 0);
        gamesWonByApp = rulesOfEngagement.getInt("Games won by app", 0);
        gamesWonByUser = rulesOfEngagement.getInt("Games won by user", 0);
        difference = Math.abs(gamesWonByApp - gamesWonByUser);

        // These calls must come after the reads, so that both methods see the loaded counts and
        // the difference.
        sortingSets();
        sortingGames();

    }

    public void sortingSets() {
        // The set tallies are shown as stored unless a set is won below, which shows the new ones.
        textAppSets.setText(Integer.toString(setsWonByApp));
        textUserSets.setText(Integer.toString(setsWonByUser));
        // Check to see whether a Set has been won by the app or the user.
        if (gamesWonByApp > gamesWonByUser & gamesWonByApp >= totalGames) {
            // A set needs a two-game lead, or the leader must pass totalGames after the other side
            // reached it. With totalGames 6: app 6, user 4 gives difference 2 and a set; app 6,
            // user 5 gives difference 1 and no set; app 7, user 6 wins the set because the user
            // sits exactly on 6.
            if (difference >= 2 | gamesWonByUser == totalGames) {
                setWonByApp();
            }
        } else if (gamesWonByUser > gamesWonByApp & gamesWonByUser >= totalGames) {
            if (difference >= 2 | gamesWonByApp == totalGames) {
                setWonByUser();
            }
        }
    }

    public void sortingGames() {
        // Show the games won by the app and the user.
        textAppGames.setText(Integer.toString(gamesWonByApp));
        textUserGames.setText(Integer.toString(gamesWonByUser));
    }

    /**
     * Adds one set for the app and refreshes both set labels. On the last set needed, it clears
     * the rules and both set tallies so the next match starts from zero; otherwise it stores only
     * the new app set count.
     */
    public void setWonByApp() {

        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        setsWonByApp ++;

        textAppSets.setText(Integer.toString(setsWonByApp));
        textUserSets.setText(Integer.toString(setsWonByUser));

        if (setsWonByApp == totalSets) { //  The WHOLE MATCH was won by the app.
            // Red is the match-over marker that OnClickOk checks.
            textAppSets.setTextColor(Color.RED);

            rulesOfEngagementEditor.putInt("Total sets", 0);
            rulesOfEngagementEditor.putInt("Total games", 0);
            rulesOfEngagementEditor.putInt("Sets won by app", 0);
            rulesOfEngagementEditor.putInt("Sets won by user", 0);

        } else { // The set went to the app. Hooray, but let's keep going.
            rulesOfEngagementEditor.putInt("Sets won by app", setsWonByApp);

        }
        // Set game won count by app and user back to 0.
        rulesOfEngagementEditor.putInt("Games won by app", 0);
        rulesOfEngagementEditor.putInt("Games won by user", 0);
        // commit writes synchronously, so the next screen that reads the file already sees the
        // game counts back at zero.
        rulesOfEngagementEditor.commit();
    }

    /**
     * This is the user's version of setWonByApp, with the same reset rules; the red match-over
     * marker goes on textUserSets instead.
     */
    public void setWonByUser() {

        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        setsWonByUser ++;

        textAppSets.setText(Integer.toString(setsWonByApp));
        textUserSets.setText(Integer.toString(setsWonByUser));

        if (setsWonByUser == totalSets) { //  The WHOLE MATCH was won by the user.
            textUserSets.setTextColor(Color.RED);

            rulesOfEngagementEditor.putInt("Total sets", 0);
            rulesOfEngagementEditor.putInt("Total games", 0);
            rulesOfEngagementEditor.putInt("Sets won by app", 0);
            rulesOfEngagementEditor.putInt("Sets won by user", 0);
        } else { // The set went to the user. Hooray, but let's keep going.
            rulesOfEngagementEditor.putInt("Sets won by user", setsWonByUser);
        }
        // Set game won count by app and user back to 0.
        rulesOfEngagementEditor.putInt("Games won by app", 0);
        rulesOfEngagementEditor.putInt("Games won by user", 0);
        rulesOfEngagementEditor.commit();
    }

    /**
     * When a match is over this goes back to MainActivity; otherwise it goes on to
     * CharacterSelection for more games.
     */
    public void OnClickOk(View view) {
        Log.d(TAG, "app current color says " + textAppSets.getCurrentTextColor());
        Log.d(TAG, "color constant says " + Color.RED);
        // Has either sets color changed? If so, match is over.
        if ( textUserSets.getCurrentTextColor() == Color.RED | textAppSets.getCurrentTextColor() == Color.RED) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            // The match is still active.
            Intent intent = new Intent(this, CharacterSelection.class);
            startActivity(intent);
        }
        // finish removes this screen, so Back from the next screen cannot show an old score again.
        finish();
    }

    /**
     * Abandons the match by zeroing all six keys, the two rules included, so no tally carries over
     * into the next match.
     */
    public void OnClickEnd(View view) {

        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total sets", 0);
        rulesOfEngagementEditor.putInt("Total games", 0);
        rulesOfEngagementEditor.putInt("Sets won by app", 0);
        rulesOfEngagementEditor.putInt("Sets won by user", 0);
        rulesOfEngagementEditor.putInt("Games won by app", 0);
        rulesOfEngagementEditor.putInt("Games won by user", 0);

        rulesOfEngagementEditor.commit();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns to MainActivity and leaves the stored tallies as they are.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
