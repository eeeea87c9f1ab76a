/*
 * Each call builds a new UploadCallback from the stored cache and name, and wraps it with a
 * decoded text in a new ScriptFunction; nothing is kept between calls.
 */
package app.measurement;

import java.util.concurrent.Callable;

import app.analytics.ScriptFunction;
import app.analytics.UploadCallback;
import app.util.XorStrings;

public final class SessionCallable implements Callable {
    public final ResponseCache owner;
    public final String name;

    public SessionCallable(final ResponseCache owner, final String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object call() {
        final ResponseCache owner = this.owner;
        final String name = this.name;
        final UploadCallback callback = new UploadCallback(owner, name);
        final String text = XorStrings.decodeXor("", "");
        return new ScriptFunction(text, callback);
    }
}
