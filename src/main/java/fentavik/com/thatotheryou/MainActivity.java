/*
 * Runs the start screen: it picks German, Spanish or English text from the default locale,
 * relabels the buttons and loads the saved match format. It reads a comma-separated character
 * resource into the shared nameRows list and shows one random fact about a random character as a
 * two-part headline. The ReadingData and hardQs* methods build that headline into the message
 * field, and ReadingData then splits it across two text views. The buttons leave for match setup,
 * character selection or instructions. Each of these exits, and the back button, clears nameRows
 * first.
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

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "Main";
    /**
     * Static, so it outlives this activity and is shared with other classes. Each element is one
     * comma-split line of the resource, and index 0 is always used as the character's name.
     */
    public static List<String[]> nameRows = new ArrayList<String[]>();
    TextView message1, message2, textHeadlines;
    Button play, instructions;
    SharedPreferences rulesOfEngagement, boughtOrNot;
    /**
     * totalSets and totalGames come from preferences in onCreate, and 0 means unset. entries is
     * the row count from the last read.
     */
    int totalSets = 0, totalGames = 0, entries = 0;
    String language = "";

    /**
     * messages[0] joins the name to the fact and must contain a colon followed by one character,
     * because ReadingData splits the headline there. The English array stops at index 5, while the
     * German and Spanish ones add indexes 6 and 7, which only hardQsDe and hardQsSpa use.
     */
    String[] messagesEng = {" says: ", "I am still alive!", "I was born in ", "My birhtday is unknown", "I am ", "I am not "};
    String[] messagesDe = {" sagt: ", "Ich lebe noch!", "Ich wurde geboren in ", "Mein Geburtstag ist unbekannt", "Ich bin ", "Ich bin kein ", "Ich bin keine ", "Ich bin nicht "};
    String[] messagesSpa = {" dice: ", "Sigo con vida!!", "Nací en ", "Nadie sabe cuándo nací", "Soy ", "No soy ", "Estoy ", "No estoy "};
    String[] messages = {};
    String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        language = Locale.getDefault().getDisplayLanguage();

        switch (language) {
            case "Deutsch":
                messages = messagesDe;
                break;
            case "español":
                messages = messagesSpa;
                break;
            default:
                messages = messagesEng;
                break;
        }

        Log.d(TAG, "Language says " + language);
        setContentView(R.layout.activity_main);


        // Only German and Spanish overwrite these labels; English keeps the layout's own text.
        if (language.equals("Deutsch")) {
            textHeadlines = findViewById(R.id.textHeadlines);
            textHeadlines.setText("Die Schlagzeilen");

            play = findViewById(R.id.play);
            play.setText("SPIELEN");

            instructions = findViewById(R.id.instructions);
            instructions.setText("ES GEHT UM....");

        }


        else if (language.equals("español")) {
            textHeadlines = findViewById(R.id.textHeadlines);
            textHeadlines.setText("Los Titulares");

            play = findViewById(R.id.play);
            play.setText("JUGAR");

            instructions = findViewById(R.id.instructions);
            instructions.setText("SE TRATA DE...");

        }



            // A stored count of 0 means no match format has been chosen yet, and onClickPlay
            // relies on that.
            rulesOfEngagement = getSharedPreferences("Match marker", MODE_PRIVATE);
            totalSets = rulesOfEngagement.getInt("Total sets", 0);
            totalGames = rulesOfEngagement.getInt("Total games", 0);

        // These must be found before ReadingData runs, since it writes the headline into them.
        message1 = findViewById(R.id.textMessage1);
        message2 = findViewById(R.id.textMessage2);

        // Without clearing, a second read would append to rows left over from an earlier read,
        // because the list is static.
        nameRows.clear();
        ReadingData();
    }

    public void ReadingData() {
        int lineIndex = -1;

        InputStream inputStream = null;
        // The resource is chosen by the same exact language names as the messages switch, so the
        // text fragments and the data always share a language.
        if (language.equals("Deutsch"))
            inputStream = getResources().openRawResource(R.raw.figurensdb);
        else if (language.equals("español"))
            inputStream = getResources().openRawResource(R.raw.personasdb);
        else
            inputStream = getResources().openRawResource(R.raw.charactersdb);

        try {
            BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
            String line;


            while ((line = buffer.readLine()) != null) {
                lineIndex++;

                if (lineIndex % 2 == 0) {

                    // The split has no quoting, so a field cannot itself contain a comma. Columns
                    // up to 16 are indexed later, so each kept line needs at least 17 fields.
                    String[] data = line.split(",");
                    nameRows.add(data);

                }

            }

                entries = nameRows.size();

        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            // Closing in finally releases the stream whether or not reading failed.
            try { inputStream.close(); } catch (IOException e) { }
        }


        // With 45 rows, random()*44 lies in [0,44) and rint rounds it to 0 through 44. Rows 0 and
        // 44 each get only a half-width slice, so they come up about half as often as the others.
        int row = (int) (Math.rint(Math.random() * (entries - 1)));
        // rint(random()*10) yields 0 to 10 with 0 and 10 half as likely, and the +6 turns that
        // into columns 6 to 16.
        int column = (int) (Math.rint(Math.random() * 10)) + 6;
        Log.d(TAG, "Row says " + row +" Column says " + column);

        switch (column) {
            case 6:
                message = nameRows.get(row)[0] + messages[0] + nameRows.get(row)[column].trim();
                break;
            case 7:
                // A stored "NA" shows messages[1], the localized "still alive" line, instead of
                // the raw value.
                if (nameRows.get(row)[column].trim().equals("NA"))
                    message = nameRows.get(row)[0] + messages[0] + messages[1];
                else
                    message = nameRows.get(row)[0] + messages[0] + nameRows.get(row)[column].trim();

                break;
            case 8:
                // This looks at the character two places after "?", skipping the space after it.
                // If that is "I" or "E", the text from five places after "?" is appended to the
                // "born in" phrase; any other answer shows the "birthday unknown" line.
                if (nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 2).startsWith("I")) {
                    message = nameRows.get(row)[0] + messages[0] + messages[2] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 5);
                }
                else if (nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 2).startsWith("E")) {
                    message = nameRows.get(row)[0] + messages[0] + messages[2] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 5);
                }
                else
                    message = nameRows.get(row)[0] + messages[0] + messages[3];
                break;
                // attention, it´s case 9!!
            case 9:
                if (nameRows.get(row)[column].trim().equals("NA"))
                    message = nameRows.get(row)[0] + messages[0] + messages[1];
                else
                    message = nameRows.get(row)[0] + messages[0] + nameRows.get(row)[column].trim();

                break;
            default:
                // Columns 10 to 16 hold yes/no questions, and each language's cells are phrased
                // differently, so each has its own parser.
                if (language.equals("Deutsch"))
                    hardQsDe(row, column);
                else if (language.equals("español"))
                    hardQsSpa(row, column);
                else
                    hardQsEng(row, column);

                break;

        } // End of switch

        message1.setText(message.substring(0, message.indexOf(":") + 1));
        message2.setText(message.substring(message.indexOf(":") + 2));

    }

    /**
     * Builds a German sentence from a yes/no cell. A "Ja" answer gives "Ich bin" and the text from
     * two places after the first "u" up to "?". Otherwise the markers " ein ", " eine " and " im "
     * pick the negation from messages 5, 6 and 7, each with its own start offset, and any other
     * cell falls back to messages[5].
     */
    public void hardQsDe(int row, int column) {

        if (nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 2).equals("Ja")) {
            message = nameRows.get(row)[0] + messages[0] + messages[4] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("u") + 2, nameRows.get(row)[column].indexOf("?"));
        } else if (nameRows.get(row)[column].contains(" ein "))
            message = nameRows.get(row)[0] + messages[0] + messages[5] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("n") + 2, nameRows.get(row)[column].indexOf("?"));
        else if (nameRows.get(row)[column].contains(" eine "))
            message = nameRows.get(row)[0] + messages[0] + messages[6] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("ne") + 3, nameRows.get(row)[column].indexOf("?"));
        else if (nameRows.get(row)[column].contains(" im "))
            message = nameRows.get(row)[0] + messages[0] + messages[7] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("u") + 2, nameRows.get(row)[column].indexOf("?"));
        else
            message = nameRows.get(row)[0] + messages[0] + messages[5] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("u") + 2, nameRows.get(row)[column].indexOf("?"));
    }

    public void hardQsSpa(int row, int column) {

        // Builds a Spanish sentence from a yes/no cell. A "Si" answer chooses the affirmative
        // forms, anything else the negative ones. Cells starting with " Eres" take the text from
        // two places after the first "s" with "Soy"/"No soy". Other cells take the text from three
        // places after the first "á" with "Estoy"/"No estoy".
        if (nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 2).equals("Si")) {
            if (nameRows.get(row)[column].startsWith(" Eres"))
                message = nameRows.get(row)[0] + messages[0] + messages[4] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("s") + 2, nameRows.get(row)[column].indexOf("?"));
            else
                message = nameRows.get(row)[0] + messages[0] + messages[6] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("á") + 3, nameRows.get(row)[column].indexOf("?"));
        } else {
            if (nameRows.get(row)[column].startsWith(" Eres"))
                message = nameRows.get(row)[0] + messages[0] + messages[5] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("s") + 2, nameRows.get(row)[column].indexOf("?"));
            else
                message = nameRows.get(row)[0] + messages[0] + messages[7] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("á") + 3, nameRows.get(row)[column].indexOf("?"));
        }

    }

    public void hardQsEng(int row, int column) {

        if (nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("?") + 2).equals("Yes")) {
            message = nameRows.get(row)[0] + messages[0] + messages[4] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("u") + 2, nameRows.get(row)[column].indexOf("?"));
        } else
            message = nameRows.get(row)[0] + messages[0] + messages[5] + nameRows.get(row)[column].substring(nameRows.get(row)[column].indexOf("u") + 2, nameRows.get(row)[column].indexOf("?"));
    }



    /**
     * Re-reads the resource, which also picks a new random row and column.
     */
    public void onClickReplay(View view) {
        nameRows.clear();
        ReadingData();
    }

    public void onClickPlay(View view) {
        nameRows.clear();
        // Single & evaluates both comparisons, but they have no side effects, so the result
        // matches &&. Either count still at 0 sends the player to match setup first.
        if (totalSets != 0 & totalGames != 0) {
            Intent intent = new Intent(this, CharacterSelection.class);
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, PrePlay.class);
            startActivity(intent);
        }
        finish();
    }

    public void onClickBuying(View view) {

    }

    /**
     * The list is cleared here too, and the Instructions screen's back button starts a fresh
     * MainActivity that reloads it.
     */
    public void onClickInstructions(View view) {
        nameRows.clear();
        Intent intent = new Intent(this, Instructions.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Clearing before finishing leaves no stale rows in the static list after the start screen
        // closes.
        nameRows.clear();
        finish();

    }
}
