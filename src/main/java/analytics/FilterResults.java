package analytics;

import app.analytics.EventBatch;
import app.analytics.MessageBuilder;
import java.util.List;

/**
 * An audience's stored results as SyncStore names them: the message is app.analytics.EventBatch (the
 * result bits are its sampled events, the evaluated bits its active events, the timestamps its counters,
 * the sequences its values).
 */
public interface FilterResults {
    static FilterResultsBuilder newBuilder() {
        return EventBatch.newBuilder();
    }

    MessageBuilder toBuilder();

    default List getResultBitsList() {
        return ((EventBatch) this).getSampledEventsList();
    }

    default List getEvaluatedBitsList() {
        return ((EventBatch) this).getActiveEventsList();
    }

    default int getEvaluatedBitsCount() {
        return getEvaluatedBitsList().size();
    }

    default List getTimestampsList() {
        return ((EventBatch) this).getCountersList();
    }

    default int getTimestampsCount() {
        return getTimestampsList().size();
    }

    default List getSequencesList() {
        return ((EventBatch) this).getValuesList();
    }

    default int getSequencesCount() {
        return getSequencesList().size();
    }
}
