/*
 * Holds an ApiCall with its sequence number and GoogleApi client; GoogleApiManager routes it on
 * handler messages 4, 8 and 13.
 */
package app.connection;

import api.core.GoogleApi;

public final class ApiCallRequest {
    public final ApiCall task;
    public final int seqNumber;
    public final GoogleApi<?> apiClient;

    public ApiCallRequest(ApiCall task, int seqNumber, GoogleApi<?> apiClient) {
        this.task = task;
        this.seqNumber = seqNumber;
        this.apiClient = apiClient;
    }
}
