/* Stand-in for an obfuscated module type of a bundled library that app.support.ProviderFactory hands on (kind 1); no member of it is called. */
package n3;

public interface k_2 {
}
