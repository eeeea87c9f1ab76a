/*
 * Tests the app's launcher activity under TrackingApplication: that the manifest's launch intent
 * names ExitConfirmActivity, that the application records each created activity, and that back
 * must be pressed twice, with the first press consumed and the second finishing every tracked
 * activity.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExitConfirmActivityTest {

    /**
     * A single back key-down event is reused for both presses.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** The start: the manifest's launcher activity, launched under TrackingApplication. */
    @Test
    public void startsTheLauncherActivityUnderTrackingApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager builds this intent from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(ExitConfirmActivity.class, launch).setup().get();
        assertEquals(ExitConfirmActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(app, TrackingApplication.instance);
        assertTrue(TrackingApplication.instance.activities.contains(activity));
        // Printed for the test log only; nothing here is asserted.
        System.out.println("Started " + activity.getLocalClassName() + " under " + app.getClass().getName()
                + "; window shown: " + activity.getWindow().getDecorView().isShown());
    }

    @Test
    public void firstBackPressIsConsumedAndSecondFinishesEveryTrackedActivity() {
        ActivityController<ExitConfirmActivity> first = Robolectric.buildActivity(ExitConfirmActivity.class).setup();
        ExitConfirmActivity second = Robolectric.buildActivity(ExitConfirmActivity.class).setup().get();

        // true means the first press was consumed, and no tracked activity is finishing yet.
        assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        for (Activity a : TrackingApplication.instance.activities) {
            assertFalse(a.isFinishing());
        }

        second.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        // The second press finishes the first activity too, though it never got a key, because
        // every tracked activity is finished.
        assertTrue(first.get().isFinishing());
        assertTrue(second.isFinishing());
    }
}
