package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/** Shows an error dialog in a platform dialog fragment, for activities without the support fragments. */
public class AppContext extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    private Dialog placeholder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        }
        // Restored without its dialog: show nothing.
        setShowsDialog(false);
        if (placeholder == null) {
            placeholder = new AlertDialog.Builder(getActivity()).create();
        }
        return placeholder;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
