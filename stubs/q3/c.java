/* Stand-in for an obfuscated type of a bundled library that app.support.ProviderFactory asks its registry for; no member of it is called. */
package q3;

public interface c {
}
