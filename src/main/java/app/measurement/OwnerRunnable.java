/*
 * Deferred task that, when the user store holds no GMP app id, applies consent values from a
 * Bundle at the given timestamp through its EventManager, and otherwise only logs a warning.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;
import android.text.TextUtils;

public final class OwnerRunnable implements Runnable {
  public final EventManager owner;
  public final Bundle extras;
  public final long timestamp;

  public OwnerRunnable(EventManager eventManager, Bundle bundle, long timestamp) {
    this.owner = eventManager;
    this.extras = bundle;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    if (TextUtils.isEmpty(owner.owner.getUserStore().getGmpAppId())) {
      owner.setConsentFromBundle(this.extras, 0, this.timestamp);
    } else {
      owner.owner.getLogger().warning
                .logMessage(XorStrings
                      .decodeXor("", ""));
    }
  }
}
