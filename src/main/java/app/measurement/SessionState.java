/*
 * Accumulates results keyed by filter id for one id string and turns them into a ConfigMessage3.
 * applyUpdate() folds rules in: two BitSets record which filters have an evaluated result and
 * their matched outcome, one map keeps the latest timestamp per filter and another a list of
 * values, both scaled down by 1000. toMessage() copies all four into an EventBatch, with the
 * enabled flag, the caller's count and any batch restored at construction. A fresh state starts
 * enabled with empty collections; a restored one starts disabled.
 */
package app.measurement;

import androidx.collection.ArrayMap;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.analytics.ApiSettings;
import app.analytics.ConfigMessage3;
import app.analytics.CounterMessage;
import app.analytics.EventBatch;
import app.analytics.LongArrayMessage;
import app.analytics.MessageBuilder;

public final class SessionState {
    public final SyncStore context;
    public String userId;
    /**
     * Both bitsets are indexed by filter id; bits for ids never updated read as false.
     */
    public BitSet sampledEvents;
    public BitSet activeEvents;
    /**
     * Values in both maps are the rule's numbers divided by 1000, truncated toward zero.
     */
    public Map<Integer, Long> eventTimestamps;
    public Map<Integer, List<Long>> eventValues;
    /**
     * True only for a state built fresh; the restoring constructor sets it false, and toMessage()
     * copies it into the message.
     */
    public boolean enabled;
    public EventBatch lastBatch;

    public SessionState(SyncStore context, String str) {
        this.context = context;
        this.userId = str;
        this.enabled = true;
        this.sampledEvents = new BitSet();
        this.activeEvents = new BitSet();
        this.eventTimestamps = new ArrayMap<>();
        this.eventValues = new ArrayMap<>();
    }

    public SessionState(SyncStore context, String userId, EventBatch lastBatch,
                        BitSet sampledEvents, BitSet activeEvents,
                        Map<Integer, Long> eventTimestamps,
                        Map<Integer, Long> eventValues) {
        this.context = context;
        this.userId = userId;
        // The bitsets and the timestamp map are kept by reference, so later updates change the
        // caller's own objects.
        this.sampledEvents = sampledEvents;
        this.activeEvents = activeEvents;
        this.eventTimestamps = eventTimestamps;
        this.eventValues = new ArrayMap<>();
        // Each restored single value becomes a one-element list so later updates can append to it;
        // example: {3: 5} becomes {3: [5]}.
        for (int key : eventValues.keySet()) {
            List<Long> values = new ArrayList<>();
            values.add(eventValues.get(key));
            this.eventValues.put(key, values);
        }
        this.enabled = false;
        this.lastBatch = lastBatch;
    }

    public final void applyUpdate(BaseRule baseRule) {
        int index = baseRule.getFilterId();
        // Each rule field is applied only when non-null, so a partial rule leaves the other
        // collections untouched.
        if (baseRule.evaluated != null) {
            // An evaluated result only ever sets the active bit, while matched can also clear the
            // sampled bit.
            this.activeEvents.set(index, true);
        }
        if (baseRule.matched != null) {
            this.sampledEvents.set(index, baseRule.matched.booleanValue());
        }
        if (baseRule.timestamp != null) {
            Long stored = eventTimestamps.get(index);
            // Only a larger scaled timestamp replaces the stored one; example: with 5 stored, 4999
            // scales to 4 and is ignored, 6000 scales to 6 and replaces it.
            long convertedTimestamp = baseRule.timestamp / 1000;
            if (stored == null || convertedTimestamp > stored) {
                eventTimestamps.put(index, Long.valueOf(convertedTimestamp));
            }
        }
        if (baseRule.value != null) {
            List<Long> filteredValues = eventValues.get(index);
            if (filteredValues == null) {
                filteredValues = new ArrayList<>();
                eventValues.put(index, filteredValues);
            }
            // A count filter clears the list, so it ends holding just this rule's value.
            if (baseRule.hasCountFilter()) {
                filteredValues.clear();
            }

            ApiSettings.ensureLoaded();
            // When configStore matches valueDedupSpec for userId, a property-scoped rule also
            // replaces the list.
            if (context.owner.configStore.checkValueMatches(userId, FlagSpecs.valueDedupSpec) && baseRule.isPropertyScoped()) {
                filteredValues.clear();
            }

            ApiSettings.ensureLoaded();
            boolean hasDuplicateProtection = context.owner.configStore.checkValueMatches(userId, FlagSpecs.valueDedupSpec);
            long convertedValue = baseRule.value / 1000;
            // With that same flag on, a value already present is not added again; example: [2]
            // plus 2500 scales to 2 and stays [2]. Without it duplicates accumulate.
            if (hasDuplicateProtection) {
                if (!filteredValues.contains(convertedValue)) {
                    filteredValues.add(convertedValue);
                }
            } else {
                filteredValues.add(convertedValue);
            }
        }
    }

    public final ConfigMessage3 toMessage(int presenceFlag) {
        MessageBuilder builder = ConfigMessage3.newBuilder5();
        builder.ensureMutable();
        ConfigMessage3.setCount((ConfigMessage3) builder.message, presenceFlag);

        boolean isEnabled = this.enabled;
        builder.ensureMutable();
        ConfigMessage3.setEnabled((ConfigMessage3) builder.message, isEnabled);

        if (lastBatch != null) {
            builder.ensureMutable();
            ConfigMessage3.setSecond((ConfigMessage3) builder.message, lastBatch);
        }

        MessageBuilder eventBatchBuilder = EventBatch.newBuilder();
        List<Long> sampledList = Store.toLongList(sampledEvents);
        eventBatchBuilder.ensureMutable();
        EventBatch.setSampledEvents((EventBatch) eventBatchBuilder.message, sampledList);

        List<Long> activeList = Store.toLongList(activeEvents);
        eventBatchBuilder.ensureMutable();
        EventBatch.setActiveEvents((EventBatch) eventBatchBuilder.message, activeList);

        // Timestamp entries with null values are skipped, so the counter list can be shorter than
        // the map.
        List<CounterMessage> counterMessages = null;
        Map<Integer, Long> timestamps = eventTimestamps;
        if (timestamps != null) {
            counterMessages = new ArrayList<>(timestamps.size());
            for (int key : eventTimestamps.keySet()) {
                Long ts = eventTimestamps.get(key);
                if (ts != null) {
                    MessageBuilder counterBuilder = CounterMessage.newBuilder();
                    counterBuilder.ensureMutable();
                    CounterMessage.setCount((CounterMessage) counterBuilder.message, key);
                    long tsLong = ts;
                    counterBuilder.ensureMutable();
                    CounterMessage.setTimestamp((CounterMessage) counterBuilder.message, tsLong);
                    counterMessages.add((CounterMessage) counterBuilder.build());
                }
            }
        }
        if (counterMessages != null) {
            eventBatchBuilder.ensureMutable();
            EventBatch.setCounters((EventBatch) eventBatchBuilder.message, counterMessages);
        }

        List<LongArrayMessage> valueMessages = null;
        // Every key gets a value message, even with a null list, which then carries only its id.
        if (eventValues != null) {
            valueMessages = new ArrayList<>(eventValues.size());
            for (int key : eventValues.keySet()) {
                MessageBuilder lbuilder = LongArrayMessage.newBuilder2();
                int keyInt = key;
                lbuilder.ensureMutable();
                LongArrayMessage.setValue((LongArrayMessage) lbuilder.message, keyInt);
                List<Long> vals = eventValues.get(key);
                if (vals != null) {
                    // Sorting happens in place on the stored list, so after toMessage() the
                    // state's own lists stay sorted.
                    Collections.sort(vals);
                    lbuilder.ensureMutable();
                    LongArrayMessage.addAllItems((LongArrayMessage) lbuilder.message, vals);
                }
                valueMessages.add((LongArrayMessage) lbuilder.build());
            }
        } else {
            valueMessages = Collections.emptyList();
        }
        eventBatchBuilder.ensureMutable();
        EventBatch.setValues((EventBatch) eventBatchBuilder.message, valueMessages);

        builder.ensureMutable();
        ConfigMessage3.setFirst((ConfigMessage3) builder.message, (EventBatch) eventBatchBuilder.build());

        return (ConfigMessage3) builder.build();
    }

    // Another name its callers use for toMessage(int).
    public final ConfigMessage3 buildResult(int presenceFlag) {
        return toMessage(presenceFlag);
    }

    // Another name its callers use for applyUpdate(BaseRule).
    public final void addEvaluator(BaseRule baseRule) {
        applyUpdate(baseRule);
    }

    /** The state of an audience with stored results, as the audience store reads them back. */
    public SessionState(SyncStore context, String userId, analytics.FilterResults lastBatch,
                        BitSet sampledEvents, BitSet activeEvents,
                        Map<Integer, Long> eventTimestamps,
                        Map<Integer, Long> eventValues) {
        // Delegates after casting lastBatch to EventBatch; an argument of any other type throws
        // ClassCastException.
        this(context, userId, (EventBatch) lastBatch, sampledEvents, activeEvents, eventTimestamps, eventValues);
    }
}
