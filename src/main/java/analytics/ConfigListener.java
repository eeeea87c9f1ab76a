package analytics;

import app.analytics.CallableFunction;
import app.measurement.ResponseCache;
import java.util.concurrent.Callable;

/**
 * One of the host functions the config cache binds in an app's script (kind 1): the runtime's plain
 * function, which yields nothing (what it hands the script is not in the tree).
 */
public final class ConfigListener implements Callable {
    public final ResponseCache cache;
    public final int kind;

    public ConfigListener(ResponseCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return new CallableFunction();
    }
}
