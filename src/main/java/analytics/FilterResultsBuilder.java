/*
 * Exposes the stored results' four repeated fields (result bits, evaluated bits, timestamps,
 * sequences) as clear and add-all calls on a builder, each forwarding to EventBatch's static
 * editor for the matching field. Every call goes through message(), so the builder must be an
 * EventBatchBuilder, and its message is made editable before any change.
 */
package analytics;

import app.analytics.BuilderApi;
import app.analytics.f8;
import app.analytics.EventBatch;
import app.analytics.EventBatchBuilder;

/** The stored results' builder as SyncStore names it: app.analytics.EventBatchBuilder. */
public interface FilterResultsBuilder extends BuilderApi, f8 {
    default void clearResultBits() {
        EventBatch.clearSampledEvents(message());
    }

    default void addAllResultBits(Iterable values) {
        EventBatch.setSampledEvents(message(), values);
    }

    default void clearEvaluatedBits() {
        EventBatch.clearActiveEvents(message());
    }

    default void addAllEvaluatedBits(Iterable values) {
        EventBatch.setActiveEvents(message(), values);
    }

    default void clearTimestamps() {
        EventBatch.clearCounters(message());
    }

    default void addAllTimestamps(Iterable values) {
        EventBatch.setCounters(message(), values);
    }

    default void clearSequences() {
        EventBatch.clearValues(message());
    }

    default void addAllSequences(Iterable values) {
        EventBatch.setValues(message(), values);
    }

    /** The builder's message, made editable first. */
    private EventBatch message() {
        // The cast throws ClassCastException for any other implementor; ensureMutable runs before
        // the message is returned, so the edit lands on the builder's editable message.
        EventBatchBuilder builder = (EventBatchBuilder) this;
        builder.ensureMutable();
        return (EventBatch) builder.message;
    }
}
