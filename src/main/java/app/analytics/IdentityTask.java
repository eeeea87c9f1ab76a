package app.analytics;

/** A call that AppUtils.callWithClearedIdentity runs, again with the Binder identity cleared if it is refused. */
public interface IdentityTask {
    Object call();
}
