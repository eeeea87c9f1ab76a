/*
 * Holds a session name and the elapsed-realtime reading taken when the object is created.
 */
package app.measurement;

import android.os.SystemClock;

import java.util.Objects;

import app.support.AppUtils;

public final class SessionStart {
   public final String name;
   public long startTime;

   public SessionStart(BackgroundUploader uploader) {
      // The name comes from the uploader's id generator; the other constructor takes the caller's
      // name instead.
      String generatedName = uploader.getIdGenerator().nextId();
      this.name = generatedName;
      Objects.requireNonNull(uploader.getConfig());
      this.startTime = SystemClock.elapsedRealtime();
   }

   public SessionStart(BackgroundUploader uploader, String name, AppUtils utils) {
      this.name = name;
      Objects.requireNonNull(uploader.getConfig());
      this.startTime = SystemClock.elapsedRealtime();
   }
}
