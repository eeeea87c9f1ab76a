/*
 * Checks that once the launcher activity is set up, showing the system UI makes its decor view's
 * listener restore immersive sticky fullscreen with hidden navigation.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import app.browser.ExitConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVisibilityListenerTest {

    @Test
    public void theLaunchedActivityGetsTheImmersiveFlagsBackWhenTheSystemUiShows() {
        ExitConfirmActivity activity = Robolectric.buildActivity(ExitConfirmActivity.class).setup().get();
        assertSame(activity, ExitConfirmActivity.instance);
        View decor = activity.getWindow().getDecorView();

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Setting the flags alone notifies no one; dispatching the change is what runs the
        // activity's listener.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);

        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the three flags ignores any other bits the listener sets.
        assertEquals(immersive, decor.getSystemUiVisibility() & immersive);
    }
}
