/*
 * Defines a mode constant; the static initializer only asks for the class loader and does nothing
 * with the result.
 */
package app.remote;

public final class LoaderHolder {

    static {
        LoaderHolder.class.getClassLoader();
    }

    public static final int DEFAULT_MODE = 0;
}
