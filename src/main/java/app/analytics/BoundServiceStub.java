package app.analytics;

/** The install referrer service's side of the binder call: the transaction code of BoundService.send. */
public final class BoundServiceStub {
    public static final int stubId = android.os.IBinder.FIRST_CALL_TRANSACTION;

    private BoundServiceStub() {
    }
}
