/*
 * Reads an EventBatch's four lists by casting this: sampled events, active events, counters and
 * values, each exposed as a whole list and as a count.
 */
package y1;

import app.analytics.EventBatch;
import java.util.List;

/** app.analytics.EventBatch (an audience's result bits, timestamps and values) under the names Store calls. */
public interface o3_2 {
    /**
     * Each count is the matching list's size(); for example, a batch with two counters gives v()
     * == 2 and C().size() == 2.
     */
    default int w() {
        return ((EventBatch) this).getSampledEventsList().size();
    }

    default List D() {
        return ((EventBatch) this).getSampledEventsList();
    }

    default int y() {
        return ((EventBatch) this).getActiveEventsList().size();
    }

    default List F() {
        return ((EventBatch) this).getActiveEventsList();
    }

    default int v() {
        return ((EventBatch) this).getCountersList().size();
    }

    default List C() {
        return ((EventBatch) this).getCountersList();
    }

    default int x() {
        return ((EventBatch) this).getValuesList().size();
    }

    default List E() {
        return ((EventBatch) this).getValuesList();
    }
}
