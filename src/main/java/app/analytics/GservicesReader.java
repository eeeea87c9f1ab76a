/*
 * Reads string flag values from a content provider through FlagUris.query, with the caller's
 * identity cleared. getInstance creates one shared reader: a live one that registers a content
 * observer when the permission check returns 0, or an inert one with a null context whose read
 * always returns null. A live read first checks that the running user is unlocked and caches a
 * positive answer in GservicesState, so the check stops once the user has been seen unlocked.
 * Query failures are logged and reported as null.
 */
package app.analytics;

import app.util.XorStrings;
import android.content.Context;
import android.database.ContentObserver;
import android.os.UserManager;
import android.util.Log;

import app.support.AppUtils;
import javax.annotation.Nullable;

public final class GservicesReader implements FlagReader {
    /**
     * Created lazily by getInstance and guarded by the class lock.
     */
    public static GservicesReader instance;
    @Nullable
    public final Context context;
    @Nullable
    public final ContentObserver observer;

    /**
     * Inert reader: with no context, read always returns null.
     */
    public GservicesReader() {
        this.context = null;
        this.observer = null;
    }

    public GservicesReader(Context context2) {
        this.context = context2;
        ChangeObserver contentObserverImpl = new ChangeObserver();
        this.observer = contentObserverImpl;
        // Passing true for notifyForDescendants watches every URI under CONTENT_URI, not just the
        // exact one.
        context2.getContentResolver().registerContentObserver(FlagUris.CONTENT_URI, true, contentObserverImpl);
    }

    public static GservicesReader getInstance(Context context2) {
        GservicesReader gservicesReader;
        synchronized (GservicesReader.class) {
            // Chosen once; later calls return the same reader even if the permission changes.
            if (instance == null) {
                instance = AppUtils.checkAppOpPermission(context2, XorStrings.decodeXor("", "")) == 0 ? new GservicesReader(context2) : new GservicesReader();
            }
            gservicesReader = instance;
        }
        return gservicesReader;
    }

    @Override
    @Nullable
    public final String read(String str) {
        Context context2 = this.context;
        if (context2 != null) {
            boolean locked = false;
            // The lookup is skipped while the running user is still locked.
            check:
            {
                // The unsynchronized read skips locking once the check has passed.
                if (GservicesState.isAvailable() && !GservicesState.userUnlockChecked) {
                    boolean unlocked;
                    synchronized (GservicesState.class) {
                        // Rechecked under the lock because another thread may have finished the
                        // check since the first read; leaving the block keeps locked false.
                        if (GservicesState.userUnlockChecked) {
                            break check;
                        }
                        int attempt = 1;
                        while (true) {
                            // Allows two attempts, refetching the UserManager after a
                            // NullPointerException.
                            if (attempt <= 2) {
                                if (GservicesState.userManager == null) {
                                    GservicesState.userManager = context2.getSystemService(UserManager.class);
                                }
                                UserManager userManager = GservicesState.userManager;
                                // Without a UserManager service, the user is treated as unlocked.
                                if (userManager == null) {
                                    unlocked = true;
                                    break;
                                }
                                try {
                                    // A user that is not running also counts as unlocked.
                                    unlocked = userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle());
                                } catch (NullPointerException e) {
                                    Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                                    // Drops the cached manager so the next attempt fetches a fresh
                                    // one.
                                    GservicesState.userManager = null;
                                    attempt++;
                                    continue;
                                }
                            } else {
                                // After two failed attempts the user counts as locked, and the
                                // flag stays unset so the next read checks again.
                                unlocked = false;
                            }
                            if (unlocked) {
                                // The manager is released once unlocked, since the check never
                                // runs again.
                                GservicesState.userManager = null;
                            }
                            break;
                        }
                        if (unlocked) {
                            GservicesState.userUnlockChecked = true;
                        }
                    }
                    if (!unlocked) {
                        locked = true;
                    }
                }
            }
            if (!locked) {
                try {
                    // The provider call runs with the caller's identity cleared.
                    return (String) AppUtils.callWithClearedIdentity(() -> FlagUris.query(context2.getContentResolver(), str));
                } catch (IllegalStateException | SecurityException | NullPointerException e) {
                    String valueOf = String.valueOf(str);
                    String prefix = XorStrings.decodeXor("", "");
                    Log.e(XorStrings.decodeXor("", ""), prefix.concat(valueOf), e);
                    // A failing provider is reported the same way as a missing value.
                    return null;
                }
            }
        }
        return null;
    }
}
