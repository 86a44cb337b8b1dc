/*
 * Drives the game screen through Robolectric. A player picks a character, asks about the app's
 * character by clicking question views, and answers the app's questions with the yes and no
 * buttons. The helpers map a data column to the view that shows it, click questions and answers,
 * and read background colours. Many tests answer through the shared truth helper, so the app's
 * candidate list shrinks as it would for an honest player. They then check the chat text, the
 * remaining candidates and the counters kept in shared preferences. cleanStart leaves preferences
 * alone, so counters read later in a test include earlier games.
 */
package fentavik.com.thatotheryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class GameTest extends Screens {

    /**
     * Positions in the selection list, counted from 0, as game(position) takes them.
     */
    static final int PICASSO = 8, PELE = 43;
    /**
     * View numbers of the ten question views whose columns come from play.orderOfQuestions. The
     * other four views hold columns 1, 5, 8 and 17.
     */
    static final int[] SHUFFLED_VIEWS = {2, 3, 4, 6, 7, 8, 10, 11, 12, 13};

    /** The question view that shows the given column of the app's character. */
    static TextView question(InPlay play, int column) {
        // Columns 1, 5, 8 and 17 map straight to views 1, 5, 9 and 14. Any other column is looked
        // up in orderOfQuestions, and its position picks the view: if orderOfQuestions[0] is 12,
        // column 12 sits in view question2. A column missing from that array gives index -1 and
        // throws.
        int view = column == 1 ? 1 : column == 5 ? 5 : column == 8 ? 9 : column == 17 ? 14
                : SHUFFLED_VIEWS[Arrays.stream(play.orderOfQuestions).boxed().toList().indexOf(column)];
        return play.findViewById(play.getResources().getIdentifier("question" + view, "id", play.getPackageName()));
    }

    static void ask(InPlay play, int column) {
        question(play, column).performClick();
    }

    static void answer(InPlay play, boolean yes) {
        play.findViewById(yes ? R.id.buttonYes : R.id.buttonNo).performClick();
    }

    static String answerOf(String cell) {
        return cell.substring(cell.indexOf("?") + 2);
    }

    static int color(View view) {
        // Throws ClassCastException unless the background is a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** An easy game in which the app asks the given profession questions first. */
    static InPlay easyGame(int position, String... questions) throws Exception {
        InPlay play = game(position);
        // Overwrites only the first questions.length entries of whatDoYouDoQs, so the app asks
        // these professions first, in this order. Passing more questions than the array holds
        // throws.
        play.hard = false;
        System.arraycopy(questions, 0, play.whatDoYouDoQs, 0, questions.length);
        return play;
    }

    @Test
    public void selectionSendsThePlayersAndTheAppsCharacterToTheGame() {
        CharacterSelection selection = start(CharacterSelection.class);
        assertEquals("Sherlock Holmes", text(selection, R.id.nameCharacter1));
        assertEquals("Usain Bolt", text(selection, R.id.nameCharacter45));
        selection.findViewById(R.id.nameCharacter3).performClick();
        Intent intent = shadowOf(selection).getNextStartedActivity();
        assertEquals(InPlay.class.getName(), intent.getComponent().getClassName());
        assertEquals("Harry Potter", intent.getStringExtra("User name"));
        assertEquals(4, intent.getIntExtra("User name row", -1));
        // The app's character varies between games, so the test only checks that it is one of the
        // loaded rows.
        assertTrue(CharacterSelection.allRows.stream().anyMatch(row -> row[0].equals(intent.getStringExtra("Name"))));
        assertTrue(selection.isFinishing());

        // allRows is static and outlives the first screen. Clearing it lets the German screen
        // start from an empty list.
        CharacterSelection.allRows.clear();
        Locale.setDefault(Locale.GERMAN);
        selection = start(CharacterSelection.class);
        assertEquals("Such dein anderes Du aus", text(selection, R.id.title));
        assertEquals("Elisabeth II.", text(selection, R.id.nameCharacter18));
        selection.onBackPressed();
        assertTrue(CharacterSelection.allRows.isEmpty());
        next(selection, MainActivity.class);
    }

    @Test
    public void playerAsksAQuestionAndTheAppTakesItsTurn() throws Exception {
        InPlay play = game(PELE);
        assertEquals("Your are: Pelé", text(play, R.id.textYouAre));
        assertEquals("You play", text(play, R.id.textChat));
        Set<String> shown = new HashSet<>(), columns = new HashSet<>();
        // Collects the texts of all 14 question views and compares them as a set with the question
        // parts of the app's row. The order is shuffled; the content is not.
        for (int view = 1; view <= 14; view++) {
            shown.add(text(play, play.getResources().getIdentifier("question" + view, "id", play.getPackageName())));
        }
        for (int column : new int[]{1, 2, 3, 4, 5, 8, 10, 11, 12, 13, 14, 15, 16, 17}) {
            // substring(1, ...) drops the cell's leading character and keeps the question mark.
            columns.add(play.theRow[column].substring(1, play.theRow[column].indexOf("?") + 1));
        }
        assertEquals(columns, shown);

        ask(play, 3);
        assertEquals(answerOf(play.theRow[3]), text(play, R.id.textAnswers));
        // The asked view turns shade B2 while the others keep shade B.
        assertEquals(color(R.color.colorPrimaryShadeB2), color(question(play, 3)));
        assertEquals(color(R.color.colorPrimaryShadeB), color(question(play, 2)));
        // Asking hands the move to the app. Its question stays in the chat until the player
        // answers.
        assertFalse(play.userToMove);
        assertEquals(play.appIsAskingThis, text(play, R.id.textChat));
        answer(play, truth(play));
        assertEquals("You play", text(play, R.id.textChat));
    }

    @Test
    public void birthplacePeriodAndJokersWaitTheirTurn() throws Exception {
        InPlay play = game(PELE);
        // Before columns 2 to 4 have been asked, column 5 answers without its detail and columns 8
        // and 1 are refused.
        ask(play, 5);
        assertEquals(answerOf(play.theRow[5]), text(play, R.id.textAnswers));
        assertEquals("Can\u00B4t tell you more", text(play, R.id.textExplanation1));
        answer(play, truth(play));
        ask(play, 8);
        assertEquals("Can\u00B4t tell you", text(play, R.id.textAnswers));
        answer(play, truth(play));
        ask(play, 1);
        assertEquals("Can\u00B4t tell you", text(play, R.id.textAnswers));
        // Each step first answers the app's pending question, then asks the next column.
        for (int column = 2; column <= 4; column++) {
            answer(play, truth(play));
            ask(play, column);
        }
        answer(play, truth(play));
        ask(play, 5);
        // With the three static questions asked, column 5 shows the detail from column 6. The
        // second explanation appears only when column 7 is not " NA".
        assertEquals(play.theRow[6].substring(1), text(play, R.id.textExplanation1));
        assertEquals(!play.theRow[7].equals(" NA"), play.findViewById(R.id.textExplanation2).getVisibility() == View.VISIBLE);
        answer(play, truth(play));
        ask(play, 8);
        assertEquals(answerOf(play.theRow[8]), text(play, R.id.textAnswers));
        // Column 8 now answers, and column 9 is shown as its explanation when it is not " NA".
        assertEquals(!play.theRow[9].equals(" NA"), play.findViewById(R.id.textExplanation1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aProfessionYesOpensTwoSubQuestionPairsAndThenOneJoker() throws Exception {
        InPlay play = null;
        int column = 0;
        while (column == 0) { // until the app picks a character with a profession
            cleanStart();
            play = game(PELE);
            for (int c = 10; c <= 16; c++) {
                // Keeps the last yes column among 10 to 16. A yes in any of them ends the loop.
                if (answerOf(play.theRow[c]).equals("Yes")) column = c;
            }
        }
        // Index 0 is left empty so that array positions match button numbers 1 to 4.
        TextView[] sub = {null, play.findViewById(R.id.buttonSubYesNo1), play.findViewById(R.id.buttonSubYesNo2),
                play.findViewById(R.id.buttonSubYesNo3), play.findViewById(R.id.buttonSubYesNo4)};
        ask(play, column);
        // Asking the profession puts the first sub-question, taken in subQsOrder's order, on
        // button 1.
        assertEquals(play.subQsRow[play.subQsOrder[0]].substring(1, play.subQsRow[play.subQsOrder[0]].indexOf("?") + 1), sub[1].getText().toString());
        answer(play, truth(play));
        String before = text(play, R.id.textAnswers);
        // While a pair is open, a main question and a click on the second pair's button are both
        // ignored, and the move stays with the player.
        ask(play, 2);
        assertTrue("main questions wait while a pair is open", play.userToMove);
        assertEquals(before, text(play, R.id.textAnswers));
        sub[3].performClick();
        assertTrue("the second pair is closed", play.userToMove);

        // Button 1 is right when the shown sub-question's answer is Yes, otherwise button 2. 3 -
        // right picks the other button, so right 1 gives 2.
        int right = answerOf(play.subQsRow[play.subQsOrder[0]]).equals("Yes") ? 1 : 2;
        // A wrong pick turns red.
        sub[3 - right].performClick();
        assertEquals(color(R.color.colorRed), color(sub[3 - right]));
        answer(play, truth(play));
        sub[right].performClick();
        assertEquals(color(R.color.colorGreen), color(sub[right]));
        answer(play, truth(play));
        // Once the first pair is solved, its button shows "..." and button 3 shows the
        // sub-question at subQsOrder[2].
        assertEquals("...", sub[1].getText().toString());
        assertEquals(play.subQsRow[play.subQsOrder[2]].substring(1, play.subQsRow[play.subQsOrder[2]].indexOf("?") + 1), sub[3].getText().toString());
        // In the second pair, 7 - right is the partner: 3 gives 4 and 4 gives 3. The right button
        // turns green and the other red; after the app's turn the right one shows shade B3.
        right = answerOf(play.subQsRow[play.subQsOrder[2]]).equals("Yes") ? 3 : 4;
        sub[right].performClick();
        assertEquals(color(R.color.colorGreen), color(sub[right]));
        assertEquals(color(R.color.colorRed), color(sub[7 - right]));
        answer(play, truth(play));
        assertEquals(color(R.color.colorPrimaryShadeB3), color(sub[right]));

        // After both pairs, column 1 answers but column 17 is still refused.
        ask(play, 1);
        assertEquals(answerOf(play.theRow[1]), text(play, R.id.textAnswers));
        answer(play, truth(play));
        ask(play, 17);
        assertEquals("Can\u00B4t tell you", text(play, R.id.textAnswers));
    }

    @Test
    public void theAppFindsATruthfulPlayersCharacterInEveryLanguage() throws Exception {
        for (int language = 0; language < 3; language++) {
            cleanStart();
            Locale.setDefault(LANGUAGES[language]);
            // Positions 11, 26 and 41, one player character per language.
            InPlay play = game(11 + 15 * language);
            if (language == 0) {
                // Turning the device recreates the game, which starts again from all 45.
                play = Robolectric.buildActivity(InPlay.class, play.getIntent()).setup().recreate().get();
                assertEquals(45, InPlay.allDb.size());
            }
            // Baselines taken before the game. A missing difficulty sum reads as 1.
            int games = prefs("Match marker").getInt("Games won by app", 0), sum = prefs("Difficulty value").getInt("last three sum", 1);
            // Asking column 5 each turn only passes the move on; the truthful answers let the app
            // narrow the 45 down. The 60-turn cap bounds the loop.
            for (int turn = 0; turn < 60 && !play.gameEnded; turn++) {
                ask(play, 5);
                answer(play, truth(play));
            }
            // The app's win shows gameMessages[2], adds one game to the app and raises the
            // difficulty sum by one.
            assertEquals(play.gameMessages[2], text(play, R.id.textChat));
            assertEquals(games + 1, prefs("Match marker").getInt("Games won by app", 0));
            assertEquals(sum + 1, prefs("Difficulty value").getInt("last three sum", 1));
            // A yes after the end changes nothing, so the win is counted once.
            answer(play, true);
            assertEquals(games + 1, prefs("Match marker").getInt("Games won by app", 0));
            play.onBackPressed();
            assertTrue(CharacterSelection.allRows.isEmpty());
            next(play, PostPlay.class);
        }
    }

    @Test
    public void theLastThreeGamesSetTheDifficulty() throws Exception {
        // A sum of 3 gives an easy game whose first question is the first profession question. A
        // sum of 0 gives a hard game.
        prefs("Difficulty value").edit().putInt("last three sum", 3).commit();
        InPlay play = game(0);
        assertFalse(play.hard);
        ask(play, 5);
        assertEquals(play.whatDoYouDoQs[0], text(play, R.id.textChat));

        cleanStart();
        prefs("Difficulty value").edit().putInt("last three sum", 0).commit();
        play = game(0);
        assertTrue(play.hard);
        ask(play, 5);
        // usersRow is the player's row, so in a hard game the app's first question comes from the
        // player's own character.
        String own = play.usersRow[play.orderOfActivityQuestions[0]];
        assertEquals(own.substring(1, own.indexOf("?") + 1), text(play, R.id.textChat));
    }

    @Test
    public void answersKeepAndDropCandidatesUntilTheAppNamesTheOne() throws Exception {
        // The player is Picasso, and the two profession questions come first.
        InPlay play = easyGame(PICASSO, "Are you a doctor?", "Are you a visual artist?");
        ask(play, 5);
        answer(play, false);
        // A no to the doctor question drops three of the 45, leaving 42, and the question counter
        // moves to 2.
        assertEquals(42, InPlay.allDb.size());
        assertEquals(2, play.questionNumber);
        ask(play, 5);
        answer(play, true);
        // A yes to the visual-artist question keeps only the 4 candidates that answer yes.
        assertEquals(4, InPlay.allDb.size());
        // All four are real and dead, so the app skips those two questions.
        ask(play, 5);
        assertEquals("Are you a man?", text(play, R.id.textChat));
        answer(play, true);
        ask(play, 5);
        assertEquals("Your name starts with L?", text(play, R.id.textChat));
        answer(play, false);
        ask(play, 5);
        assertEquals("Were you born in Europe?", text(play, R.id.textChat));
        answer(play, true);
        assertEquals("Are you Pablo Picasso?", text(play, R.id.textChat));
        answer(play, true);
        assertEquals("\u263A I win!!!", text(play, R.id.textChat));
        // Unset counters read as 0 and a sum of 1, so one app win gives 1 and 2.
        assertEquals(1, prefs("Match marker").getInt("Games won by app", 0));
        assertEquals(2, prefs("Difficulty value").getInt("last three sum", 1));
    }

    /** Real, dead and a man, but none of the offered letters, periods or deeds: the app goes through names. */
    static InPlay toTheNames() throws Exception {
        String tennis = "Are you a tennis player?";
        InPlay play = easyGame(0, tennis, tennis, tennis, tennis, tennis, tennis, tennis);
        // While questionNumber is negative, truth reads index as the position in columns 1, 5, 8
        // and 17. The loop stops once index reaches 4.
        while (play.index < 4) {
            ask(play, 5);
            // Answers yes only to questions 8 and 10 and to the second column check, column 5.
            // Every other answer is no.
            answer(play, play.questionNumber == 8 || play.questionNumber == 10 || play.questionNumber < 0 && play.index == 1);
        }
        // One more turn so that the app asks its first name.
        ask(play, 5);
        return play;
    }

    @Test
    public void nameGuessesEndOnTheFirstYesOrAfterTheLastNo() throws Exception {
        InPlay play = toTheNames();
        String first = text(play, R.id.textChat);
        answer(play, true);
        // A yes to the first name asked wins for the app, whatever that name is.
        assertEquals(first, "\u263A I win!!!", text(play, R.id.textChat));
        assertEquals(1, prefs("Match marker").getInt("Games won by app", 0));

        cleanStart();
        play = toTheNames();
        Set<String> names = new HashSet<>();
        // Rejects every name until the app gives up. The 60-turn cap only bounds the loop.
        for (int turn = 0; turn < 60 && !play.gameEnded; turn++) {
            names.add(text(play, R.id.textChat));
            answer(play, false);
            ask(play, 5);
        }
        assertTrue(names.toString(), names.size() >= 2);
        assertEquals(play.gameMessages[3], text(play, R.id.textChat));
        // The counter reads 2, so a game that ends with gameMessages[3] is also recorded as an app
        // game.
        assertEquals(2, prefs("Match marker").getInt("Games won by app", 0));

        cleanStart();
        play = easyGame(PICASSO, "Are you a visual artist?");
        // These four answers lead the app to ask about Andy Warhol. A no then ends the game with
        // gameMessages[3], and a third game is recorded.
        for (boolean yes : new boolean[]{true, true, false, false}) {
            ask(play, 5);
            answer(play, yes);
        }
        assertEquals("Are you Andy Warhol?", text(play, R.id.textChat));
        answer(play, false);
        assertEquals(play.gameMessages[3], text(play, R.id.textChat));
        assertTrue(play.gameEnded);
        assertEquals(3, prefs("Match marker").getInt("Games won by app", 0));

        // A mistaken no leaves Shakira and Steffi Graf, and a no to their letter leaves nobody.
        cleanStart();
        String doctor = "Are you a doctor?";
        play = easyGame(0, "Are you an investor or entrepreneur?", "Are you a writer?", doctor, doctor, doctor, doctor, doctor);
        for (boolean yes : new boolean[]{false, false, false, false, false, false, false, true, true, false}) {
            ask(play, 5);
            answer(play, yes);
        }
        ask(play, 5);
        assertEquals("Your name starts with S?", text(play, R.id.textChat));
        answer(play, false);
        assertEquals(play.gameMessages[3], text(play, R.id.textChat));
        assertTrue(play.gameEnded);
        assertEquals(4, prefs("Match marker").getInt("Games won by app", 0));
    }

    @Test
    public void thePeriodAskedOnTheGiveUpTurnRecordsTheGameOnce() throws Exception {
        String tennis = "Are you a tennis player?";
        InPlay play = easyGame(0, tennis, tennis, tennis, tennis, tennis, tennis, tennis);
        // The three static questions first, so the period shows its details, then only the period.
        for (int turn = 0; turn < 60 && !play.gameEnded; turn++) {
            // Turns 0 to 2 ask columns 2, 3 and 4, and every later turn asks column 8.
            ask(play, turn < 3 ? turn + 2 : 8);
            answer(play, play.questionNumber == 8 || play.questionNumber == 10 || play.questionNumber < 0 && play.index == 1);
        }
        assertEquals(27, play.characterStaticQs);
        // The game ends on the give-up message, and the counters show one game and a sum of 2, so
        // the game is recorded once.
        assertEquals(play.gameMessages[3], text(play, R.id.textChat));
        assertEquals(1, prefs("Match marker").getInt("Games won by app", 0));
        assertEquals(2, prefs("Difficulty value").getInt("last three sum", 1));
    }

    @Test
    public void yesAndNoWaitForTheAppsQuestion() throws Exception {
        InPlay play = game(0);
        // Both clicks come before the app has asked, so neither counts. The question counter, the
        // 45 candidates and the chat stay as they were.
        answer(play, true);
        answer(play, false);
        assertEquals(1, play.questionNumber);
        assertEquals(45, InPlay.allDb.size());
        assertEquals("You play", text(play, R.id.textChat));
    }

    @Test
    public void alarmBarTurnsYellowBelowSeventyAndRedBelowThirtyPercent() throws Exception {
        InPlay play = game(0);
        // With 100 as the start count, the current count reads as a percent: 70 is still green, 69
        // and 30 are yellow, and 29 is red.
        play.initialCharacterCount = 100;
        int[][] cases = {{70, R.color.colorGreen}, {69, R.color.colorYellow}, {30, R.color.colorYellow}, {29, R.color.colorRed}};
        for (int[] c : cases) {
            play.currentCharacterCount = c[0];
            play.alarmColorManager();
            assertEquals(c[0] + "%", color(c[1]), color(play.findViewById(R.id.alarmColor)));
        }
    }

    @Test
    public void helpTellsTheRightAnswerThreeTimes() throws Exception {
        InPlay play = easyGame(PICASSO, "Are you a doctor?", "Are you a visual artist?");
        // Before any question, the help toast only says whose move it is.
        play.onClickHelp(null);
        assertEquals("You play", ShadowToast.getTextOfLatestToast());
        ask(play, 5);
        play.onClickHelp(null);
        assertEquals("The answer is: No", ShadowToast.getTextOfLatestToast());
        answer(play, false);
        ask(play, 5);
        answer(play, true);
        ask(play, 5);
        answer(play, true);
        // After the no, yes and yes answers the app asks about the letter L, and help gives its
        // answer again. The call after that reports no help left.
        ask(play, 5);
        assertEquals("Your name starts with L?", text(play, R.id.textChat));
        play.onClickHelp(null);
        assertEquals("The answer is: No", ShadowToast.getTextOfLatestToast());
        play.onClickHelp(null);
        assertEquals("No more help left", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iKnowItOpensTheAnswerScreenOnThePlayersTurnOnly() throws Exception {
        InPlay play = game(PELE);
        ask(play, 5);
        // During the app's turn the button does nothing and starts no activity.
        play.findViewById(R.id.gotTheAnswer).performClick();
        assertNull(shadowOf(play).getNextStartedActivity());
        answer(play, truth(play));
        play.findViewById(R.id.gotTheAnswer).performClick();
        // Opening the answer screen empties the candidate list and passes the app's character name
        // on.
        assertTrue(InPlay.allDb.isEmpty());
        assertEquals(play.theName, ((ChoosingAnswer) next(play, ChoosingAnswer.class)).theName);

        cleanStart();
        play = game(0);
        // Back from a game returns to the start screen, and allRows is left empty.
        play.onBackPressed();
        next(play, MainActivity.class);
        assertTrue(CharacterSelection.allRows.isEmpty());
    }
}
