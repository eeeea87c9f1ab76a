/*
 * Extends the Cocos2d-x game activity so that back must be pressed twice to exit. Creation
 * registers it in the application's shared activity list and static instance and attaches a system
 * UI visibility listener; the back handler finishes every listed activity.
 */
package app.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import app.util.XorStrings;

import app.bridge.FullscreenVisibilityListener;
import app.bridge.SettingsStore;

import org.cocos2dx.javascript.AppActivity;

public class ExitConfirmActivity extends AppActivity {
    /** The app's one activity, as the bridge reads it; set when it is created. */
    public static ExitConfirmActivity instance;

    /**
     * Milliseconds of the press that showed the toast; zero makes the first press always show it.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingApplication.instance.activities.add(this);
        instance = this;
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
    }

    // A second back press within two seconds finishes every tracked activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: after a press at 0 ms, one at 1500 ms finishes activities, while one at
            // 2500 ms restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                android.widget.Toast.makeText(getApplicationContext(), XorStrings.decodeXor("", ""), android.widget.Toast.LENGTH_SHORT).show();
                // Consuming the event keeps the first press from closing the activity.
                return true;
            }
            TrackingApplication app = TrackingApplication.instance;
            new SettingsStore();
            for (Activity act : app.activities) {
                act.finish();
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
