/*
 * Runs one match of a two-sided guessing game: the user taps fourteen question views to learn
 * about the app's hidden character (theRow, chosen by the name passed in the intent), and the app
 * asks yes/no questions about the user's character and filters the candidate rows in allDb until
 * one is left. Turns alternate through userToMove: each user question ends in appToAsk, which puts
 * the app's next question in the chat box, and each Yes/No tap runs processor1 (numbered stage,
 * questionNumber > 0) or processor2 (special stage, questionNumber < 0) before handing the turn
 * back. The stage counters questionNumber and index, the found flag and the sub-question fields
 * (subQsActive, engagedInSubQs, correctGuess) are shared state that these handlers read and
 * advance. Every place that sets gameEnded also adds one to the "last three sum" and "Games won by
 * app" preferences, and onCreate reads the first of these to choose the difficulty of the next
 * match.
 */
package fentavik.com.thatotheryou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity that allows the user to play the game
 */
public class InPlay extends AppCompatActivity
{
    private static final String TAG = "Playing";
    /**
     * question1 to question14 show the question part of the app character's cells; answers shows
     * the reply to the user's last question, and explanation1/explanation2 hold the birth and
     * death details that questions 5 and 9 reveal once unlocked.
     */
    TextView youAre, chatbox, question1, question2, question3, question4, question5, question6,
             question7, question8, question9, question10, question11, question12, question13, question14,
             gotTheAnswer, answers, explanation1, explanation2;
    FrameLayout alarmColor;
    RelativeLayout mainLayout;
    Bundle extras;
    ScrollView layoutAnswers;
    /**
     * rulesOfEngagement stores the "Games won by app" count and levelAdapter stores the "last
     * three sum" that onCreate turns into the hard or easy mode.
     */
    SharedPreferences rulesOfEngagement, levelAdapter;
    Button buttonYes, buttonNo, buttonSub1, buttonSub2, buttonSub3, buttonSub4;
    /**
     * The message arrays are only read by position (0 you-are prefix, 1 your turn, 2 app wins, 3
     * wrong information, 4 and 5 refusals, 6 "Are you " prefix, 7 yes word, 8 no word, 9 answer
     * prefix, 10 and 11 help refusals), so each language must keep the same twelve entries in the
     * same order. gameMessages starts empty and onCreate replaces it before anything reads it.
     */
    String[] gameMessages = new String[]{}, gameMessagesEng = {"Your are: ", "You play", "\u263A I win!!!",
             "I didn\u00B4t get the right answers. \u263A I win this one.","Can\u00B4t tell you", "Can\u00B4t tell you more",
             "Are you ","Yes", "No", "The answer is: ", "You have to know this", "No more help left"},
             gameMessagesDe = {"Du bist: ", "Du bist dran", "\u263A Ich gewinne!", "Habe falsche Info bekommen. \u263A Ich gewinne diesmal.",
                     "Kann nicht sagen", "Kann nichts mehr sagen", "Bist du ", "Ja", "Nein", "Die antwort ist: ", "Musst du wissen", "Keine Hilfe mehr"},
             gameMessagesSpa = {"Tú eres: ", "Tu turno", "\u263A Yo gano!!!", "Recibí información equivocada. \u263A Yo gano.", "No puedo decir", "No puedo decir más",
                     "Eres ", "Si", "No", "La respuesta es: ", "Tienes que saberlo", "No hay más ayuda"};
    /**
     * Static, so both lists outlive this activity instance; onCreate, onClickGotIt and
     * onBackPressed empty them. allDb holds the rows still possible for the user's character, and
     * pivotOne is scratch space used to rebuild allDb after each filter.
     */
    public static List<String[]> pivotOne = new ArrayList<>(), allDb = new ArrayList<>();
    /**
     * appIsAskingThis holds the app's last question text (or, while guessing names, the guessed
     * name), which processor1, processor2 and onClickHelp match against rows; yesOrNo holds the
     * answer to the user's last yes/no question and is what bridgeToSubQs tests.
     */
    String theName, yourName, currentQ, yesOrNo = "", firstLetter, nameCriterion, bornIn, diedIn, whichYear, whenDead,
           whichContinent, appIsAskingThis, famousFor, usersAnswer, famousForHeading = "", famousForHeadingEng = "I am ", famousForHeadingDe = "Ich war ",
           famousForHeadingSpa = "Yo soy ", subQsFAce = "O_O";
    /**
     * theRow is the app's character, subQsRow is the row stored right after it in
     * CharacterSelection.allRows, and usersRow is the user's own character, read for hard-mode
     * questions and for help answers.
     */
    String[] theRow, subQsRow, usersRow;
    /**
     * helpCount allows three helps; questionNumber is the app's numbered stage (1 to 7 activity
     * questions, 8 to 10 cells 4, 3 and 2 of theRow, -1 special questions, 0 final guess); index
     * is the special stage (0 first letter, 1 continent, 2 cell 8, 3 cell 17, 4 and up name
     * guesses); correctGuess tracks the sub-question chain from 0 to 3.
     */
    int helpCount = 3, fromQuestion = 0, questionNumber = 1, index = 0, fromSubQ = 0, correctGuess = 0, ceroOrTwo = 1, oneOrThree = 2,
                characterStaticQs = 1, equalToTwo = 0, equalToThree = 0, equalToFour = 0,
                lastThreeSum = 0, usersNameRow = -1, groupsPresent[] = new int[7], orderOfActivityQuestions[] = new int[7],
                orderOfQuestions[] = new int[10], subQsOrder[] = new int[4];
    /**
     * hard picks where the app's activity questions come from; backToBack picks the screen
     * onBackPressed opens; found is set once a single candidate remains; jokers is unlocked when
     * the second sub-question pair opens, and jokerUsed makes that one reveal shared by question 1
     * and question 14.
     */
    boolean hard = true, backToBack = true, userToMove = true, found = false, subQsActive = false, repeatedNumber = false, faultyPick = false,
            engagedInSubQs = false, subQ1Pressed = false, subQ2Pressed = false, subQ3Pressed = false, subQ4Pressed = false,
            firstPairSubQsYes = false, secondPairSubQsYes = false, gameEnded = false, jokers = false, jokerUsed = false;
    /**
     * Kept as double so the ratio in alarmColorManager is a real fraction rather than an integer
     * division that would drop to 0 as soon as any row is removed.
     */
    double initialCharacterCount = 0, currentCharacterCount = 0;
    /**
     * Role-group questions in three languages; each English array and its two translations need
     * equal length, because onCreate computes the random index from the English length and then
     * applies it to the translated array. whatDoYouDoQs receives one question per picked group for
     * the easy mode.
     */
    String[] arts = {"Are you a visual artist?"}, artsDe = {"Bist du Künstler?"}, artsSpa = {"Eres Artista Visual?"},
             business = {"Are you an investor or entrepreneur?"}, businessDe = {"Bist du Investor oder Unternehmer?"}, businessSpa = {"Eres Inversionista o Emprendedor?"},
             othersReal = {"Are you a doctor?", "Are you a detective?"}, othersRealDe = {"Bist du Artzt?", "Bist du Detektiv?"}, othersRealSpa = {"Eres Doctor?", "Eres Detective?"},
             othersFantasy = {"Are you a wizard?", "Are you a deity?", "Are you an elf?"}, othersFantasyDe = {"Bist du Magier?", "Bist du eine Gottheit?", "Bist du ein Elf?"},
             othersFantasySpa = {"Eres Mago?", "Eres un Dios?", "Eres un Elfo?"}, politics = {"Are you a monarch?", "Are you a politician?"}, politicsDe = {"Bist du ein Monarch?", "Bist du Politiker?"},
             politicsSpa = {"Eres Monarca?", "Eres Político?"}, science = {"Are you a scientist?"}, scienceDe = {"Bist du Wissenschaftler?"}, scienceSpa = {"Eres Científico?"},
             showBussines = {"Are you in show business?"}, showBussinesDe = {"Bist du im Show-Business?"}, showBussinesSpa = {"Estás en Show Business?"},
             sports = {"Are you a tennis player?"}, sportsDe = {"Bist du Tennisspieler?"}, sportsSpa = {"Eres Tenista?"},
             writers = {"Are you a writer?"}, writersDe = {"Bist du Schriftsteller?"}, writersSpa = {"Eres Escritor?"},
             whatDoYouDoQs = new String[7];
    String language = "";
    /**
     * specialQs entries 0 to 3 prefix the special questions and entries 4 and 5 build the verb
     * phrase for the famous-for question; the English array has five entries because only the
     * German and Spanish branches read entry 5.
     */
    String[] specialQsEng = {"Your name starts with ", "Were you born in ", "Were you born in ", "Are you ", "You "},
             specialQsDe = {"Dein Name fängt an mit ", "Wurdest du geboren in ", "Wurdest du geboren in ", "Warst du ", "Du", "st "},
             specialQsSpa = {"Tu nombre empieza con ", "Naciste en ", "Naciste en ", "Eres ", "ste ", "aste "},
             specialQs = new String[]{};
    String answerHolder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inplay);
        // getDisplayLanguage names the language in the default locale's own language, so these
        // exact strings select German or Spanish; any other name falls to the English default,
        // even though default is written first in the switch.
        language = Locale.getDefault().getDisplayLanguage();
        switch(language)
        {
            default:
                gameMessages = gameMessagesEng;
                specialQs = specialQsEng;
                famousForHeading = famousForHeadingEng;
                break;
            case "Deutsch":
                gameMessages = gameMessagesDe;
                specialQs = specialQsDe;
                famousForHeading = famousForHeadingDe;
                break;
            case "español":
                gameMessages = gameMessagesSpa;
                specialQs = specialQsSpa;
                famousForHeading = famousForHeadingSpa;
                break;
        }
        // Both preference files are opened here and written only when the game ends, through
        // commit so the new counts are stored before the method returns.
        rulesOfEngagement = getSharedPreferences("Match marker", MODE_PRIVATE);
        levelAdapter = getSharedPreferences("Difficulty value", MODE_PRIVATE);
        // Missing value defaults to 1. A sum of 3 or more forces easy mode, 0 or less forces hard
        // mode, and 1 or 2 flips a coin; e.g. from the default, two games ended in this activity
        // give 1 + 1 + 1 = 3 and the next match starts easy, unless something else changes the
        // value.
        lastThreeSum = levelAdapter.getInt("last three sum", 1);
        if(lastThreeSum >= 3)
        {
            hard = false;
        }
        else if(lastThreeSum <= 0)
        {
            hard = true;
        }
        else
        {
            // Math.rint rounds 0.5 to the even value 0, so this is a fair coin: 0 for easy, 1 for
            // hard.
            if(Math.rint(Math.random()) == 0) {hard = false;} else {hard = true;}
        }
        // rint(random * 6) yields 0 to 6, so values run from 10 to 16: seven values for seven
        // slots. The rejection loop therefore always ends with a random permutation of cells 10 to
        // 16 of usersRow, the order in which hard mode asks its activity questions.
        orderOfActivityQuestions[0] = (int) Math.rint(Math.random() * 6) + 10;
        for(int i = 1; i < orderOfActivityQuestions.length; i++)
        {
            do
            {
                repeatedNumber = false;
                orderOfActivityQuestions[i] = (int) Math.rint(Math.random() * 6) + 10;
                for(int j = 0; j < i; j++)
                {
                    if(orderOfActivityQuestions[i] == orderOfActivityQuestions[j])
                    {
                        repeatedNumber = true;
                        break;
                    }
                }
            }while(repeatedNumber);
        }
        // rint(random * 8) yields 0 to 8, nine groups for seven slots, so seven distinct groups
        // are drawn and two are left out; slot i of whatDoYouDoQs then gets one question from
        // group groupsPresent[i].
        groupsPresent[0] = (int) Math.rint(Math.random() * 8);
        for(int i = 1; i < groupsPresent.length; i++)
        {
            do
            {
                repeatedNumber = false;
                groupsPresent[i] = (int) Math.rint(Math.random() * 8);
                for(int j = 0; j < i; j++)
                {
                    if(groupsPresent[i] == groupsPresent[j])
                    {
                        repeatedNumber = true;
                        break;
                    }
                }
            }while(repeatedNumber);
        }
        for(int i = 0; i < groupsPresent.length; i++)
        {
            switch(groupsPresent[i])
            {
                case 0:
                    // (int) rint((length - 1) * random) gives an index from 0 to length - 1; e.g.
                    // othersFantasy has three entries, so 2 * random rounds to 0, 1 or 2, and
                    // single-entry groups always give 0. The same pattern repeats for every group
                    // below.
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = artsDe[(int)Math.rint((arts.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = artsSpa[(int)Math.rint((arts.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = arts[(int)Math.rint((arts.length - 1) * Math.random())];}
                    break;
                case 1:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = businessDe[(int)Math.rint((business.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = businessSpa[(int)Math.rint((business.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = business[(int)Math.rint((business.length - 1) * Math.random())];}
                    break;
                case 2:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = othersRealDe[(int)Math.rint((othersReal.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = othersRealSpa[(int)Math.rint((othersReal.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = othersReal[(int)Math.rint((othersReal.length - 1) * Math.random())];}
                    break;
                case 3:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = othersFantasyDe[(int)Math.rint((othersFantasy.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = othersFantasySpa[(int)Math.rint((othersFantasy.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = othersFantasy[(int)Math.rint((othersFantasy.length - 1) * Math.random())];}
                    break;
                case 4:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = politicsDe[(int)Math.rint((politics.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = politicsSpa[(int)Math.rint((politics.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = politics[(int)Math.rint((politics.length - 1) * Math.random())];}
                    break;
                case 5:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = scienceDe[(int)Math.rint((science.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = scienceSpa[(int)Math.rint((science.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = science[(int)Math.rint((science.length - 1) * Math.random())];}
                    break;
                case 6:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = showBussinesDe[(int)Math.rint((showBussines.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = showBussinesSpa[(int)Math.rint((showBussines.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = showBussines[(int)Math.rint((showBussines.length - 1) * Math.random())];}
                    break;
                case 7:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = sportsDe[(int)Math.rint((sports.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = sportsSpa[(int)Math.rint((sports.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = sports[(int)Math.rint((sports.length - 1) * Math.random())];}
                    break;
                case 8:
                    if(language.equals("Deutsch")) {whatDoYouDoQs[i] = writersDe[(int)Math.rint((writers.length - 1) * Math.random())];}
                    else if(language.equals("español")) {whatDoYouDoQs[i] = writersSpa[(int)Math.rint((writers.length - 1) * Math.random())];}
                    else {whatDoYouDoQs[i] = writers[(int)Math.rint((writers.length - 1) * Math.random())];}
                    break;
            }
        }
        // allRows holds rows in pairs: a character row followed by its sub-question row (subQsRow
        // is read at i + 1 below). Only even indexes are candidates. allDb is static and add()
        // appends, so it is emptied first, as onClickGotIt and onBackPressed also do.
        allDb.clear();
        for(int i = 0; i < CharacterSelection.allRows.size(); i = i + 2)
        {
            allDb.add(CharacterSelection.allRows.get(i));
        }
        // Fixed for the whole match as the denominator of alarmColorManager; currentCharacterCount
        // is updated after each filter.
        initialCharacterCount = allDb.size();
        currentCharacterCount = initialCharacterCount;
        extras = getIntent().getExtras();
        if(extras != null)
        {
            theName = extras.getString("Name");
            yourName = extras.getString("User name");
            usersNameRow = extras.getInt("User name row");
            // The user's own row is taken directly by the index passed in the intent, not by a
            // name search.
            usersRow = CharacterSelection.allRows.get(usersNameRow);
            Log.d(TAG, "usersNameRow name says "+usersRow[0]);
            // Scans every row, sub-question rows included, for the one whose cell 0 equals
            // theName; the row right after the match becomes subQsRow.
            for(int i = 0; i < CharacterSelection.allRows.size(); i++)
            {
                nameCriterion = CharacterSelection.allRows.get(i)[0];
                if (nameCriterion.equals(theName))
                {
                    theRow = CharacterSelection.allRows.get(i);
                    subQsRow = CharacterSelection.allRows.get(i + 1);
                    Log.d(TAG, "the Row 0 says "+theRow[0]);
                    break;
                }
            }
        }
        // rint(random * 14 + 2) yields 2 to 16; rejecting 5 to 9 leaves {2, 3, 4, 10 to 16},
        // exactly ten values for ten slots, so the result is a permutation. Cells 1, 5, 8 and 17
        // have fixed views instead, and cells 6, 7 and 9 are only shown as details by questions 5
        // and 9.
        do
        {
            orderOfQuestions[0] = (int) Math.rint(Math.random() * 14 + 2);
        }while((orderOfQuestions[0] == 5) | (orderOfQuestions[0] == 6) | (orderOfQuestions[0] == 7) | (orderOfQuestions[0] == 8) | (orderOfQuestions[0] == 9));
        for(int i = 1; i < orderOfQuestions.length; i++)
        {
            do
            {
                faultyPick = false;
                orderOfQuestions[i] = (int) Math.rint(Math.random() * 14 + 2);
                for(int j = 0; j < i; j++)
                {
                    // The 5 to 9 check sits inside the j loop, which runs at least once because i
                    // starts at 1, so every pick after the first is screened for both repeats and
                    // excluded cells.
                    if((orderOfQuestions[i] == orderOfQuestions[j]) | (orderOfQuestions[i] == 5) | (orderOfQuestions[i] == 6) | (orderOfQuestions[i] == 7) | (orderOfQuestions[i] == 8) | (orderOfQuestions[i] == 9))
                    {
                        faultyPick = true;
                        break;
                    }
                }
            }while(faultyPick);
        }
        // The cast applies to rint's result before the multiplication, giving 0 or 2; the next
        // line gives 1 or 3 the same way.
        ceroOrTwo = (int) Math.rint(Math.random()) * 2;
        oneOrThree = (int) Math.rint(Math.random()) * 2 + 1;
        if(Math.rint(Math.random()) == 0) {firstPairSubQsYes = true;}
        if(Math.rint(Math.random()) == 0) {secondPairSubQsYes = true;}
        // The first pair takes one even and one odd sub-question index, ordered by
        // firstPairSubQsYes; the second switch gives the remaining even index and the remaining
        // odd index, ordered by secondPairSubQsYes. Example: ceroOrTwo 2, oneOrThree 1,
        // firstPairSubQsYes false, secondPairSubQsYes true gives subQsOrder {1, 2, 0, 3}, so each
        // of 0 to 3 appears once.
        switch(ceroOrTwo)
        {
            case 0:
                if(firstPairSubQsYes)
                {
                    subQsOrder[0] = ceroOrTwo;
                    subQsOrder[1] = oneOrThree;
                }
                else
                {
                    subQsOrder[0] = oneOrThree;
                    subQsOrder[1] = ceroOrTwo;
                }
                break;
            case 2:
                if(firstPairSubQsYes)
                {
                    subQsOrder[0] = ceroOrTwo;
                    subQsOrder[1] = oneOrThree;
                }
                else
                {
                    subQsOrder[0] = oneOrThree;
                    subQsOrder[1] = ceroOrTwo;
                }
                break;
        }
        switch(ceroOrTwo)
        {
            case 0:
                if(secondPairSubQsYes)
                {
                    subQsOrder[2] = 2;
                    if(oneOrThree == 1) {subQsOrder[3] = 3;} else {subQsOrder[3] = 1;}
                }
                else
                {
                    if(oneOrThree == 1) {subQsOrder[2] = 3;} else {subQsOrder[2] = 1;}
                    subQsOrder[3] = 2;
                }
                break;
            case 2:
                if(secondPairSubQsYes)
                {
                    subQsOrder[2] = 0;
                    if(oneOrThree == 1) {subQsOrder[3] = 3;} else {subQsOrder[3] = 1;}
                }
                else
                {
                    if(oneOrThree == 1) {subQsOrder[2] = 3;} else {subQsOrder[2] = 1;}
                    subQsOrder[3] = 0;
                }
                break;
        }
        youAre = findViewById(R.id.textYouAre);
        youAre.setText(gameMessages[0]+yourName);
        alarmColor = findViewById(R.id.alarmColor);
        layoutAnswers = findViewById(R.id.layoutAnswers);
        mainLayout = findViewById(R.id.mainLayout);
        chatbox = findViewById(R.id.textChat);
        chatbox.setText(gameMessages[1]);
        buttonSub1 = findViewById(R.id.buttonSubYesNo1);
        buttonSub2 = findViewById(R.id.buttonSubYesNo2);
        buttonSub3 = findViewById(R.id.buttonSubYesNo3);
        buttonSub4 = findViewById(R.id.buttonSubYesNo4);
        buttonYes = findViewById(R.id.buttonYes);
        buttonYes.setText(gameMessages[7]);
        buttonNo = findViewById(R.id.buttonNo);
        buttonNo.setText(gameMessages[8]);
        question1 = findViewById(R.id.question1);
        // Every cell is read as one leading character, a question ending at the first "?", a space
        // and the answer; substring(1, indexOf("?") + 1) keeps just the question. Views 1, 5, 9
        // and 14 always show cells 1, 5, 8 and 17, and the other ten views follow
        // orderOfQuestions.
        question1.setText(theRow[1].substring(1, theRow[1].indexOf("?")+1));
        question2 = findViewById(R.id.question2);
        question2.setText(theRow[orderOfQuestions[0]].substring(1, theRow[orderOfQuestions[0]].indexOf("?")+1));
        question3 = findViewById(R.id.question3);
        question3.setText(theRow[orderOfQuestions[1]].substring(1, theRow[orderOfQuestions[1]].indexOf("?")+1));
        question4 = findViewById(R.id.question4);
        question4.setText(theRow[orderOfQuestions[2]].substring(1, theRow[orderOfQuestions[2]].indexOf("?")+1));
        question5 = findViewById(R.id.question5);
        question5.setText(theRow[5].substring(1, theRow[5].indexOf("?")+1));
        question6 = findViewById(R.id.question6);
        question6.setText(theRow[orderOfQuestions[3]].substring(1, theRow[orderOfQuestions[3]].indexOf("?")+1));
        question7 = findViewById(R.id.question7);
        question7.setText(theRow[orderOfQuestions[4]].substring(1, theRow[orderOfQuestions[4]].indexOf("?")+1));
        question8 = findViewById(R.id.question8);
        question8.setText(theRow[orderOfQuestions[5]].substring(1, theRow[orderOfQuestions[5]].indexOf("?")+1));
        question9 = findViewById(R.id.question9);
        question9.setText(theRow[8].substring(1, theRow[8].indexOf("?")+1));
        question10 = findViewById(R.id.question10);
        question10.setText(theRow[orderOfQuestions[6]].substring(1, theRow[orderOfQuestions[6]].indexOf("?")+1));
        question11 = findViewById(R.id.question11);
        question11.setText(theRow[orderOfQuestions[7]].substring(1, theRow[orderOfQuestions[7]].indexOf("?")+1));
        question12 = findViewById(R.id.question12);
        question12.setText(theRow[orderOfQuestions[8]].substring(1, theRow[orderOfQuestions[8]].indexOf("?")+1));
        question13 = findViewById(R.id.question13);
        question13.setText(theRow[orderOfQuestions[9]].substring(1, theRow[orderOfQuestions[9]].indexOf("?")+1));
        question14 = findViewById(R.id.question14);
        question14.setText(theRow[17].substring(1, theRow[17].indexOf("?")+1));
        gotTheAnswer = findViewById(R.id.gotTheAnswer);
        // Other languages keep the text set in the layout.
        if(language.equals("Deutsch")) {gotTheAnswer.setText("Ich weiß es!");}
        else if(language.equals("español")) {gotTheAnswer.setText("Ya sé!");}
        answers = findViewById(R.id.textAnswers);
        // Answer and explanation views stay hidden until the user's first question.
        answers.setVisibility(View.GONE);
        explanation1 = findViewById(R.id.textExplanation1);
        explanation1.setVisibility(View.GONE);
        explanation2 = findViewById(R.id.textExplanation2);
        explanation2.setVisibility(View.GONE);
    }

    public void onClickQuestion1(View v)
    {
        // Set before the turn check, so a tap out of turn still resets the answer size.
        answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
        // No question may be asked while a sub-question chain is open or while the app is waiting
        // for a Yes/No.
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 1;
            colorManagement(fromQuestion);
            // jokers turns on once the second sub-question pair opens; jokerUsed is shared with
            // question 14, so only one of the two can reveal its answer per game.
            if(!jokerUsed & jokers)
            {
                // The first letter is the answer part of cell 1, after the "? " that follows the
                // question.
                firstLetter = theRow[1].substring(theRow[1].indexOf("?") + 2);
                answers.setText(firstLetter);
                jokerUsed = true;
            }
            else
            {
                answers.setText(gameMessages[4]);
            }
            // commonAfterQuestion compares currentQ and yesOrNo, which this handler does not set,
            // so the pair from the previous yes/no question is compared again; the clamping there
            // keeps such a repeat from counting twice.
            commonAfterQuestion();
        }
    }

    public void onClickQuestion2(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 2;
            // Saved so commonAfterQuestion can rebuild "question answer" and compare it with cells
            // 2 to 4.
            currentQ = question2.getText().toString();
            colorManagement(fromQuestion);
            // The answer is whatever follows "? " in the cell picked by slot 0 of
            // orderOfQuestions.
            yesOrNo = theRow[orderOfQuestions[0]].substring(theRow[orderOfQuestions[0]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            // Cells 10 and above are activity questions; only they can open the sub-question
            // chain, and bridgeToSubQs opens it only when the answer is a yes word. The handlers
            // for questions 3, 4, 6, 7, 8 and 10 to 13 follow this same flow for their own slot.
            if(orderOfQuestions[0] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion3(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 3;
            currentQ = question3.getText().toString();
            colorManagement(fromQuestion);
            yesOrNo = theRow[orderOfQuestions[1]].substring(theRow[orderOfQuestions[1]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[1] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion4(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 4;
            currentQ = question4.getText().toString();
            colorManagement(fromQuestion);
            yesOrNo = theRow[orderOfQuestions[2]].substring(theRow[orderOfQuestions[2]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[2] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    /**
     * Does not go through commonAfterQuestion, so neither the cell 2 to 4 counters nor subQsActive
     * change here; it shows the continent and hands the turn to the app directly.
     */
    public void onClickQuestion5(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            explanation1.setVisibility(View.GONE);
            explanation2.setVisibility(View.GONE);
            fromQuestion = 5;
            colorManagement(fromQuestion);
            whichContinent = theRow[5].substring(theRow[5].indexOf("?") + 2);
            answers.setText(whichContinent);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            answers.setVisibility(View.VISIBLE);
            // 27 is reached only after the user has matched all three of cells 2, 3 and 4; then
            // the birth cell 6 and death cell 7 are shown without their first character at a
            // smaller size to fit, and "NA" in cell 7 hides the death line.
            if(characterStaticQs == 27)
            {
                answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                bornIn = theRow[6].substring(1);
                explanation1.setText(bornIn);
                explanation1.setVisibility(View.VISIBLE);
                diedIn = theRow[7].substring(1);
                if (!diedIn.equals("NA"))
                {
                    explanation2.setText(diedIn);
                    explanation2.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Before the details unlock, the first explanation line carries the "can't tell
                // you more" message instead.
                bornIn = gameMessages[5];
                explanation1.setText(bornIn);
                explanation1.setVisibility(View.VISIBLE);
            }
            // Clearing userToMove before appToAsk makes the following Yes/No taps count as answers
            // to the app's question.
            userToMove = false;
            appToAsk();
        }
    }

    public void onClickQuestion6(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 6;
            currentQ = question6.getText().toString();
            colorManagement(fromQuestion);
            yesOrNo = theRow[orderOfQuestions[3]].substring(theRow[orderOfQuestions[3]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[3] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion7(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 7;
            currentQ = question7.getText().toString();
            colorManagement(fromQuestion);
            yesOrNo = theRow[orderOfQuestions[4]].substring(theRow[orderOfQuestions[4]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[4] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion8(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 8;
            currentQ = question8.getText().toString();
            colorManagement(fromQuestion);
            yesOrNo = theRow[orderOfQuestions[5]].substring(theRow[orderOfQuestions[5]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[5] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    /**
     * Like question 5, this handler bypasses commonAfterQuestion and gives the app its turn
     * itself.
     */
    public void onClickQuestion9(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            explanation1.setVisibility(View.GONE);
            explanation2.setVisibility(View.GONE);
            fromQuestion = 9;
            colorManagement(fromQuestion);
            // Cell 8's answer is revealed only when characterStaticQs has reached 27; otherwise
            // the refusal text is shown at normal size.
            if(characterStaticQs == 27)
            {
                whichYear = theRow[8].substring(theRow[8].indexOf("?") + 2);
            }
            else
            {
                whichYear = gameMessages[4];
                answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            }
            answers.setText(whichYear);
            answers.setVisibility(View.VISIBLE);
            if(characterStaticQs == 27)
            {
                answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                // Cell 9 is shown without its first character, and "NA" keeps the line hidden.
                whenDead = theRow[9].substring(1);
                if (!whenDead.equals("NA"))
                {
                    explanation1.setText(whenDead);
                    explanation1.setVisibility(View.VISIBLE);
                }
            }
            userToMove = false;
            appToAsk();
        }
    }

    public void onClickQuestion10(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 10;
            currentQ = question10.getText().toString();
            colorManagement(fromQuestion);
            // Hidden here only for the moment; commonAfterQuestion makes the answer visible again.
            answers.setVisibility(View.GONE);
            yesOrNo = theRow[orderOfQuestions[6]].substring(theRow[orderOfQuestions[6]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[6] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion11(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 11;
            currentQ = question11.getText().toString();
            colorManagement(fromQuestion);
            answers.setVisibility(View.GONE);
            yesOrNo = theRow[orderOfQuestions[7]].substring(theRow[orderOfQuestions[7]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[7] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion12(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 12;
            currentQ = question12.getText().toString();
            colorManagement(fromQuestion);
            answers.setVisibility(View.GONE);
            yesOrNo = theRow[orderOfQuestions[8]].substring(theRow[orderOfQuestions[8]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[8] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion13(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 13;
            currentQ = question13.getText().toString();
            colorManagement(fromQuestion);
            answers.setVisibility(View.GONE);
            yesOrNo = theRow[orderOfQuestions[9]].substring(theRow[orderOfQuestions[9]].indexOf("?") + 2);
            answers.setText(yesOrNo);
            answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            commonAfterQuestion();
            if(orderOfQuestions[9] >= 10)
            {
                bridgeToSubQs();
            }
        }
    }

    public void onClickQuestion14(View v)
    {
        if(!engagedInSubQs & userToMove)
        {
            fromQuestion = 14;
            colorManagement(fromQuestion);
            // Shares the single joker with question 1; the famous-for answer is longer, so it gets
            // a smaller text size of 27.
            if(!jokerUsed & jokers)
            {
                famousFor = theRow[17].substring(theRow[17].indexOf("?") + 2);
                answers.setText(famousFor);
                answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                jokerUsed = true;
            }
            else
            {
                answers.setText(gameMessages[4]);
                answers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            }
            commonAfterQuestion();
        }
    }

    /**
     * Lets the user end the match by claiming to know the app's character; it works only on the
     * user's turn, empties both static lists and passes theName on to ChoosingAnswer. No
     * preference counter changes here.
     */
    public void onClickGotIt(View v)
    {
        if(userToMove)
        {
            allDb.clear();
            pivotOne.clear();
            Intent i = new Intent(InPlay.this, ChoosingAnswer.class);
            i.putExtra("Name", theName);
            startActivity(i);
            InPlay.this.finish();
        }
    }

    public void onClickHelp(View v)
    {
        // The local found shadows the field of the same name, so a help lookup never marks the
        // app's search as finished.
        String rightAnswer = "";
        boolean found = false;
        Log.d(TAG, "db size says " +allDb.size());
        // First case: the app is waiting for a Yes/No in the numbered stages (questionNumber 0 to
        // 10) with candidates left; the true answer is read from the user's own row.
        if(helpCount > 0 & !userToMove & allDb.size() != 0 & questionNumber >= 0 & questionNumber <= 10)
        {
            for(int i = 0; i < usersRow.length; i++)
            {
                // Takes the first cell of usersRow that contains the app's question text; its
                // answer part is the reply.
                if(usersRow[i].contains(appIsAskingThis))
                {
                    rightAnswer = usersRow[i].substring(usersRow[i].indexOf("?") + 2);
                    found = true;
                    break;
                }
            }
            if(found)
            {
                Toast.makeText(getApplicationContext(), gameMessages[9] + rightAnswer, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // With no matching cell, the help reports the no word.
                Toast.makeText(getApplicationContext(), gameMessages[9] + gameMessages[8], Toast.LENGTH_SHORT).show();
            }
        }
        else if(helpCount > 0 & !userToMove & allDb.size() != 0 & questionNumber < 0 & index >= 0 & index <= 3)
        {
            // Second case: special stages 0 to 3. The value the app asked about is cut back out of
            // the chat box text and compared with the user's own cell, and the toast gives yes or
            // no.
            String toCompare = "";
             switch(index)
             {
                 case 0: //for name check
                     // Takes the text after the last space and drops the final "?"; e.g. "Your
                     // name starts with K?" gives "K", compared with the answer part of
                     // usersRow[1].
                     toCompare = chatbox.getText().toString().substring(chatbox.getText().toString().lastIndexOf(" ") + 1, chatbox.getText().toString().length() - 1);
                     Log.d(TAG, "toCompare says "+toCompare);
                     rightAnswer = usersRow[1].substring(usersRow[1].indexOf("?") + 2);
                     Log.d(TAG, "rightAnswer says "+rightAnswer);
                     if(toCompare.equals(rightAnswer))
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[7], Toast.LENGTH_SHORT).show();
                     }
                     else
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[8], Toast.LENGTH_SHORT).show();
                     }
                     break;
                 case 1: //for birth continent check
                     if(language.equals("Deutsch") | language.equals("español"))
                     {
                         toCompare = chatbox.getText().toString().substring(chatbox.getText().toString().lastIndexOf(" ") + 1, chatbox.getText().toString().length() - 1);
                     }
                     else
                     {
                         // English cuts from three characters past the first "i" so multi-word
                         // continents survive; e.g. "Were you born in North America?" has its
                         // first "i" at 14, so the cut starts at 17 and gives "North America".
                         // German and Spanish take only the last word.
                         toCompare = chatbox.getText().toString().substring(chatbox.getText().toString().indexOf("i") + 3, chatbox.getText().toString().length() - 1);
                     }
                     Log.d(TAG, "toCompare says "+toCompare);
                     rightAnswer = usersRow[5].substring(usersRow[5].indexOf("?") + 2);
                     Log.d(TAG, "rightAnswer says "+rightAnswer);
                     if(toCompare.equals(rightAnswer))
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[7], Toast.LENGTH_SHORT).show();
                     }
                     else
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[8], Toast.LENGTH_SHORT).show();
                     }
                     break;
                 case 2: //for century check
                     toCompare = chatbox.getText().toString().substring(chatbox.getText().toString().lastIndexOf(" ") + 1, chatbox.getText().toString().length() - 1);
                     Log.d(TAG, "toCompare says "+toCompare);
                     // Compares the last word of cell 8 of the user's row with the last word of
                     // the question.
                     rightAnswer = usersRow[8].substring(usersRow[8].lastIndexOf(" ") + 1);
                     Log.d(TAG, "rightAnswer says "+rightAnswer);
                     if(toCompare.equals(rightAnswer))
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[7], Toast.LENGTH_SHORT).show();
                     }
                     else
                     {
                         Toast.makeText(getApplicationContext(), gameMessages[9]+gameMessages[8], Toast.LENGTH_SHORT).show();
                     }
                     break;
                 case 3: //for famous for
                     // For the famous-for question no answer is given, only the "you have to know
                     // this" message.
                     Toast.makeText(getApplicationContext(), gameMessages[10], Toast.LENGTH_SHORT).show();
                     break;
             }
         }
         else if(helpCount > 0 & !userToMove & allDb.size() != 0 & index > 3)
         {
             // Name guesses (index 4 and up) and an empty candidate list get the same refusal.
             Toast.makeText(getApplicationContext(), gameMessages[10], Toast.LENGTH_SHORT).show();
         }
         else if(helpCount > 0 & allDb.size() == 0)
         {
             Toast.makeText(getApplicationContext(), gameMessages[10], Toast.LENGTH_SHORT).show();
         }
         else if(!userToMove & helpCount <= 0)
         {
             // Help is refused for good once helpCount is used up during the app's turn.
             Toast.makeText(getApplicationContext(), gameMessages[11], Toast.LENGTH_SHORT).show();
         }
         else
         {
             // Any remaining case, such as a tap on the user's own turn, only repeats that it is
             // the user's move.
             Toast.makeText(getApplicationContext(), gameMessages[1], Toast.LENGTH_SHORT).show();
         }
        // Decremented after every branch, refusals and out-of-turn taps included, so the count can
        // go below zero; the <= 0 check still catches that.
        helpCount--;
    }

    /**
     * Advances the sub-question chain from correctGuess and the last yes/no answer: an activity
     * yes opens the first pair, correctGuess 1 waits for a correct pick, 2 opens the second pair,
     * and anything else closes the chain. It is called after an activity question and again after
     * each app turn while subQsActive holds.
     */
    public void bridgeToSubQs()
    {
        // A yes word in any of the three languages counts; correctGuess 0 means no chain is open
        // yet.
        if((yesOrNo.equals("Yes") | yesOrNo.equals("Ja") | yesOrNo.equals("Si")) & correctGuess == 0)
        {
            subQsActive = true;
            engagedInSubQs = true;
            correctGuess++;
            // Button text is the question part of the sub-question cells picked by subQsOrder[0]
            // and subQsOrder[1].
            buttonSub1.setText(subQsRow[subQsOrder[0]].substring(1, subQsRow[subQsOrder[0]].indexOf("?") + 1));
            buttonSub2.setText(subQsRow[subQsOrder[1]].substring(1, subQsRow[subQsOrder[1]].indexOf("?") + 1));
        }
        else if((yesOrNo.equals("Yes") | yesOrNo.equals("Ja") | yesOrNo.equals("Si")) & correctGuess == 1)
        {
            // First pair still unanswered: keep the sub questions as they are
        }
        else if((yesOrNo.equals("Yes") | yesOrNo.equals("Ja") | yesOrNo.equals("Si")) & correctGuess == 2)
        {
            // A correct first pick (correctGuess 2) greys and blanks the first pair, shows the
            // second pair and unlocks the joker for questions 1 and 14.
            buttonSub1.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub2.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub1.setText("...");
            buttonSub2.setText("...");
            buttonSub3.setText(subQsRow[subQsOrder[2]].substring(1, subQsRow[subQsOrder[2]].indexOf("?") + 1));
            buttonSub4.setText(subQsRow[subQsOrder[3]].substring(1, subQsRow[subQsOrder[3]].indexOf("?") + 1));
            engagedInSubQs = true;
            jokers = true;
        }
        else
        {
            // Any other case, a non-yes answer or correctGuess 3 after the second pair was solved,
            // clears the whole chain, so question taps work again and a later activity yes starts
            // from correctGuess 0.
            subQsActive = false;
            correctGuess = 0;
            engagedInSubQs = false;
            subQ1Pressed = false;
            subQ2Pressed = false;
            subQ3Pressed = false;
            subQ4Pressed = false;
            buttonSub1.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub2.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub3.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub4.setBackgroundResource(R.color.colorPrimaryShadeB3);
            buttonSub1.setText("...");
            buttonSub2.setText("...");
            buttonSub3.setText("...");
            buttonSub4.setText("...");
        }
    }

    public void onClickSub1(View v)
    {
        // Each first-pair button answers once per chain and only while the chain is active and it
        // is the user's turn.
        if(!subQ1Pressed & userToMove & subQsActive)
        {
            subQ1Pressed = true;
            fromSubQ = 1;
            commonAfterSubQs(fromSubQ);
        }
    }

    public void onClickSub2(View v)
    {
        if(!subQ2Pressed & userToMove & subQsActive)
        {
            subQ2Pressed = true;
            fromSubQ = 2;
            commonAfterSubQs(fromSubQ);
        }
    }

    public void onClickSub3(View v)
    {
        // The second-pair buttons open only once correctGuess is 2; commonAfterSubQs still checks
        // subQsActive.
        if(!subQ3Pressed & userToMove & correctGuess == 2)
        {
            subQ3Pressed = true;
            fromSubQ = 3;
            commonAfterSubQs(fromSubQ);
        }
    }

    public void onClickSub4(View v)
    {
        if(!subQ4Pressed & userToMove & correctGuess == 2)
        {
            subQ4Pressed = true;
            fromSubQ = 4;
            commonAfterSubQs(fromSubQ);
        }
    }

    /**
     * Compares the answer part of the pressed sub-question with the literal "Yes". A hit colors it
     * green and its partner red and moves correctGuess to 2 after the first pair or to 3 after the
     * second; a miss colors only the pressed button red and leaves correctGuess, so the partner
     * can still be tried on a later turn. Either way the app then takes its turn.
     */
    public void commonAfterSubQs(int fromSubQ)
    {
        if(subQsActive)
        {
            switch (fromSubQ)
            {
                case 1:
                    if (subQsRow[subQsOrder[0]].substring(subQsRow[subQsOrder[0]].indexOf("?") + 2).equals("Yes"))
                    {
                        buttonSub1.setBackgroundResource(R.color.colorGreen);
                        buttonSub2.setBackgroundResource(R.color.colorRed);
                        correctGuess = 2;
                    }
                    else //Color user pressed button red
                    {
                        buttonSub1.setBackgroundResource(R.color.colorRed);
                    }
                    break;
                case 2:
                    if (subQsRow[subQsOrder[1]].substring(subQsRow[subQsOrder[1]].indexOf("?") + 2).equals("Yes"))
                    {
                        buttonSub2.setBackgroundResource(R.color.colorGreen);
                        buttonSub1.setBackgroundResource(R.color.colorRed);
                        correctGuess = 2;
                    }
                    else
                    {
                        buttonSub2.setBackgroundResource(R.color.colorRed);
                    }
                    break;
                case 3:
                    if (subQsRow[subQsOrder[2]].substring(subQsRow[subQsOrder[2]].indexOf("?") + 2).equals("Yes"))
                    {
                        buttonSub3.setBackgroundResource(R.color.colorGreen);
                        buttonSub4.setBackgroundResource(R.color.colorRed);
                        correctGuess = 3;
                    }
                    else
                    {
                        buttonSub3.setBackgroundResource(R.color.colorRed);
                    }
                    break;
                case 4:
                    if (subQsRow[subQsOrder[3]].substring(subQsRow[subQsOrder[3]].indexOf("?") + 2).equals("Yes"))
                    {
                        buttonSub3.setBackgroundResource(R.color.colorRed);
                        buttonSub4.setBackgroundResource(R.color.colorGreen);
                        correctGuess = 3;
                    }
                    else
                    {
                        buttonSub4.setBackgroundResource(R.color.colorRed);
                    }
                    break;
            }
            // The chain itself advances in bridgeToSubQs once the user has answered the app's next
            // question.
            userToMove = false;
            appToAsk();
        }
    }

    /**
     * Marks the view just asked with colorPrimaryShadeB2 and resets all the others to
     * colorPrimaryShadeB; a value outside 1 to 14 changes nothing.
     */
    public void colorManagement(int fromQuestion)
    {
        switch(fromQuestion)
        {
            case 1:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 2:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 3:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 4:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 5:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 6:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 7:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 8:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 9:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 10:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 11:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 12:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 13:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB2);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB);
                break;
            case 14:
                question1.setBackgroundResource(R.color.colorPrimaryShadeB);
                question2.setBackgroundResource(R.color.colorPrimaryShadeB);
                question3.setBackgroundResource(R.color.colorPrimaryShadeB);
                question4.setBackgroundResource(R.color.colorPrimaryShadeB);
                question5.setBackgroundResource(R.color.colorPrimaryShadeB);
                question6.setBackgroundResource(R.color.colorPrimaryShadeB);
                question7.setBackgroundResource(R.color.colorPrimaryShadeB);
                question8.setBackgroundResource(R.color.colorPrimaryShadeB);
                question9.setBackgroundResource(R.color.colorPrimaryShadeB);
                question10.setBackgroundResource(R.color.colorPrimaryShadeB);
                question11.setBackgroundResource(R.color.colorPrimaryShadeB);
                question12.setBackgroundResource(R.color.colorPrimaryShadeB);
                question13.setBackgroundResource(R.color.colorPrimaryShadeB);
                question14.setBackgroundResource(R.color.colorPrimaryShadeB2);
                break;
        }
    }

    /**
     * Shows the answer, closes any sub-question chain (bridgeToSubQs may reopen it right after),
     * passes the turn to the app and counts matches against cells 2, 3 and 4 of theRow.
     */
    public void commonAfterQuestion()
    {
        answers.setVisibility(View.VISIBLE);
        explanation1.setVisibility(View.GONE);
        explanation2.setVisibility(View.GONE);
        subQsActive = false;
        userToMove = false;
        // Cells 2 to 4 are compared trimmed, as the text of the asked question plus a space plus
        // its answer; these are the same cells the app asks about in stages 8 to 10.
        if(((currentQ + " " + yesOrNo).equals(theRow[2].trim())) | ((currentQ + " " + yesOrNo).equals(theRow[3].trim())) | ((currentQ + " " + yesOrNo).equals(theRow[4].trim())))
        {
            if((currentQ + " " + yesOrNo).equals(theRow[2].trim()))
            {
                equalToTwo++;
            }
            else if((currentQ + " " + yesOrNo).equals(theRow[3].trim()))
            {
                equalToThree++;
            }
            else if((currentQ + " " + yesOrNo).equals(theRow[4].trim()))
            {
                equalToFour++;
            }
            // characterStaticQs triples on each first match of a different cell: matching cell 2
            // gives 1 * 3 = 3, cell 3 then gives 9 and cell 4 gives 27, the value that unlocks the
            // details of questions 5 and 9. A repeat of a cell pushes its counter to 2, which
            // fails the test.
            if((equalToTwo < 2) & (equalToThree < 2) & (equalToFour < 2) & ((equalToTwo == 1) | (equalToThree == 1) | (equalToFour == 1)))
            {
                characterStaticQs *= 3;
            }
            // Clamping back to 1 keeps a repeated cell from blocking the tripling of later,
            // different cells.
            if(equalToTwo > 1) {equalToTwo = 1;}
            if(equalToThree > 1) {equalToThree = 1;}
            if(equalToFour > 1) {equalToFour = 1;}
        }
        appToAsk();
    }

    /**
     * Puts the app's next question in the chat box by stage: 1 to 7 ask activity questions, 8 to
     * 10 ask cells 4, 3 and 2 of theRow, and any other stage hands over to notYesOrNoQs for the
     * current index.
     */
    public void appToAsk()
    {
        switch(questionNumber)
        {
            case 1:
                // Easy mode asks the generic group question picked in onCreate for this slot.
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[0]);
                }
                else
                {
                    // Hard mode asks the user's own activity cell for this slot, trimmed and cut
                    // after the first "?".
                    chatbox.setText(usersRow[orderOfActivityQuestions[0]].trim().substring(0, usersRow[orderOfActivityQuestions[0]].trim().indexOf("?") + 1));
                }
                // The chat text itself becomes the key that processor1 matches rows against and
                // onClickHelp searches for.
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 2:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[1]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[1]].trim().substring(0, usersRow[orderOfActivityQuestions[1]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 3:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[2]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[2]].trim().substring(0, usersRow[orderOfActivityQuestions[2]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 4:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[3]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[3]].trim().substring(0, usersRow[orderOfActivityQuestions[3]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 5:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[4]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[4]].trim().substring(0, usersRow[orderOfActivityQuestions[4]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 6:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[5]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[5]].trim().substring(0, usersRow[orderOfActivityQuestions[5]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 7:
                if(!hard)
                {
                    chatbox.setText(whatDoYouDoQs[6]);
                }
                else
                {
                    chatbox.setText(usersRow[orderOfActivityQuestions[6]].trim().substring(0, usersRow[orderOfActivityQuestions[6]].trim().indexOf("?") + 1));
                }
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 8:
                // Stages 8 to 10 walk backwards over cells 4, 3 and 2, dropping each cell's first
                // character.
                chatbox.setText(theRow[4].substring(1, theRow[4].indexOf("?") + 1));
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 9:
                chatbox.setText(theRow[3].substring(1, theRow[3].indexOf("?") + 1));
                appIsAskingThis = chatbox.getText().toString();
                break;
            case 10:
                chatbox.setText(theRow[2].substring(1, theRow[2].indexOf("?") + 1));
                appIsAskingThis = chatbox.getText().toString();
                break;
            default:
                // Stage -1 comes here; so would 0, but by then the app's final guess is pending
                // and the user cannot ask.
                notYesOrNoQs(index);
                break;
        }
    }

    public void onClickYes(View v)
    {
        if(!userToMove & !gameEnded)
        {
            usersAnswer = "Yes";
            // Positive stages filter through commonToYesAndNo; negative stages filter through
            // processor2 with special handling of name guesses.
            if(questionNumber > 0)
            {
                commonToYesAndNo();
            }
            else if(questionNumber < 0)
            {
                processor2();
                commonToNotYesAndNoQs();
                // Below index 4, commonToNotYesAndNoQs still asks "Are you ...?" and waits.
                // From 4 on the yes just confirmed a name question, so the game ends at once.
                if(found & (index >= 4))
                {
                    finishingOnYes();
                }
            }
            else
            {
                // questionNumber 0 means the app has made its final "Are you ...?" guess, so a yes
                // ends the game as an app win.
                finishingOnYes();
            }
        }
        else
        {
            Log.d(TAG, "Out of turn yes");
        }
    }

    /**
     * Shows the app's win, blocks further Yes/No taps, adds one to both stored counters and makes
     * the back button open PostPlay.
     */
    public void finishingOnYes()
    {
        chatbox.setText(gameMessages[2]);
        gameEnded = true;
        SharedPreferences.Editor levelAdapterEditor = levelAdapter.edit();
        // Reads with the same default of 1 that onCreate uses, so a missing value becomes 2.
        levelAdapterEditor.putInt("last three sum", levelAdapter.getInt("last three sum", 1) + 1);
        levelAdapterEditor.commit();
        SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();
        rulesOfEngagementEditor.putInt("Games won by app", rulesOfEngagement.getInt("Games won by app",0) + 1);
        rulesOfEngagementEditor.commit();
        backToBack = false;
    }

    public void onClickNo(View v)
    {
        if(!userToMove & !gameEnded)
        {
            // The stored answer is always the English word; processor1 and processor2 compare
            // against it and turn it into the localized yes word themselves.
            usersAnswer = "No";
            if(questionNumber > 0)
            {
                commonToYesAndNo();
            }
            else if(questionNumber < 0)
            {
                processor2();
                commonToNotYesAndNoQs();
            }
            else
            {
                // A no to the final guess ends the game with the wrong-information message, and it
                // is still recorded as a game won by the app.
                chatbox.setText(gameMessages[3]);
                gameEnded = true;
                SharedPreferences.Editor levelAdapterEditor = levelAdapter.edit();
                levelAdapterEditor.putInt("last three sum", levelAdapter.getInt("last three sum", 1) + 1);
                levelAdapterEditor.commit();
                SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();
                rulesOfEngagementEditor.putInt("Games won by app", rulesOfEngagement.getInt("Games won by app",0) + 1);
                rulesOfEngagementEditor.commit();
                backToBack = false;
            }
        }
    }

    public void commonToYesAndNo()
    {
        // The callers here invoke this method only while questionNumber > 0, so processor1 runs.
        if(questionNumber > 0)
        {
            processor1();
        }
        else
        {
            processor2();
        }
        // One candidate left: the app asks "Are you ...?" about it and sets stage 0, so the next
        // Yes/No ends the game; allDb is emptied, which also routes later help taps to the refusal
        // branch.
        if(found)
        {
            userToMove = false;
            chatbox.setText(gameMessages[6] + allDb.get(0)[0] + "?");
            allDb.clear();
            questionNumber = 0;
        }
        else if(allDb.size() == 0)
        {
            // No candidate fits the answers given, so the app ends the game with the
            // wrong-information message and records the win.
            userToMove = false;
            Log.d(TAG, "Before message");
            chatbox.setText(gameMessages[3]);
            gameEnded = true;
            SharedPreferences.Editor levelAdapterEditor = levelAdapter.edit();
            levelAdapterEditor.putInt("last three sum", levelAdapter.getInt("last three sum", 1) + 1);
            levelAdapterEditor.commit();
            SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();
            rulesOfEngagementEditor.putInt("Games won by app", rulesOfEngagement.getInt("Games won by app",0) + 1);
            rulesOfEngagementEditor.commit();
            Log.d(TAG, "BacktoBack says "+backToBack);
            backToBack = false;
        }
        else
        {
            // Candidates remain, so the user asks next.
            userToMove = true;
            chatbox.setText(gameMessages[1]);
        }
        // While a chain is open, bridgeToSubQs re-reads yesOrNo from the user's last question and
        // advances the chain now that the app's turn is done.
        if(subQsActive)
        {
            bridgeToSubQs();
        }
    }

    /**
     * Filters allDb by the answer to the app's numbered question, updates the warning color and
     * the found flag, then moves questionNumber to the next useful stage.
     */
    public void processor1()
    {
        if(usersAnswer.equals("Yes"))
        {
            for(int i = 0; i < allDb.size(); i++)
            {
                // Every row is scanned up to the first row's length, so all rows are taken to have
                // as many cells as allDb.get(0).
                for(int j = 0; j < allDb.get(0).length; j++)
                {
                    // A row counts as yes when any cell, trimmed, equals the question text plus a
                    // space plus the yes word of the current language, e.g. "Are you a writer?"
                    // followed by " Yes"; a Yes keeps only such rows.
                    if(allDb.get(i)[j].trim().equals(appIsAskingThis + " " + gameMessages[7]))
                    {
                        pivotOne.add(allDb.get(i));
                        break;
                    }
                }
            }
            allDb.clear();
            for(int i = 0; i < pivotOne.size(); i++)
            {
                allDb.add(pivotOne.get(i));
            }
            pivotOne.clear();
        }
        else
        {
            for(int i = 0; i < allDb.size(); i++)
            {
                for(int j = 0; j < allDb.get(0).length; j++)
                {
                    if(allDb.get(i)[j].trim().equals(appIsAskingThis + " " + gameMessages[7]))
                    {
                        // On a No, rows holding the yes cell are dropped; i-- makes the next pass
                        // see the row that moved into slot i.
                        allDb.remove(i);
                        i--;
                        break;
                    }
                }
            }
            // Copying through pivotOne leaves out any null entries before allDb is rebuilt.
            for(int i = 0; i < allDb.size(); i++)
            {
                if(allDb.get(i) != null)
                {
                    pivotOne.add(allDb.get(i));
                }
            }
            allDb.clear();
            for(int i = 0; i < pivotOne.size(); i++)
            {
                allDb.add(pivotOne.get(i));
            }
            pivotOne.clear();
        }
        currentCharacterCount = allDb.size();
        alarmColorManager();
        if(allDb.size() == 1)
        {
            found = true;
        }
        // A yes in stages 1 to 7 skips the remaining activity questions and jumps to 8; stages
        // above 7 step by one; a no in 1 to 7 steps by one. Example: a yes at stage 3 gives 8,
        // then subProcessor1 may skip on. After stage 10 the special stage -1 begins.
        if(questionNumber < 10)
        {
            if((questionNumber <= 7) & (usersAnswer.equals("Yes")))
            {
                questionNumber = 8;
                subProcessor1();
            }
            else if(questionNumber > 7)
            {
                questionNumber++;
                subProcessor1();
            }
            else
            {
                questionNumber++;
            }
        }
        else
        {
            questionNumber = -1;
        }
    }

    /**
     * Skips numbered questions that cannot split the candidates. Starting at the current stage,
     * the switch falls through: if every row has the same cell 4, stage 8 is skipped to 9; if
     * every row also shares cell 3, it goes to 10; if cell 2 is shared too, the stage becomes -1.
     * It stops at the first stage whose cell differs between two neighbouring rows.
     */
    public void subProcessor1()
    {
        boolean uninteresting = true;
        switch (questionNumber)
        {
            case 8:
                // Compares whole cells of neighbouring rows; with zero or one row no pair exists,
                // so the stage always falls through to -1.
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[4].equals(allDb.get(i - 1)[4]))
                    {
                        uninteresting = false;
                        break;
                    }
                }
                if(uninteresting)
                {
                    questionNumber++;
                    uninteresting = true;
                }
                else
                {
                    return;
                }
            case 9:
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[3].equals(allDb.get(i - 1)[3]))
                    {
                        uninteresting = false;
                        break;
                    }
                }
                if(uninteresting)
                {
                    questionNumber++;
                    uninteresting = true;
                }
                else
                {
                    return;
                }
            default:
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[2].equals(allDb.get(i - 1)[2]))
                    {
                        uninteresting = false;
                        break;
                    }
                }
                if(uninteresting)
                {
                    questionNumber = -1;
                }
        }
    }

    public void processor2()
    {
        // Maps the special stage to the cell it asked about: 0 first letter in cell 1, 1 continent
        // in cell 5, 2 cell 8, 3 cell 17.
        int secondCoordinate = 0;
        switch(index)
        {
            case 0:
                secondCoordinate = 1;
                break;
            case 1:
                secondCoordinate = 5;
                break;
            case 2:
                secondCoordinate = 8;
                break;
            case 3:
                secondCoordinate = 17;
                break;
        }
        if(index < 4)
        {
            Log.d(TAG, "dB in processor2 " + allDb.size());
            for(int i = 0; i < allDb.size(); i++)
            {
                // notYesOrNoQs built the special question from allDb.get(0), so a Yes keeps rows
                // whose answer equals row 0's and a No keeps rows whose answer differs. Example:
                // row 0's first letter is "K" and the user says No, so only rows with another
                // letter stay.
                if((allDb.get(i)[secondCoordinate].substring(allDb.get(i)[secondCoordinate].indexOf("?") + 2)).equals(allDb.get(0)[secondCoordinate].substring(allDb.get(0)[secondCoordinate].indexOf("?") + 2)) & (usersAnswer.equals("Yes")))
                {
                    pivotOne.add(allDb.get(i));
                }
                else if(!(allDb.get(i)[secondCoordinate].substring(allDb.get(i)[secondCoordinate].indexOf("?") + 2)).equals(allDb.get(0)[secondCoordinate].substring(allDb.get(0)[secondCoordinate].indexOf("?") + 2)) & (usersAnswer.equals("No")))
                {
                    pivotOne.add(allDb.get(i));
                }
                else
                {
                    Log.d(TAG, "Off path ");
                }
            }
            allDb.clear();
            for(int i = 0; i < pivotOne.size(); i++)
            {
                allDb.add(pivotOne.get(i));
            }
            pivotOne.clear();
        }
        else
        {
            // During name guesses, a Yes keeps only the row named appIsAskingThis; a No leaves
            // allDb unchanged and subProcessor2 moves the guess to the next row.
            if(usersAnswer.equals("Yes"))
            {
                for (int i = 0; i < allDb.size(); i++)
                {
                    if (allDb.get(i)[0].equals(appIsAskingThis))
                    {
                        pivotOne.add(allDb.get(i));
                        allDb.clear();
                        allDb.add(pivotOne.get(0));
                        pivotOne.clear();
                        break;
                    }
                }
            }
        }
        currentCharacterCount = allDb.size();
        alarmColorManager();
        // With several rows left, subProcessor2 chooses the next special stage.
        if(allDb.size() == 1)
        {
            found = true;
        }
        else
        {
            subProcessor2();
        }
    }

    /**
     * Moves index to the next special stage that can still split the candidates. From 0, the
     * continent stage 1 is used only if cell 5 differs between rows, otherwise it falls to stage
     * 1's check of cell 8; from there it goes to 2 if cell 8 differs, otherwise on to the default.
     */
    public void subProcessor2()
    {
        boolean noDifferences = true;
        switch (index)
        {
            case 0:
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[5].equals(allDb.get(i - 1)[5]))
                    {
                        noDifferences = false;
                        break;
                    }
                }
                if(!noDifferences)
                {
                    index++;
                    return;
                }
                else
                {
                    index++;
                    noDifferences = true;
                }
            case 1:
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[8].equals(allDb.get(i - 1)[8]))
                    {
                        noDifferences = false;
                        break;
                    }
                }
                if(!noDifferences)
                {
                    index++;
                    return;
                }
                else
                {
                    index++;
                    noDifferences = true;
                }
            // Both default branches add one, so stage 3 (cell 17) is never skipped, and from 3 on
            // each call advances to the next name guess; e.g. a No at index 4 moves the guess from
            // row 0 to row 1.
            default:
                for(int i = 1; i < allDb.size(); i++)
                {
                    if(!allDb.get(i)[17].equals(allDb.get(i - 1)[17]))
                    {
                        noDifferences = false;
                        break;
                    }
                }
                if(!noDifferences)
                {
                    index++;
                }
                else
                {
                    index++;
                }
        }
    }

    /**
     * Writes the special question for the given stage, built from the answers of allDb.get(0), or
     * from index 4 on guesses the name of row index - 4.
     */
    public void notYesOrNoQs(int index)
    {
        switch(index)
        {
            case 0:
                // The answer part of row 0's cell is placed between the localized prefix and a
                // closing "?".
                chatbox.setText(specialQs[0]+ allDb.get(0)[1].substring(allDb.get(0)[1].indexOf("?") + 2)+ "?");
                break;
            case 1:
                chatbox.setText(specialQs[1]+ allDb.get(0)[5].substring(allDb.get(0)[5].indexOf("?") + 2)+ "?");
                break;
            case 2:
                // Starts five characters after the "?", so besides "? " the first three characters
                // of the answer are left out.
                chatbox.setText(specialQs[2]+ allDb.get(0)[8].substring(allDb.get(0)[8].indexOf("?") + 5)+ "?");
                break;
            case 3:
                if((allDb.get(0)[17].substring(allDb.get(0)[17].indexOf("?") + 2)).startsWith(famousForHeading))
                {
                    if(language.equals("Deutsch"))
                    {
                        chatbox.setText(specialQs[3]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf("?") + 10)+ "?");
                    }
                    else if(language.equals("español"))
                    {
                        chatbox.setText(specialQs[3]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf("?") + 9)+ "?");
                    }
                    else
                    {
                        chatbox.setText(specialQs[3]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf("?") + 7)+ "?");
                    }
                }
                else
                {
                    if(language.equals("Deutsch"))
                    {
                        // The German cut points are found by searching for spaces from fixed
                        // positions 28, 33 and 35 of the cell, so they depend on the exact length
                        // of the text in front of them; the verb gets the "st " ending from
                        // specialQs[5].
                        chatbox.setText(specialQs[4]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 28), allDb.get(0)[17].indexOf(" ", 33))+ specialQs[5]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 35) + 1)+ "?");
                    }
                    else if(language.equals("español"))
                    {
                        // The first letter of the word after the space found from position 24 is
                        // upper-cased; if that word ends in "é" it is replaced by "aste " (e.g.
                        // "pinté" becomes "Pintaste"), otherwise "ste " is appended.
                        String comienzo = allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 24) + 1, allDb.get(0)[17].indexOf(" ", 24) + 2).toUpperCase();
                        if(allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 24), allDb.get(0)[17].indexOf(" ", 27)).endsWith("é"))
                        {
                            chatbox.setText(comienzo + allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 24) + 2, allDb.get(0)[17].indexOf(" ", 27) - 1)+ specialQs[5]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 29) + 1)+ "?");
                        }
                        else
                        {
                            chatbox.setText(comienzo + allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 24) + 2, allDb.get(0)[17].indexOf(" ", 27))+ specialQs[4]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf(" ", 29) + 1)+ "?");
                        }
                    }
                    else
                    {
                        chatbox.setText(specialQs[4]+ allDb.get(0)[17].substring(allDb.get(0)[17].indexOf("?") + 4)+ "?");
                    }
                }
                break;
            default:
                // Guesses row index - 4; a single remaining row sets stage 0, so the next Yes/No
                // ends the game. Once the guesses run past the last row, the app gives up with the
                // wrong-information message and records its win.
                if(index - 4 < allDb.size())
                {
                    chatbox.setText(gameMessages[6] + allDb.get(index - 4)[0] + "?");
                    appIsAskingThis = allDb.get(index - 4)[0];
                    if(allDb.size() == 1)
                    {
                        questionNumber = 0;
                    }
                }
                else
                {
                    chatbox.setText(gameMessages[3]);
                    questionNumber = 0;
                    gameEnded = true;
                    SharedPreferences.Editor levelAdapterEditor = levelAdapter.edit();
                    levelAdapterEditor.putInt("last three sum", levelAdapter.getInt("last three sum", 1) + 1);
                    levelAdapterEditor.commit();
                    SharedPreferences.Editor rulesOfEngagementEditor = rulesOfEngagement.edit();
                    rulesOfEngagementEditor.putInt("Games won by app", rulesOfEngagement.getInt("Games won by app",0) + 1);
                    rulesOfEngagementEditor.commit();
                    backToBack = false;
                }
        }
    }

    /**
     * After a special-stage filter, either asks the final "Are you ...?" about a lone candidate,
     * ends the game when no candidate is left, or gives the turn back to the user, then advances
     * any open sub-question chain.
     */
    public void commonToNotYesAndNoQs()
    {
        if(found)
        {
            userToMove = false;
            // During name guesses the question was already a name, so no new question is written;
            // onClickYes ends the game right after.
            if(index < 4)
            {
                chatbox.setText(gameMessages[6] + allDb.get(0)[0] + "?");
            }
            allDb.clear();
            questionNumber = 0;
        }
        else if(allDb.size() == 0)
        {
            userToMove = false;
            // finishingOnYes ends and records the game; the app then shows it gives up.
            finishingOnYes();
            chatbox.setText(gameMessages[3]);
        }
        else
        {
            userToMove = true;
            chatbox.setText(gameMessages[1]);
        }
        if(subQsActive)
        {
            bridgeToSubQs();
        }
    }

    /**
     * Shows how much of the starting list is left: 70 % or more green, 30 % up to 70 % yellow,
     * less red. E.g. 5 of 20 rows gives 0.25, red. With no starting rows the ratio is NaN, every
     * test fails and red is chosen.
     */
    public void alarmColorManager()
    {
        if((currentCharacterCount/initialCharacterCount) >= 0.7)
        {
            alarmColor.setBackgroundResource(R.color.colorGreen);
        }
        else if(((currentCharacterCount/initialCharacterCount) >= 0.3) & ((currentCharacterCount/initialCharacterCount) < 0.7))
        {
            alarmColor.setBackgroundResource(R.color.colorYellow);
        }
        else
        {
            alarmColor.setBackgroundResource(R.color.colorRed);
        }
    }

    /**
     * Empties the static lists and CharacterSelection.allRows before leaving; an unfinished game
     * returns to MainActivity, while a game the app has ended goes to PostPlay.
     */
    @Override
    public void onBackPressed()
    {
        allDb.clear();
        pivotOne.clear();
        CharacterSelection.allRows.clear();
        Intent i;
        if(backToBack)
        {
            i = new Intent(InPlay.this, MainActivity.class);
            startActivity(i);
        }
        else
        {
            i = new Intent(InPlay.this, PostPlay.class);
            startActivity(i);
        }
        InPlay.this.finish();
    }
}
