package app.analytics;

import analytics.ConfigException;
import java.util.ArrayList;
import java.util.List;

/**
 * An app's loaded script (from its remote config) and the events handed to it: the runtime the
 * script runs in, its host functions (put in by the config cache), and the event it was last offered
 * with the events it added.
 */
public final class ConfigHolder implements y1.o0_2 {
    public final ScriptRuntime config = new ScriptRuntime();
    public final Pending pending = new Pending();
    /** Whether the script's statements ran. */
    public boolean loaded;

    /** Runs the script's statements, which bind its functions in the global scope. */
    public final void load(ConfigMessage2 message) throws ConfigException {
        try {
            List items = message.getItemsList();
            config.evaluate(config.globalScope, (ProtoSettings[]) items.toArray(new ProtoSettings[0]));
            loaded = true;
        } catch (RuntimeException e) {
            throw new ConfigException(e);
        }
    }

    /**
     * Hands the event to the script: it becomes the pending head, with no added events yet. False when
     * no script is loaded (then the event goes on unchanged).
     */
    public final boolean offer(y1.b_2 event) throws AnalyticsException {
        pending.head = event;
        pending.batch.clear();
        pending.replaced = false;
        return loaded;
    }

    /** Whether the script replaced the event it was offered. */
    public final boolean isFull() {
        return pending.replaced;
    }

    /** The event the script works on and the events it adds. */
    public static final class Pending {
        public Object head;
        public final List batch = new ArrayList();
        public boolean replaced;
    }
}
