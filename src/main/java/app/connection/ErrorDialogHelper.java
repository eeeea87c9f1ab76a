package app.connection;

import android.content.DialogInterface;

public final class ErrorDialogHelper extends ResolutionFragment {
  @Override
  public void onCancel(DialogInterface dialog) {
    throw null;
  }
}
