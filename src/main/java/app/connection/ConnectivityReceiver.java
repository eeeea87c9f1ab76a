/*
 * Broadcast receiver that waits for an intent whose data URI has a particular scheme-specific
 * part, then dismisses its owner's dialog and unregisters itself.
 */
package app.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.XorStrings;

public final class ConnectivityReceiver extends BroadcastReceiver {
  public final ProgressDialogCleanup owner;
  public Context context;

  public ConnectivityReceiver(ProgressDialogCleanup progressDialogCleanup) {
    this.owner = progressDialogCleanup;
  }

  /**
   * Clears context after unregistering, so a second call finds it null and does nothing.
   */
  public final synchronized void unregister() {
    if (this.context != null) {
      this.context.unregisterReceiver(this);
    }
    this.context = null;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Uri uri = intent.getData();
    String string = null;
    // Without a data URI the string stays null, and equals returns false for null, so nothing
    // happens.
    if (uri != null) {
      string = uri.getSchemeSpecificPart();
    }
    if (XorStrings.decodeXor("", "").equals(string)) {
      this.owner.dismissDialog();
      this.unregister();
    }
  }
}
