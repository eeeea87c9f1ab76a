/*
 * Starts the stored intent for a result from the stored activity when the dialog button is
 * clicked, through the base listener's execute hook.
 */
package app.service.remote;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStartAction extends ResolutionClickListener {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityStartAction(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent starts nothing, and the base listener still dismisses the dialog.
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }

    }
}
