package fentavik.com.thatotheryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;

import java.util.Locale;

public class ScoreTest extends Screens {

    /** The answer screen as "I know it" opens it, and the name view showing the given name. */
    static ChoosingAnswer answerScreen() throws Exception {
        InPlay play = game(0);
        play.findViewById(R.id.gotTheAnswer).performClick();
        return (ChoosingAnswer) next(play, ChoosingAnswer.class);
    }

    static TextView nameView(ChoosingAnswer screen, boolean theAppsCharacter) {
        // Returns the first of the 45 name views whose text equals theName when theAppsCharacter
        // is true, or differs from it when false. If none is found, it throws an AssertionError.
        for (int i = 1; i <= 45; i++) {
            TextView view = screen.findViewById(screen.getResources().getIdentifier("nameCharacter" + i, "id", screen.getPackageName()));
            if (view.getText().toString().equals(screen.theName) == theAppsCharacter) return view;
        }
        throw new AssertionError();
    }

    @Test
    public void namingTheAppsCharacterWinsTheGameForThePlayer() throws Exception {
        ChoosingAnswer screen = answerScreen();
        assertEquals("Feeling nervous now...?", text(screen, R.id.textChat));
        assertEquals("Usain Bolt", text(screen, R.id.nameCharacter45));
        nameView(screen, true).performClick();
        assertEquals("Ouch!! I lose", text(screen, R.id.textChat));
        assertEquals(1, prefs("Match marker").getInt("Games won by user", 0));
        // The unset sum reads as 1, so a player win leaves 0. An app win in the next test gives 2.
        assertEquals(0, prefs("Difficulty value").getInt("last three sum", 1));
        screen.onBackPressed();
        assertTrue(CharacterSelection.allRows.isEmpty());
        next(screen, PostPlay.class);
    }

    @Test
    public void anyOtherNameIsTheAppsWin() throws Exception {
        Locale.setDefault(Locale.GERMAN);
        ChoosingAnswer screen = answerScreen();
        assertEquals("Wähl deine Antwort", text(screen, R.id.title));
        nameView(screen, false).performClick();
        // The second click, on the right name, changes nothing once the wrong name has decided the
        // game.
        nameView(screen, true).performClick();
        assertEquals("☺ Ich gewinne!", text(screen, R.id.textChat));
        assertEquals(1, prefs("Match marker").getInt("Games won by app", 0));
        assertEquals(0, prefs("Match marker").getInt("Games won by user", 0));
        assertEquals(2, prefs("Difficulty value").getInt("last three sum", 1));
    }

    static PostPlay score(int sets, int games, int appSets, int userSets, int appGames, int userGames) {
        // Stores the totals and all four won counts at once, so the score screen starts from
        // exactly this state.
        prefs("Match marker").edit().putInt("Total sets", sets).putInt("Total games", games)
                .putInt("Sets won by app", appSets).putInt("Sets won by user", userSets)
                .putInt("Games won by app", appGames).putInt("Games won by user", userGames).commit();
        return start(PostPlay.class);
    }

    static String shown(PostPlay score) {
        // The format is app games-user games sets app sets-user sets, for example "2-1 sets 1-0".
        return text(score, R.id.textAppGames) + "-" + text(score, R.id.textUserGames) + " sets "
                + text(score, R.id.textAppSets) + "-" + text(score, R.id.textUserSets);
    }

    static String stored() {
        android.content.SharedPreferences marker = prefs("Match marker");
        return marker.getInt("Games won by app", 0) + "-" + marker.getInt("Games won by user", 0) + " sets "
                + marker.getInt("Sets won by app", 0) + "-" + marker.getInt("Sets won by user", 0);
    }

    @Test
    public void scoreShowsGamesAndSetsAndLeadsToTheNextGame() {
        PostPlay score = score(2, 4, 1, 0, 2, 1);
        assertEquals("2-1 sets 1-0", shown(score));
        score.OnClickOk(null);
        next(score, CharacterSelection.class);

        Locale.setDefault(Locale.GERMAN);
        score = score(2, 4, 1, 0, 2, 1);
        assertEquals("Die Nummern", text(score, R.id.title));
        assertEquals("Enden", text(score, R.id.buttonEnd));
        // Ending the match zeroes the four won counts and both totals.
        score.OnClickEnd(null);
        assertEquals("0-0 sets 0-0", stored());
        assertEquals(0, prefs("Match marker").getInt("Total sets", 0) + prefs("Match marker").getInt("Total games", 0));
        next(score, MainActivity.class);
        score = score(2, 4, 0, 0, 0, 0);
        score.onBackPressed();
        next(score, MainActivity.class);
    }

    @Test
    public void aSetNeedsTheGamesAndATwoGameLeadUnlessBothReachedTheGames() {
        // With four games a set, 4-2 gives the app the set on a two-game lead and 3-5 gives the
        // user the set. 5-4 is enough because both players have reached 4. Each set resets the
        // stored games to 0-0, while the screen still shows the final games.
        assertEquals("4-2 sets 1-0", shown(score(3, 4, 0, 0, 4, 2)));
        assertEquals("0-0 sets 1-0", stored());
        assertEquals("3-5 sets 1-1", shown(score(3, 4, 1, 0, 3, 5)));
        assertEquals("0-0 sets 1-1", stored());
        assertEquals("5-4 sets 2-1", shown(score(3, 4, 1, 1, 5, 4)));
        assertEquals("0-0 sets 2-1", stored());
        // 4-3 with four games a set: no set yet, and the sets already won still show.
        assertEquals("4-3 sets 2-1", shown(score(3, 4, 2, 1, 4, 3)));
        assertEquals("4-3 sets 2-1", stored());
    }

    @Test
    public void theLastSetEndsTheMatchMarksItRedAndClearsTheRules() {
        // Two sets to win and two games a set: the user's 2-0 in games wins a second set and ends
        // the match.
        PostPlay score = score(2, 2, 0, 1, 0, 2);
        // The winner's set count turns red.
        assertEquals(Color.RED, ((TextView) score.findViewById(R.id.textUserSets)).getCurrentTextColor());
        assertNotEquals(Color.RED, ((TextView) score.findViewById(R.id.textAppSets)).getCurrentTextColor());
        assertEquals("0-2 sets 0-2", shown(score));
        // A finished match clears all counts and both totals, so OK leads to the start screen
        // instead of the character selection.
        assertEquals("0-0 sets 0-0", stored());
        assertEquals(0, prefs("Match marker").getInt("Total sets", 0) + prefs("Match marker").getInt("Total games", 0));
        score.OnClickOk(null);
        next(score, MainActivity.class);
    }
}
