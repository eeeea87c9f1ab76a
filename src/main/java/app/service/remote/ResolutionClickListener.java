/*
 * Base dialog click listener. Each click runs the subclass's execute, logs a failure to find an
 * activity instead of rethrowing it, and dismisses the dialog in every case.
 */
package app.service.remote;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import app.util.XorStrings;

public abstract class ResolutionClickListener implements DialogInterface.OnClickListener {
    public ResolutionClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            this.execute();
        } catch (ActivityNotFoundException e) {
            String defaultMessage = XorStrings.decodeXor("", "");
            String fingerprintMessage = XorStrings.decodeXor("", "");
            String message;
            // The logged message depends on the device build fingerprint
            if (true == Build.FINGERPRINT.contains(XorStrings.decodeXor("", ""))) {
                message = fingerprintMessage;
            } else {
                message = defaultMessage;
            }

            Log.e(XorStrings.decodeXor("", ""), message, e);
        } finally {
            // Runs whether execute succeeded, threw ActivityNotFoundException or threw anything
            // else. In the last case the exception propagates after the dismissal.
            dialog.dismiss();
        }

    }

    public abstract void execute();
}
