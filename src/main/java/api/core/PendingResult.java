/*
 * Abstract result holder typed by Result, with a callback receiving a Status.
 */
package api.core;

import com.google.android.gms.common.api.Status;

public abstract class PendingResult<R extends Result> {

    public interface ResultCallback {
        void onResult(Status status);
    }

}
