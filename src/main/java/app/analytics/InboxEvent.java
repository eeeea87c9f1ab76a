package app.analytics;

import android.os.IInterface;

/** The app instance id provider that a client hands to the measurement service (transaction 18). */
public interface InboxEvent extends IInterface {
}
