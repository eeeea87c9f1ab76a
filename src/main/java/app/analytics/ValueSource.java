/*
 * Supplier of a value of type T, implemented by the providers here.
 */
package app.analytics;

public interface ValueSource<T> {
    T get();
}
