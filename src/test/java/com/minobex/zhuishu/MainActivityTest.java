/*
 * Drives the splash screen MainActivity and checks both ways it hands over to the shelf screen,
 * Tabhome: by its countdown running out, and by the skip button. Every test starts the local
 * BookServer first. The handover is then read as the next intent started from the activity's
 * shadow.
 */
package com.minobex.zhuishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tormevex.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestEnv.startServer();
    }

    private static void assertShelfStarted(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Tabhome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void countdownEndLeavesForShelf() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // Moving startTime five seconds into the past makes the countdown see its time as spent,
        // so the test does not wait in real time. await then runs the main looper until the
        // activity finishes, and the button must by then show a count of 0.
        activity.startTime = System.currentTimeMillis() - 5000;
        TestEnv.await(activity::isFinishing);
        assertEquals("跳过广告 0 ", activity.jumpButton.getText().toString());
        assertShelfStarted(activity);
    }

    @Test
    public void skipLeavesAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click alone finishes the activity: no looper idling is needed before the check.
        activity.jumpButton.performClick();
        assertTrue(activity.isFinishing());
        assertShelfStarted(activity);
    }
}
