/*
 * Shows the game's instructions in German, Spanish or English, chosen from the device's default
 * locale. onCreate first points messages at one of the three text arrays. It then fills ten
 * paragraph views with entries 0 to 9 of that array and, for German or Spanish, the title view
 * with entry 10. Pressing back starts a new MainActivity and closes this screen rather than simply
 * popping it.
 */
package fentavik.com.thatotheryou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

public class Instructions extends Activity {

    /**
     * Each view is looked up and filled once in onCreate: paragraphN takes messages[N-1], and
     * title is only written for the German and Spanish arrays.
     */
    TextView paragraph1, paragraph2, paragraph3, paragraph4, paragraph5, paragraph6, paragraph7, paragraph8, paragraph9, paragraph10, title;

    /**
     * Ten entries, indexes 0 to 9, shown in order in paragraph1 to paragraph10, so reordering them
     * reorders the screen. There is no title entry, so for English the title keeps whatever text
     * the layout gives it.
     */
    String[] English = {
            "The game is really simple. You probably know already that it´s about guessing which famous character your counterpart has chosen to be. The app will try and guess who your other you is and you´ll try to guess who the app chose.",
            "There are two pairs of special questions that you can ask. They´re special because they´re not Yes or No questions, that´s why you have to earn the right to use them.",
            "The first pair of special questions are the \"Where and When were you born?\" questions. To use them you need to know three things first: The gender of the character, whether they´re still alive and whether they´re real people.",
            "The second pair gives you information on either the first letter of the character´s name or something in particular that the character has done. To use one of these, you have to know the character´s profession first. By the way, you can only use one of these two questions because if you used both it would get too easy.",
            "There´s something you need to know about fictional characters: If they don´t die in the story, they´re still alive. Example: Sherlock Holmes is still alive but Severus Snape is not.",
            "Before starting to play you´ll select how the winner of a match is to be decided. It´s kind of like tennis. The match will be divided into sets and the sets into games, so you´ll get to decide how many games make up a set and how many sets the winner of a match will need to win.",
            "Another thing: When you start playing you´ll notice that the name of the character you chose is displayed on the upper left corner of the screen. That display is only for you, the app´s brain can´t read that.",
            "That´s about it, the rest you can easily learn while you´re playing.",
            "Currently there are 45 characters to choose from. We´ll be adding more, don´t worry.",
            "Enjoy!" };

    /**
     * Eleven entries: 0 to 9 go to the paragraphs and 10 is the title. onCreate reads index 10
     * from any non-English array, so removing an entry here throws ArrayIndexOutOfBoundsException.
     */
    String[] Deutsch = {
            "Das Spiel ist sehr einfach. Du magst schon wissen, dass es darum geht, richtig zu erraten, welchen Namen dein Gegenüber adoptierte. Die App versucht zu raten, wer du bist und du musst raten, wer die App ist.",
            "Es gibt ein Paar spezielle Fragen, die du benutzen kannst. Sie sind speziell, weil sie keine Ja oder Nein Fragen sind. Deswegen muss man das Recht verdienen, sie einzusetzen.",
            "Das erste Paar spezieller Fragen sind die \"Wann und Wo bist du geboren?\" Fragen. Um sie zu benutzen musst du zuerst drei Dinge wissen: Das Geschlecht der Figur, ob sie noch lebendig ist und ob sie ein realer Mensch ist.",
            "Das zweite Paar informiert dich entweder über den ersten Buchstabe vom Namen der Figur oder etwas besonderes, das die Figur gemacht hat. Um eine von diesen zu benutzen, musst du zuerst den Beruf der Figur kennen. Übrigens, du kannst nur eine von denen benutzen, weil sonst alles zu leicht für dich wird.",
            "Es gibt doch etwas, das du über fiktive Figuren wissen solltest: Wenn sie in der Geschichte nicht sterben, sind sie noch am Leben. Beispiel: Sherlock Holmes lebt noch aber Severus Snape lebt nicht mehr.",
            "Vor dem Anfang musst du entscheiden, wie der Gewinner des Spiels gewählt werden soll. Es ist wie beim Tennis. Das Spiel wird in Sätze geteilt und die Sätze in Spiele. So kannst du entscheiden. wie viele Spiele machen einen Satz aus und wie viele Sätze der Gewinner des Matches gewinnen muss.",
            "Noch was: Beim Anfang des Spiels wirst du merken, dass der Name deiner Figur auf der oberen linken Ecke gezeigt wird. Diese Information ist nur für dich; die App kann es nicht lesen.",
            "Das ist Alles. Der Rest kann beim Spielen einfach gelernt werden.",
            "Zur Zeit gibt´s 45 Namen, unter denen man einen aussuchen kann. Wir werden noch Namen dazu addieren. Keine Sorge.",
            "Viel Spaß!", "Willkommen" };






    /**
     * Same shape as the German array: ten paragraphs, then the title at index 10, which is
     * required for the same reason.
     */
    String[] Spanish = {
            "El juego es muy simple. Probablemente ya sabes que se trata de adivinar el personaje que tu contraparte ha escogido. La app intenta adivinar quién has escogido tú y tú haces lo mismo con el personaje que la app escogió.",
            "Hay dos pares de preguntas especiales que puedes hacer. Son especiales porque no son preguntas Si ó No, es por eso que te tienes que ganar el derecho a usarlas.",
            "El primer par de preguntas especiales son las preguntas \"Dónde y Cuándo naciste?\". Para utilizarlas necesitas antes saber tres cosas: El género del personaje, si aún están vivos y si se trata de personas reales.",
            "El segundo par te entrega información sobre la primera letra del nombre del personaje y sobre algo en particular que el personaje haya hecho. Para utilizar una de ellas, tienes que saber la actividad del personaje primero. Sólo podrás ocupar una de estas dos preguntas porque de otra forma te sería muy fácil adivinar.",
            "Hay algo que debes saber sobre personajes de ficción: Si no mueren en la historia, entonces siguen vivos. Ejemplo: Sherlock Holmes sigue vivo pero Severus Snape no.",
            "Antes de comenzar a jugar, seleccionarás la forma en que se decide el ganador del match. Es un poco como el tenis. El match se divide en sets y estos en juegos; tu decides cuántos juegos hacen un set y cuántos sets se deben ganar para ganar el match.",
            "Lo último: Al comenzar a jugar notarás que el nombre del personaje que has elegido se muestra en el rincón izquierdo de la pantalla. La app no puede leer el nombre, se muestra sólo para tu comodidad.",
            "Eso es todo, el resto lo puedes aprender facilmente mientras juegas.",
            "Actualmente hay 45 personajes de donde elegir. Añadiremos más, no te preocupes",
            "Disfruta!", "Saludos" };

    /**
     * Starts empty and is replaced in onCreate before any index is read. Assignment makes it refer
     * to the chosen array itself, not a copy.
     */
    String[] messages = {};
    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instructions);

        // getDisplayLanguage() names the language in the default locale's own language, so a
        // German device gives "Deutsch" and a Spanish one gives "español" in lower case. Those are
        // exactly the case labels below. A French device, for example, gives "français", matches
        // neither label and falls to English.
        language = Locale.getDefault().getDisplayLanguage();

        // The String switch compares exactly, so any difference in spelling or capitalisation
        // lands in the English default.
        switch (language) {
            case "Deutsch":
                messages = Deutsch;
                break;
            case "español":
                messages = Spanish;
                break;
            default:
                messages = English;
                break;
        }

        // Every paragraph id must exist in the instructions layout, because findViewById returning
        // null would make the following setText throw.
        paragraph1 = findViewById(R.id.paragraph1);
        paragraph1.setText(messages[0]);

        paragraph2 = findViewById(R.id.paragraph2);
        paragraph2.setText(messages[1]);

        paragraph3 = findViewById(R.id.paragraph3);
        paragraph3.setText(messages[2]);

        paragraph4 = findViewById(R.id.paragraph4);
        paragraph4.setText(messages[3]);

        paragraph5 = findViewById(R.id.paragraph5);
        paragraph5.setText(messages[4]);

        paragraph6 = findViewById(R.id.paragraph6);
        paragraph6.setText(messages[5]);

        paragraph7 = findViewById(R.id.paragraph7);
        paragraph7.setText(messages[6]);

        paragraph8 = findViewById(R.id.paragraph8);
        paragraph8.setText(messages[7]);

        paragraph9 = findViewById(R.id.paragraph9);
        paragraph9.setText(messages[8]);

        paragraph10 = findViewById(R.id.paragraph10);
        paragraph10.setText(messages[9]);

        // Index 10 exists only in the Deutsch and Spanish arrays. The English array, which every
        // other language gets too, ends at index 9.
        title = findViewById(R.id.title);
        // This is a reference comparison. It is correct only because the default branch assigns
        // the English field itself, so messages is the same object exactly when English was
        // chosen.
        if (messages != English)
            title.setText(messages[10]);

    }

    @Override
    public void onBackPressed() {
        // Starting MainActivity again re-runs its onCreate, which reloads the character data and
        // picks a new random headline.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing means this screen is not left on the back stack under the new main screen.
        finish();
    }


}
