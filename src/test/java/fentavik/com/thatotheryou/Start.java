/*
 * Runs the app's launcher screen off-device and prints it. `main` hands this class to JUnit so
 * that the Robolectric runner builds an Android environment. `launch` then applies the chosen
 * language, starts the launcher activity and prints its title and shown texts, and the exit code
 * reports whether that worked.
 */
package fentavik.com.thatotheryou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The start, not a test: launches the manifest's launcher activity in Robolectric with the device
 * language of -Dlang (en, de, es, ...) and prints the texts its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        // JUnit catches failures instead of throwing them, so the traces are printed here and the
        // exit code is 1 unless every test passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        String lang = System.getProperty("lang", "en");
        // The "+" adds a language qualifier to the resource configuration. Setting the default
        // locale as well covers code that reads `Locale.getDefault()` instead of the resources.
        RuntimeEnvironment.setQualifiers("+" + lang);
        Locale.setDefault(new Locale(lang));
        // `setup()` takes the activity through create, start and resume, so its first screen is
        // laid out before anything is read from it.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher()).asSubclass(Activity.class)).setup().get();
        System.out.println("[" + activity.getTitle() + "]");
        print(activity.findViewById(android.R.id.content));
    }

    private static String launcher() {
        android.content.Intent main = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This takes the first launcher match; `get(0)` throws when the package declares none.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    private static void print(View view) {
        // Depth-first walk over the views. A `TextView` with empty text is skipped, and only
        // `ViewGroup`s are descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
