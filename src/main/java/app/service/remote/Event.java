package app.service.remote;

/** An optional API's settings in ClientSettings; no API of the app has any. */
public final class Event {
}
