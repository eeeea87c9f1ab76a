/*
 * Stand-in for the support library's dialog fragment (androidx.fragment.app.DialogFragment), which
 * no reachable registry serves: once added, it shows the dialog it creates. Members keep the short
 * names the callers use.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener {
    /** Whether it shows its dialog. */
    public boolean j0 = true;
    /** Whether the dialog can be cancelled. */
    public boolean p0 = true;
    /** Whether it was shown by the app itself. */
    public boolean q0;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(m());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    void onAdded() {
        Dialog dialog = onCreateDialog(null);
        if (j0) {
            dialog.setCancelable(p0);
            dialog.setOnCancelListener(this);
            dialog.show();
        }
    }
}
