package app.connection;

/** A listener registered on a client, by its key; the app registers none. */
public final class ClientRecord {
}
