/*
 * Packs the arguments of one EventManager.processEvent call so the call can run later, for example
 * as a queued task. run passes every stored value on unchanged and in the same order. The bundle
 * is kept by reference, so changes made to it before run are seen by processEvent.
 */
package app.measurement;

import android.os.Bundle;

public final class EventTask implements Runnable {
    public final EventManager service;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean isIdentified;
    public final boolean isRealtime;
    public final boolean isAuthenticated;
    public final String appId;

    public EventTask(EventManager eventManager, String name, String origin, long timestamp, Bundle bundle, boolean isIdentified, boolean isRealtime, boolean isAuthenticated, String appId) {
        this.service = eventManager;
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = bundle;
        this.isIdentified = isIdentified;
        this.isRealtime = isRealtime;
        this.isAuthenticated = isAuthenticated;
        this.appId = appId;
    }

    @Override
    public final void run() {
        this.service.processEvent(this.name, this.origin, this.timestamp, this.params, this.isIdentified, this.isRealtime, this.isAuthenticated, this.appId);
    }
}
