package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.io.Closeable;
import java.io.IOException;

import api.core.PendingResult;
import api.core.Result;

/** A call's result to come. */
public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    /** The result, once there is one. */
    public R result;

    /** The result that stands for a failure with the status. */
    public abstract R createFailedResult(Status status);

    /** Fails the call with the status, unless it has its result already. */
    public final void forceFailureUnlessReady(Status status) {
        synchronized (this) {
            if (result == null) {
                result = createFailedResult(status);
            }
        }
    }

    /** Releases a result that holds something to close. */
    public static void releaseIfPossible(Result result) {
        if (result instanceof Closeable) {
            try {
                ((Closeable) result).close();
            } catch (IOException e) {
                // a result that fails to close holds nothing more
            }
        }
    }
}
