/*
 * A Callable that builds a SnapshotState from the held ConfigHolder's config field, read when call
 * runs rather than at construction.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class ViewStateCallable implements Callable<SnapshotState> {
    public final ConfigHolder state;

    public ViewStateCallable(ConfigHolder configHolder) {
        this.state = configHolder;
    }

    @Override // java.util.concurrent.Callable
    public final SnapshotState call() {
        ConfigHolder configHolder = this.state;
        return new SnapshotState(configHolder.config);
    }
}
