package app.dynamic;

import t1.a_2;

/** Wraps an object (a context, an activity, a value) as a binder for a call to the measurement service. */
public final class ObjectWrapper<T> extends a_2.a_3 {
    public final T value;

    public ObjectWrapper(T value) {
        this.value = value;
    }

    /** The object inside a wrapper that came through a service call. */
    public static Object unwrap(a_2 wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<?>) wrapper).value;
        }
        throw new IllegalArgumentException("Not a wrapper of this process: " + wrapper);
    }
}
