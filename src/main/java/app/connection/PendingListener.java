package app.connection;

/** Waits for a client's first connection result; the app adds none. */
public final class PendingListener {
}
