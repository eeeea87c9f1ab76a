package y1;

import app.analytics.BatchPayload;
import java.util.List;

/** app.analytics.BatchPayload (the bundles sent together) under the name Store calls. */
public interface h3_2 {
    default List y() {
        return ((BatchPayload) this).getBundlesList();
    }
}
