/*
 * Lets the user choose how many sets win a match and how many games win a set. Each pick is stored
 * at once in the shared "Match marker" preferences, which PostPlay reads later. Each of the six
 * choice handlers writes and commits one key, and also records the pick in a field. OnClickGo
 * moves on to CharacterSelection only when both fields are non-zero.
 */
package fentavik.com.thatotheryou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class PrePlay extends AppCompatActivity {
    TextView textViewHowManySets;
    TextView textViewHowManyGames;
    TextView title;

    Button button1Setter;
    Button button3Setter;
    Button button5Setter;
    Button button2Games;
    Button button4Games;
    Button button6Games;
    Button buttonGo;

    /**
     * Both fields start at 0, meaning no choice yet. Values already stored in the file do not fill
     * them, so the user must pick both again on each visit before Go works.
     */
    int totalSets = 0;
    int totalGames = 0;

    SharedPreferences rulesOfEngagement;

    /**
     * Labels in this order: title, sets question, games question, continue; the indexes must stay
     * in step with onCreate.
     */
    String[] Deutsch = {"Die Regeln", "Wie viele Sätze um den Match zu gewinnen?", "Wie viele Spiele um einen Satz zu gewinnen?", "Weiter"};
    String[] Spanish = {"Las reglas", "Cuántos sets para ganar el match?", "Cuántos juegos para ganar un set?", "Continuar"};
    String language;

    private static final String TAG = "Preplay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in PostPlay, only "Deutsch" and "español" replace the layout text.
        language = Locale.getDefault().getDisplayLanguage();

        setContentView(R.layout.preplay);
        title = findViewById(R.id.title);
        textViewHowManySets = findViewById(R.id.textViewHowManySets);
        textViewHowManyGames = findViewById(R.id.textViewHowManyGames);

        buttonGo = findViewById(R.id.buttonGo);

        if ( language.equals("Deutsch") ) {
            title.setText(Deutsch[0]);
            textViewHowManySets.setText(Deutsch[1]);
            textViewHowManyGames.setText(Deutsch[2]);
            buttonGo.setText(Deutsch[3]);
        } else if ( language.equals("español") ) {
            title.setText(Spanish[0]);
            textViewHowManySets.setText(Spanish[1]);
            textViewHowManyGames.setText(Spanish[2]);
            buttonGo.setText(Spanish[3]);
        }

        // This uses the same file name as PostPlay, so the keys written here are the ones it
        // reads.
        rulesOfEngagement = getSharedPreferences("Match marker", MODE_PRIVATE);
    }

    public void OnClickBestOfOne(View view) {
        totalSets = 1;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total sets", totalSets);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickBestOfThree(View view) {
        // The stored value is the number of sets needed to win the match, so best of three stores
        // 2 and best of five stores 3.
        totalSets = 2;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total sets", totalSets);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickBestOfFive(View view) {
        totalSets = 3;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total sets", totalSets);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickTwoGames(View view) {
        // This is the number of games needed to win a set. PostPlay also requires a two-game lead,
        // unless the other side reached this count as well.
        totalGames = 2;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total games", totalGames);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickFourGames(View view) {
        totalGames = 4;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total games", totalGames);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickSixGames(View view) {
        totalGames = 6;
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();

        rulesOfEngagementEditor.putInt("Total games", totalGames);
        rulesOfEngagementEditor.commit();
    }

    public void OnClickGo(View view) {
        Log.d(TAG, "totalSet says " + totalSets);
        // Go does nothing until one set choice and one game choice have been made. Pressing
        // another choice first just overwrites the stored key.
        if ( totalSets != 0 & totalGames != 0 ) {
            Intent intent = new Intent(this, CharacterSelection.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to MainActivity; any choices already committed stay in the file.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
