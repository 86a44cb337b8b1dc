package fentavik.com.thatotheryou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** What the screen tests share: a clean start, the device language, and following intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    static final String[] YES = {"Yes", "Ja", "Si"};
    static final Locale[] LANGUAGES = {Locale.ENGLISH, Locale.GERMAN, new Locale("es")};

    @Before
    public void cleanStart() {
        // The activities keep their rows in static lists, which outlive one test.
        MainActivity.nameRows.clear();
        CharacterSelection.allRows.clear();
        InPlay.allDb.clear();
        InPlay.pivotOne.clear();
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void englishAgain() {
        Locale.setDefault(Locale.ENGLISH);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The activity the given one started last, created from that intent. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A game against the app, the player having picked the name at the given position (0..44). */
    static InPlay game(int position) throws Exception {
        CharacterSelection selection = start(CharacterSelection.class);
        CharacterSelection.class.getMethod("onClickCharacter" + (position + 1) + "Selected", android.view.View.class)
                .invoke(selection, (Object) null);
        return (InPlay) next(selection, InPlay.class);
    }

    /** The truthful answer to the app's current question for the player's own character. */
    static boolean truth(InPlay play) {
        String yes = YES[java.util.Arrays.asList(LANGUAGES).indexOf(Locale.getDefault())];
        if (play.questionNumber > 0) {
            for (String cell : play.usersRow) {
                if (cell.trim().equals(play.appIsAskingThis + " " + yes)) return true;
            }
            return false;
        }
        if (play.questionNumber < 0 && play.index < 4) {
            int column = new int[]{1, 5, 8, 17}[play.index];
            return InPlay.allDb.get(0)[column].equals(play.usersRow[column]);
        }
        return play.chatbox.getText().toString().equals(play.gameMessages[6] + play.usersRow[0] + "?");
    }
}
