package analytics;

import app.analytics.ConfigMessage3;
import app.analytics.MessageBase;

/** An audience's result in a bundle, as SyncStore names it: app.analytics.ConfigMessage3. */
public interface AudienceResult {
    /** The results stored for the next bundle: the message's first part. */
    default MessageBase getResults() {
        return ((ConfigMessage3) this).getFirst();
    }
}
