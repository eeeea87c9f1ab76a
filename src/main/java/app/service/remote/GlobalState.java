/*
 * Process-wide static state: a lock object, a version int, and an initialized flag that is to be
 * accessed only while holding sLock.
 */
package app.service.remote;

import javax.annotation.concurrent.GuardedBy;

public final class GlobalState {
   public static final Object sLock = new Object();
   public static int sMetadataVersion;
   @GuardedBy("sLock")
   public static boolean sInitialized;
}
