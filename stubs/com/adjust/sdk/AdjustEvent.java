/*
 * Stand-in for the attribution service's SDK event (com.adjust.sdk.AdjustEvent): an event token.
 * The service is not rebuilt here.
 */
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
