/*
 * Checks the three raw character files, one per language, against the layout the game screens
 * read. Each file is read as comma-split rows. Even rows describe a character, and each following
 * odd row holds its sub-question cells. The checks cover row and cell counts, shared question
 * texts and answer words, and require 45 distinct English names.
 */
package fentavik.com.thatotheryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataFilesTest extends Screens {

    /** The file's lines split as the activities split them. */
    static List<String[]> rows(int file) throws Exception {
        List<String[]> rows = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(file)));
        for (String line; (line = reader.readLine()) != null; ) {
            rows.add(line.split(","));
        }
        return rows;
    }

    static String answer(String cell) {
        // Skips the question mark and the one character after it, so " Are you a man? Yes" gives
        // "Yes". A cell without "?" loses only its first character.
        return cell.substring(cell.indexOf("?") + 2);
    }

    @Test
    public void everyLineFollowsTheRulesTheScreensReadItBy() throws Exception {
        int[] files = {R.raw.charactersdb, R.raw.figurensdb, R.raw.personasdb};
        String[] no = {"No", "Nein", "No"};
        Set<String> names = new HashSet<>();
        for (int language = 0; language < 3; language++) {
            List<String[]> rows = rows(files[language]);
            assertEquals(90, rows.size());
            Set<String> yesAnswered = new HashSet<>();
            // Steps by two: 90 lines hold 45 characters, each followed by its sub-question line.
            // Row 0 gives the reference question texts.
            for (int line = 0; line < 90; line += 2) {
                String[] row = rows.get(line), sub = rows.get(line + 1), first = rows.get(0);
                String where = language + ":" + line;
                assertEquals(where, 18, row.length);
                assertEquals(where, row[0].trim(), row[0]);
                // The answer in column 1 must be the name's first letter.
                assertEquals(where, row[0].substring(0, 1), answer(row[1]));
                for (int column : new int[]{1, 2, 3, 4, 5, 8, 17}) {
                    assertEquals(where, first[column].substring(0, first[column].indexOf("?")), row[column].substring(0, row[column].indexOf("?")));
                }
                for (int column : new int[]{2, 3, 4, 10, 11, 12, 13, 14, 15, 16}) {
                    String answer = answer(row[column]);
                    assertTrue(where + " " + row[column], answer.equals(YES[language]) || answer.equals(no[language]));
                    if (column >= 10 && answer.equals(YES[language])) yesAnswered.add(row[column]);
                }
                assertTrue(where, answer(row[8]).charAt(2) == ' ');
                assertEquals(where, 4, sub.length);
                // Sub-question answers are matched against the English words in every file. Cells
                // 0 and 1 must be one Yes and one No, and cells 2 and 3 repeat them.
                assertTrue(where, answer(sub[0]).equals(answer(sub[2])) && answer(sub[1]).equals(answer(sub[3]))
                        && (answer(sub[0]) + answer(sub[1])).matches("YesNo|NoYes"));
                if (language == 0) names.add(row[0]);
            }
            // Counts distinct profession cells, question and answer together, that some character
            // answers with yes.
            assertEquals(13, yesAnswered.size());
        }
        // Only English names are collected, so 45 means no two characters share a name.
        assertEquals(45, names.size());
    }
}
