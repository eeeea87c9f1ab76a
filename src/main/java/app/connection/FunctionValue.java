package app.connection;

/** A request to disconnect one idle client (manager message 14); the app sends none. */
public final class FunctionValue {
}
