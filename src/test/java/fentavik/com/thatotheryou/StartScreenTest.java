/*
 * Checks under Robolectric that the launcher opens `MainActivity` and that its start screen states
 * one character's fact in the device language. Starting the activity fills the static
 * `MainActivity.nameRows`, which outlives each activity. Tests therefore clear it before changing
 * `Locale.setDefault`, so the next start reads that language's rows. `assertHeadline` matches the
 * shown fact against its character's row, and `fact` runs the per-language `hardQs` method for one
 * cell and keeps the sentence after the colon.
 */
package fentavik.com.thatotheryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

public class StartScreenTest extends Screens {

    /** "<name> says:" above one fact of that character's row, as the start screen words it. */
    static void assertHeadline(MainActivity main, String says) {
        // This strips the suffix to leave the name, e.g. "Sherlock Holmes says:" gives "Sherlock
        // Holmes".
        String name = text(main, R.id.textMessage1).replace(says, "");
        String fact = text(main, R.id.textMessage2);
        // The test fails with `AssertionError` when no row's first cell is that name.
        String[] row = MainActivity.nameRows.stream().filter(r -> r[0].equals(name)).findFirst().orElseThrow(AssertionError::new);
        // `copyOfRange` excludes its end, so this takes columns 6 to 16.
        String[] cells = Arrays.copyOfRange(row, 6, 17);
        boolean shown = fact.equals(main.messages[1]) || fact.equals(main.messages[2] + row[8].substring(row[8].indexOf("?") + 5))
                || Arrays.stream(cells).anyMatch(cell -> cell.trim().equals(fact)
                        || cell.contains("?") && cell.contains(fact.substring(fact.lastIndexOf(" ")) + "?"));
        assertTrue(fact, shown);
    }

    @Test
    public void launcherSaysAFactOfACharacterFromTheEnglishFile() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("fentavik.com.thatotheryou");
        // The manifest's launcher must resolve to `MainActivity`.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name);
        MainActivity main = start(MainActivity.class);
        assertEquals(45, MainActivity.nameRows.size());
        assertEquals("Sherlock Holmes", MainActivity.nameRows.get(0)[0]);
        assertTrue(text(main, R.id.textMessage1).endsWith(" says:"));
        assertHeadline(main, " says:");
    }

    @Test
    public void germanAndSpanishDevicesGetTheirOwnFileAndTitle() {
        Locale.setDefault(Locale.GERMAN);
        MainActivity main = start(MainActivity.class);
        assertEquals("Die Schlagzeilen", text(main, R.id.textHeadlines));
        assertEquals("SPIELEN", text(main, R.id.play));
        assertEquals("Ludwig XIV.", MainActivity.nameRows.get(18)[0]);
        assertHeadline(main, " sagt:");

        // The replay test shows rows already loaded are not read again, so without clearing, the
        // German rows would remain for the Spanish start.
        MainActivity.nameRows.clear();
        Locale.setDefault(new Locale("es"));
        main = start(MainActivity.class);
        assertEquals("Los Titulares", text(main, R.id.textHeadlines));
        assertEquals("SE TRATA DE...", text(main, R.id.instructions));
        assertEquals("Luis XIV", MainActivity.nameRows.get(18)[0]);
        assertHeadline(main, " dice:");
    }

    @Test
    public void replayShowsAHeadlineWithoutReadingTheRowsTwice() {
        MainActivity main = start(MainActivity.class);
        main.onClickReplay(null);
        assertEquals(45, MainActivity.nameRows.size());
        // A second, recreated activity must not append the rows a second time either.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(45, MainActivity.nameRows.size());
        assertHeadline(main, " says:");
    }

    /** The row and column of the first cell that reads exactly so. */
    static int[] find(String cell) {
        for (int row = 0; row < MainActivity.nameRows.size(); row++) {
            int column = Arrays.asList(MainActivity.nameRows.get(row)).indexOf(cell);
            // Matches in columns below 10 are ignored, and the search moves on to the next row.
            if (column >= 10) return new int[]{row, column};
        }
        throw new AssertionError("no cell " + cell);
    }

    static String fact(MainActivity main, String cell) {
        int[] at = find(cell);
        // Any `language` other than "Deutsch" or "español" falls back to the English wording.
        if (main.language.equals("Deutsch")) main.hardQsDe(at[0], at[1]);
        else if (main.language.equals("español")) main.hardQsSpa(at[0], at[1]);
        else main.hardQsEng(at[0], at[1]);
        return main.message.substring(main.message.indexOf(":") + 2);
    }

    @Test
    public void professionAnswersBecomeSentencesInEachLanguage() {
        MainActivity main = start(MainActivity.class);
        // Cells are found by their exact text, including the leading space and the answer.
        assertEquals("I am a detective", fact(main, " Are you a detective? Yes"));
        assertEquals("I am not an elf", fact(main, " Are you an elf? No"));

        MainActivity.nameRows.clear();
        Locale.setDefault(Locale.GERMAN);
        main = start(MainActivity.class);
        // German negation follows the question: "eine" becomes "keine", "ein" becomes "kein", "im"
        // becomes "nicht im", and a noun without article takes "kein".
        assertEquals("Ich bin eine Gottheit", fact(main, " Bist du eine Gottheit? Ja"));
        assertEquals("Ich bin kein Elf", fact(main, " Bist du ein Elf? Nein"));
        assertEquals("Ich bin keine Gottheit", fact(main, " Bist du eine Gottheit? Nein"));
        assertEquals("Ich bin nicht im Show-Business", fact(main, " Bist du im Show-Business? Nein"));
        assertEquals("Ich bin kein Detektiv", fact(main, " Bist du Detektiv? Nein"));

        MainActivity.nameRows.clear();
        Locale.setDefault(new Locale("es"));
        main = start(MainActivity.class);
        // Spanish answers keep the verb of the question: "Eres" becomes "Soy" or "No soy", and
        // "Estás" becomes "Estoy" or "No estoy".
        assertEquals("Soy Detective", fact(main, " Eres Detective? Si"));
        assertEquals("No soy Artista Visual", fact(main, " Eres Artista Visual? No"));
        assertEquals("Estoy en Show Business", fact(main, " Estás en Show Business? Si"));
        assertEquals("No estoy en Show Business", fact(main, " Estás en Show Business? No"));
    }
}
