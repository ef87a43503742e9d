/*
 * Runs the app from its launcher under Robolectric, against the server started by TestEnv, and
 * prints the visible texts of the splash screen and then the shelf. open builds an activity
 * through its full setup and lets the main looper run for a second. print settles the looper again
 * and walks the view tree. The shelf is printed only once its list holds rows besides its headers.
 */
package com.minobex.zhuishu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevex.TestEnv;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: `mvn -B test -Dtest=AppStart` runs the program from its launcher and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestEnv.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher);
        print(splash);
        // the splash counts five seconds down, then opens the shelf
        TestEnv.await(splash::isFinishing);
        // The shelf is whatever activity the splash started.
        Activity shelf = open(shadowOf(splash).getNextStartedActivity());
        ListView list = (ListView) shelf.findViewById(R.id.topicList);
        // Header views count towards the adapter of a ListView with headers, so only a larger
        // count means real rows have loaded.
        TestEnv.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        print(shelf);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so the intent must name one
        // explicitly.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    private static void settle() {
        // Runs the main-looper tasks that fall due within the next second of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void print(Activity a) {
        settle();
        System.out.println("== " + a.getClass().getSimpleName());
        walk(a.getWindow().getDecorView());
    }

    private static void walk(View v) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
