/*
 * Keeps the activity's window in sticky immersive fullscreen by writing the hide-status-bar and
 * hide-navigation flags back whenever the system reports a visibility change.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import app.browser.ExitConfirmActivity;

public final class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final ExitConfirmActivity activity;

    public FullscreenVisibilityListener(ExitConfirmActivity a) {
        activity = a;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        Activity activity = this.activity;
        ExitConfirmActivity instance = ExitConfirmActivity.instance;
        // The reported flags in i are not read; the same fixed set of flags is written on every
        // change.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}
