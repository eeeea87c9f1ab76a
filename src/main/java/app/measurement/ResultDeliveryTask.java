/*
 * Runnable queued by recordEventTimestamp that updates the engine's session slot for key: a null
 * value clears it, and any other value stores a TimedEvent built from origin, value and timestamp.
 */
package app.measurement;

public final class ResultDeliveryTask implements Runnable {

    public final AppServiceStub service;
    public final String value;
    public final String key;
    public final String origin;
    public final long timestamp;

    @Override
    public final void run() {
        String value = this.value;
        if (value == null) {
            service.host.setSession(key, null);
            return;
        }
        service.host.setSession(key, new TimedEvent(origin, value, timestamp));
    }

    public ResultDeliveryTask(AppServiceStub appServiceStub, String value, String key, String origin, long timestamp) {
        service = appServiceStub;
        this.value = value;
        this.key = key;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
