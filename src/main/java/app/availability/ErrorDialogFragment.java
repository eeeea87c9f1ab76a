/*
 * A dialog fragment that shows the dialog a caller stored in the dialog field, or else a lazily
 * built empty alert dialog, and passes cancel events to an optional listener.
 */
package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.service.remote.Checks;

public class ErrorDialogFragment extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public Dialog defaultDialog;
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog currentDialog = this.dialog;
        if (currentDialog == null) {
            j0 = false;
            // The fallback dialog is built on the first call and reused on later ones; its context
            // is null-checked before the builder runs.
            if (this.defaultDialog == null) {
                Context context = m();
                Checks.checkNotNull(context);
                this.defaultDialog = new AlertDialog.Builder(context).create();
            }
            return this.defaultDialog;
        }
        return currentDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With no listener assigned, the cancel event is dropped.
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
