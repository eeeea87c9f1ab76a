package app.dynamic;

import app.session.SessionInfo;

/** Wraps an object of this process as a binder, to hand it through a binder call. */
public final class ObjectWrapper<T> extends SessionInfo.Stub {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
