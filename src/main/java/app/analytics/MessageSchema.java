package app.analytics;

/** Marker of the message and builder classes that the message runtime serves. */
public interface MessageSchema {
}
