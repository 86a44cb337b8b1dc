/*
 * Checks the routes between the start screen, the instructions, the match-rules screen and the
 * character selection, and the languages of the instructions and rules screens. play stores both
 * match counts in shared preferences, presses Play and returns the finished start screen. The
 * tests then follow that screen's next intent with next.
 */
package fentavik.com.thatotheryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import java.util.Locale;

public class RoutingTest extends Screens {

    static Activity play(int sets, int games) {
        // Both counts go into the "Match marker" preferences before the start screen is built, so
        // Play reads them.
        prefs("Match marker").edit().putInt("Total sets", sets).putInt("Total games", games).commit();
        MainActivity main = start(MainActivity.class);
        main.onClickPlay(null);
        // Play empties nameRows and finishes the start screen.
        assertTrue(MainActivity.nameRows.isEmpty());
        assertTrue(main.isFinishing());
        return main;
    }

    @Test
    public void playAsksForTheRulesUntilBothCountsAreStored() {
        // A count of 0 reads as not chosen. Only with both counts stored does Play skip the rules
        // and open the character selection.
        next(play(0, 0), PrePlay.class);
        next(play(2, 0), PrePlay.class);
        next(play(0, 4), PrePlay.class);
        next(play(2, 4), CharacterSelection.class);
    }

    @Test
    public void instructionsOpenFromTheStartScreenAndBackReturnsThere() {
        MainActivity main = start(MainActivity.class);
        main.onClickInstructions(null);
        assertTrue(MainActivity.nameRows.isEmpty());
        Instructions instructions = (Instructions) next(main, Instructions.class);
        assertEquals("Welcome", text(instructions, R.id.title));
        assertEquals(instructions.English[0], text(instructions, R.id.paragraph1));
        assertEquals("Enjoy!", text(instructions, R.id.paragraph10));
        instructions.onBackPressed();
        main = (MainActivity) next(instructions, MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Back on the start screen finishes it and leaves nameRows empty.
        assertTrue(MainActivity.nameRows.isEmpty());
    }

    @Test
    public void instructionsComeInTheDeviceLanguageAndInEnglishForOthers() {
        Locale.setDefault(Locale.GERMAN);
        Instructions instructions = start(Instructions.class);
        assertEquals("Willkommen", text(instructions, R.id.title));
        assertEquals("Viel Spaß!", text(instructions, R.id.paragraph10));
        Locale.setDefault(new Locale("es"));
        instructions = start(Instructions.class);
        assertEquals("Saludos", text(instructions, R.id.title));
        assertEquals(instructions.Spanish[4], text(instructions, R.id.paragraph5));
        // French has no text of its own, so the English paragraphs appear.
        Locale.setDefault(Locale.FRENCH);
        instructions = start(Instructions.class);
        assertEquals("Welcome", text(instructions, R.id.title));
        assertEquals(instructions.English[8], text(instructions, R.id.paragraph9));
    }

    @Test
    public void matchRulesStoreTheChoicesAndGoWaitsForBoth() {
        PrePlay rules = start(PrePlay.class);
        int[] sets = new int[3], games = new int[3];
        Runnable[] setChoices = {() -> rules.OnClickBestOfOne(null), () -> rules.OnClickBestOfThree(null), () -> rules.OnClickBestOfFive(null)};
        Runnable[] gameChoices = {() -> rules.OnClickTwoGames(null), () -> rules.OnClickFourGames(null), () -> rules.OnClickSixGames(null)};
        // Pairs the i-th set choice with the i-th game choice. Best of one, three and five store
        // 1, 2 and 3 sets; two, four and six games store 2, 4 and 6.
        for (int i = 0; i < 3; i++) {
            setChoices[i].run();
            gameChoices[i].run();
            sets[i] = prefs("Match marker").getInt("Total sets", 0);
            games[i] = prefs("Match marker").getInt("Total games", 0);
        }
        assertEquals("[1, 2, 3] [2, 4, 6]", java.util.Arrays.toString(sets) + " " + java.util.Arrays.toString(games));

        // Stored counts from an earlier visit do not count: both choices are made on this screen.
        PrePlay again = start(PrePlay.class);
        again.OnClickBestOfThree(null);
        // Only the sets have been chosen on this screen, so Go stays put even though 6 games are
        // still stored from the loop above.
        again.OnClickGo(null);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
        again.OnClickSixGames(null);
        again.OnClickGo(null);
        next(again, CharacterSelection.class);
    }

    @Test
    public void matchRulesSpeakTheDeviceLanguageAndBackReturnsToTheStart() {
        Locale.setDefault(Locale.GERMAN);
        PrePlay rules = start(PrePlay.class);
        assertEquals("Die Regeln", text(rules, R.id.title));
        assertEquals("Weiter", text(rules, R.id.buttonGo));
        Locale.setDefault(new Locale("es"));
        rules = start(PrePlay.class);
        assertEquals("Cuántos sets para ganar el match?", text(rules, R.id.textViewHowManySets));
        rules.onBackPressed();
        next(rules, MainActivity.class);
    }
}
