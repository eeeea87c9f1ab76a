package app.connection;

import app.availability.Feature;

/** A call that needs features of the service: it waits or fails when the service lacks one. */
public abstract class ApiCallBase extends ApiCall {
    public ApiCallBase(int apiCode) {
        super(apiCode);
    }

    /** The features the call needs, or null. */
    public abstract Feature[] getRequiredFeatures(ClientConnectionHandler<?> handler);

    /** Whether the call waits for a missing feature (the user may update the services app) instead of failing. */
    public abstract boolean requiresAutoResolve(ClientConnectionHandler<?> handler);
}
