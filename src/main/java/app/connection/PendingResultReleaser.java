/*
 * Ties a pending result's release to garbage collection: when this holder is finalized, it hands
 * the result's inner result to releaseIfPossible.
 */
package app.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
    public final BasePendingResult result;

    public PendingResultReleaser(BasePendingResult basePendingResult) {
        this.result = basePendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.releaseIfPossible(this.result.result);
        super.finalize();
    }
}
