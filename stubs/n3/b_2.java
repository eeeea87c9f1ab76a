/*
 * Stand-in for an obfuscated environment of a bundled library that app.support.ProviderFactory
 * reads (kind 1): f takes the component built for a module and returns what the provider hands out.
 */
package n3;

public class b_2 {
    public final Handler f;

    public b_2(Handler f) {
        this.f = f;
    }

    public interface Handler {
        Object b(Object component);
    }
}
