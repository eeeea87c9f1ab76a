package app.analytics;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {
   public void onChange(boolean selfChange) {
      FlagUris.dirty.set(true);
   }

   public ChangeObserver() {
      super((Handler)null);
   }
}
