/* Stand-in for an obfuscated class of a bundled library that app.support.ProviderFactory builds (kind 1) from an environment and a module. */
package n3;

public class x_2 {
    public final b_2 environment;
    public final k_2 module;

    public x_2(b_2 environment, k_2 module) {
        this.environment = environment;
        this.module = module;
    }
}
