/*
 * Evaluates audience membership for one account over a batch of events and user properties, and
 * saves the outcome for each audience. buildBundle resets the per-call fields, loads audience
 * results saved earlier, trims them, and turns each into a SessionState held in entries under its
 * audience id. It then runs the stored filters for each event and property through RuleEvaluator
 * or ValueFilter, which are handed this object. An audience that fails any filter joins failedKeys
 * and is skipped from then on. Each audience left at the end yields an AudienceResult, which is
 * written back to SQLite and returned, while hasFlag and getOrCreateEntry let evaluation reach the
 * shared entries map.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.analytics.AbstractMessage;
import app.analytics.ApiSettings;
import analytics.AudienceResult;
import analytics.EventFilter;
import analytics.EventFilterBuilder;
import app.analytics.EventRecord;
import analytics.FilterResults;
import analytics.FilterResultsBuilder;
import analytics.IndexedTimestamp;
import analytics.IndexedTimestampList;
import analytics.PropertyFilter;
import analytics.PropertyFilterBuilder;
import app.analytics.UserProperty;
import app.analytics.ConfigMessage4;
import app.analytics.ExpiryPolicyPrimeX;
import app.analytics.ProtoEventRecord;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import app.service.remote.Checks;
import app.util.XorStrings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All working state lives in fields that each buildBundle call overwrites, so nothing from a
 * previous call carries into the next one.
 */
public final class SyncStore extends AppContext {

    /**
     * Account of the current buildBundle call; every query and write below is scoped to it.
     */
    public String accountKey;

    /**
     * Audience ids that failed a filter during the current call; checked before an audience is
     * evaluated and stripped from entries before results are built.
     */
    public Set failedKeys;

    /**
     * Audience id to SessionState for the current call, seeded from saved results first and
     * extended by getOrCreateEntry as filters pass.
     */
    public Map entries;

    /**
     * Start of the call's time window and may be null; if either bound is null the session-filter
     * timestamp override is skipped.
     */
    public Long sinceTime;

    /**
     * End of the window; divided by 1000 to overwrite timestamps of session filters that don't use
     * the start time.
     */
    public Long untilTime;


    // Another name its callers use for the engine's Store (its static message helpers).
    public final Store ProtoUtils;

    public SyncStore(AppMeasurement app) {
        super(app);
        // Keeps the app's serializer, used below to parse stored blobs and to test bits in packed
        // bit lists.
        this.ProtoUtils = app.serializer;
    }

    @Override
    public final boolean onInitialize() {
        // Reports false; this component does no setup of its own at initialization.
        return false;
    }

    /**
     * Builds audience results for accountKey from the given events and properties and persists
     * each one. An empty accountKey or null lists fail the checks at the start, while an empty
     * list only skips its evaluation phase. The returned list has one AudienceResult for each
     * audience that has an entry and never failed, in the key order of entries.
     */
    public final List buildBundle(String accountKey, List events, List properties, Long minTimestamp, Long maxTimestamp) {
        Checks.checkNotEmpty(accountKey);
        Checks.checkNotNull(events);
        Checks.checkNotNull(properties);
        // Fields are reset before any work, so failures and entries from the previous call do not
        // leak into this one.
        this.accountKey = accountKey;
        failedKeys = new HashSet();
        entries = new ArrayMap();
        sinceTime = minTimestamp;
        untilTime = maxTimestamp;
        boolean hasEvents = false;
        // hasEvents is set when at least one event carries a particular fixed name; it gates the
        // column reset below and the bit trimming of saved results.
        Iterator eventList = events.iterator();
        while (eventList.hasNext()) {
            if (XorStrings.decodeXor("", "").equals(((EventRecord) eventList.next()).getName())) {
                hasEvents = true;
                break;
            }
        }
        // Two per-account settings are read; the session-filter load and the later timestamp
        // override both need both of them on.
        ApiSettings.ensureLoaded();
        boolean useAnchor = owner.settings().getBoolean(this.accountKey, Constants.yNullSpec);
        ApiSettings.ensureLoaded();
        boolean useLatency = owner.settings().getBoolean(this.accountKey, Constants.xNullSpec);
        // Sets one column to 0 on the rows of this account; a SQLite failure is only logged, so
        // the build goes on.
        if (hasEvents) {
            SqliteStore sqliteStore = measurement.sqlite();
            String s = this.accountKey;
            sqliteStore.checkInitialized();
            sqliteStore.ensureOpen();
            Checks.checkNotEmpty(s);
            ContentValues contentvalues = new ContentValues();
            contentvalues.put(XorStrings.decodeXor("", ""), Integer.valueOf(0));
            try {
                sqliteStore.writableDatabase().update(XorStrings.decodeXor("", ""), contentvalues,
                        XorStrings.decodeXor("", ""), new String[] {s});
            } catch (SQLiteException e) {
                sqliteStore.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(s), e);
            }
        }
        Map sessionFilters = Collections.emptyMap();
        // Loads enabled event filters grouped by audience id, with the id in column 0 and the
        // proto blob in column 1; they are used later only to overwrite timestamps, not to
        // evaluate events.
        if (useLatency && useAnchor) {
            SqliteStore store = measurement.sqlite();
            String appId = this.accountKey;
            Checks.checkNotEmpty(appId);
            ArrayMap filtersById = new ArrayMap<>();
            SQLiteDatabase database = store.writableDatabase();
            Cursor cursor = null;
            try {
                cursor = database.query(XorStrings.decodeXor("", ""),
                        new String[] {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                        XorStrings.decodeXor("", ""), new String[] {appId}, null, null, null);
                if (!cursor.moveToFirst()) {
                    sessionFilters = Collections.emptyMap();
                } else {
                    do {
                        byte[] blob = cursor.getBlob(1);
                        EventFilter filter;
                        try {
                            filter = (EventFilter) ((EventFilterBuilder) ProtoUtils.mergeFrom(EventFilter.newBuilder(), blob)).build();
                        } catch (IOException e) {
                            store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(appId), e);
                            // A blob that won't parse is logged and skipped; continue inside a
                            // do-while still runs moveToNext, so the next row is read.
                            continue;
                        }
                        // Disabled filters are dropped, so an audience whose filters are all
                        // disabled gets no key in this map.
                        if (filter.isEnabled()) {
                            Integer audienceId = cursor.getInt(0);
                            List list = (List) filtersById.get(audienceId);
                            if (list == null) {
                                list = new ArrayList<>();
                                filtersById.put(audienceId, list);
                            }
                            list.add(filter);
                        }
                    } while (cursor.moveToNext());
                    sessionFilters = filtersById;
                }
            } catch (SQLiteException e) {
                store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(appId), e);
                // Any SQLite error falls back to no session filters instead of aborting the build.
                sessionFilters = Collections.emptyMap();
            } finally {
                if (cursor != null) {
                    // The cursor is closed in every path, including after a query error.
                    cursor.close();
                }
            }
        }
        // Loads saved FilterResults keyed by audience id; rows that fail to parse are left out,
        // and a query error yields an empty map.
        SqliteStore resultsStore = measurement.sqlite();
        String resultsAppId = this.accountKey;
        resultsStore.checkInitialized();
        resultsStore.ensureOpen();
        Checks.checkNotEmpty(resultsAppId);
        SQLiteDatabase resultsDatabase = resultsStore.writableDatabase();
        Cursor resultsCursor = null;
        Map storedResults;
        try {
            resultsCursor = resultsDatabase.query(XorStrings.decodeXor("", ""),
                    new String[] {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                    XorStrings.decodeXor("", ""), new String[] {resultsAppId}, null, null, null);
            if (!resultsCursor.moveToFirst()) {
                storedResults = Collections.emptyMap();
            } else {
                ArrayMap resultsById = new ArrayMap<>();
                storedResults = resultsById;
                do {
                    int audienceId = resultsCursor.getInt(0);
                    byte[] blob = resultsCursor.getBlob(1);
                    FilterResults filterResults;
                    try {
                        filterResults = (FilterResults) ((FilterResultsBuilder) ProtoUtils.mergeFrom(FilterResults.newBuilder(), blob)).build();
                    } catch (IOException e) {
                        // The audience id goes into the log so the unparsable row can be traced
                        // before it is skipped.
                        resultsStore.owner.clientLogger().getErrorLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(resultsAppId), audienceId, e);
                        continue;
                    }
                    resultsById.put(audienceId, filterResults);
                } while (resultsCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            resultsStore.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(resultsAppId), e);
            storedResults = Collections.emptyMap();
        } finally {
            if (resultsCursor != null) {
                resultsCursor.close();
            }
        }
        // With no saved results nothing is seeded here; entries then come only from filters that
        // pass later.
        if (!storedResults.isEmpty()) {
            // Ids are copied before trimming, so an audience whose trimmed result disappears still
            // gets a fresh SessionState with empty bitsets below.
            HashSet audienceIds = new HashSet<>(storedResults.keySet());
            Map filteredResults;
            if (hasEvents) {
                String appId = this.accountKey;
                SqliteStore store = measurement.sqlite();
                String queryAppId = this.accountKey;
                store.checkInitialized();
                store.ensureOpen();
                Checks.checkNotEmpty(queryAppId);
                ArrayMap indexesById = new ArrayMap<>();
                Map indexesByAudience = indexesById;
                SQLiteDatabase database = store.writableDatabase();
                Cursor cursor = null;
                try {
                    // Each row pairs an audience id with a bit index to clear; the account id is
                    // bound twice, once per query parameter.
                    cursor = database.rawQuery(XorStrings.decodeXor("", ""), new String[] {queryAppId, queryAppId});
                    if (cursor.moveToFirst()) {
                        do {
                            Integer audienceId = cursor.getInt(0);
                            List list = (List) indexesById.get(audienceId);
                            if (list == null) {
                                list = new ArrayList<>();
                                indexesById.put(audienceId, list);
                            }
                            list.add(Integer.valueOf(cursor.getInt(1)));
                        } while (cursor.moveToNext());
                    } else {
                        // No rows means nothing to exclude, so every saved result is kept
                        // unchanged below.
                        indexesByAudience = Collections.emptyMap();
                    }
                } catch (SQLiteException e) {
                    store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(queryAppId), e);
                    indexesByAudience = Collections.emptyMap();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                Checks.checkNotEmpty(appId);
                ArrayMap cleaned = new ArrayMap<>();
                // For a saved result with indexes to exclude, those bits leave both bit lists, and
                // timestamp and sequence entries with those indexes are dropped.
                if (!storedResults.isEmpty()) {
                    for (Integer audienceId : (Set<Integer>) storedResults.keySet()) {
                        int intValue = audienceId;
                        FilterResults filterResults = (FilterResults) storedResults.get(audienceId);
                        List excludedIndexes = (List) indexesByAudience.get(audienceId);
                        if (excludedIndexes != null && !excludedIndexes.isEmpty()) {
                            List resultBits = measurement.protoUtils().removeBits(filterResults.getResultBitsList(), excludedIndexes);
                            // If removing the excluded bits leaves an empty result list, the
                            // audience gets no cleaned entry and is rebuilt from empty bitsets
                            // below.
                            if (!resultBits.isEmpty()) {
                                FilterResultsBuilder builder = (FilterResultsBuilder) filterResults.toBuilder();
                                builder.clearResultBits();
                                builder.addAllResultBits(resultBits);
                                List evaluatedBits = measurement.protoUtils().removeBits(filterResults.getEvaluatedBitsList(), excludedIndexes);
                                builder.clearEvaluatedBits();
                                builder.addAllEvaluatedBits(evaluatedBits);
                                ArrayList timestamps = new ArrayList<>();
                                for (IndexedTimestamp timestamp : (List<IndexedTimestamp>) filterResults.getTimestampsList()) {
                                    if (!excludedIndexes.contains(timestamp.getIndex())) {
                                        timestamps.add(timestamp);
                                    }
                                }
                                builder.clearTimestamps();
                                builder.addAllTimestamps(timestamps);
                                ArrayList sequences = new ArrayList<>();
                                for (IndexedTimestampList sequence : (List<IndexedTimestampList>) filterResults.getSequencesList()) {
                                    if (!excludedIndexes.contains(sequence.getIndex())) {
                                        sequences.add(sequence);
                                    }
                                }
                                builder.clearSequences();
                                builder.addAllSequences(sequences);
                                cleaned.put(intValue, (FilterResults) builder.build());
                            }
                        } else {
                            // Audiences with nothing to exclude keep their saved result as is.
                            cleaned.put(audienceId, filterResults);
                        }
                    }
                }
                filteredResults = cleaned;
            } else {
                // Without the marked event, saved results are used untrimmed.
                filteredResults = storedResults;
            }
            // Rebuilds working state for each audience: bitsets from the packed bit lists and maps
            // of timestamps by index.
            for (Integer audienceId : (HashSet<Integer>) audienceIds) {
                int intValue = audienceId;
                FilterResults filterResults = (FilterResults) filteredResults.get(audienceId);
                BitSet resultBits = new BitSet();
                BitSet evaluatedBits = new BitSet();
                ArrayMap timestamps = new ArrayMap<>();
                if (filterResults != null && filterResults.getTimestampsCount() != 0) {
                    for (IndexedTimestamp timestamp : (List<IndexedTimestamp>) filterResults.getTimestampsList()) {
                        if (timestamp.hasIndex()) {
                            // Only entries with an index are kept; an index without a timestamp
                            // maps to null.
                            timestamps.put(timestamp.getIndex(),
                                    timestamp.hasTimestamp() ? Long.valueOf(timestamp.getTimestamp()) : null);
                        }
                    }
                }
                ArrayMap sequences = new ArrayMap<>();
                if (filterResults != null && filterResults.getSequencesCount() != 0) {
                    for (IndexedTimestampList sequence : (List<IndexedTimestampList>) filterResults.getSequencesList()) {
                        if (sequence.hasIndex() && sequence.getTimestampsCount() > 0) {
                            // Only the last timestamp of each sequence is kept, e.g. a list [10,
                            // 20, 30] at index 4 gives 4 -> 30; empty lists are ignored.
                            sequences.put(sequence.getIndex(), sequence.getTimestamps(sequence.getTimestampsCount() - 1));
                        }
                    }
                }
                if (filterResults != null) {
                    // each entry of the bit list holds 64 bits
                    for (int i = 0; i < filterResults.getEvaluatedBitsCount() * 64; i++) {
                        // A bit counts as a result only when it is also evaluated, and any index
                        // not both evaluated and true loses its timestamp. E.g. evaluated bits
                        // 0b101 and result bits 0b001: bits 0 and 2 are set as evaluated, bit 0 as
                        // result, and timestamps at 1 and 2 are removed. Sequences are not pruned
                        // here.
                        if (ProtoUtils.isBitSet(filterResults.getEvaluatedBitsList(), i)) {
                            owner.clientLogger().getVerboseLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    Integer.valueOf(intValue), Integer.valueOf(i));
                            evaluatedBits.set(i);
                            if (ProtoUtils.isBitSet(filterResults.getResultBitsList(), i)) {
                                resultBits.set(i);
                                continue;
                            }
                        }
                        timestamps.remove(Integer.valueOf(i));
                    }
                }
                // The untrimmed saved result goes to SessionState next to the rebuilt working
                // state.
                FilterResults original = (FilterResults) storedResults.get(audienceId);
                if (useLatency && useAnchor) {
                    List filters = (List) sessionFilters.get(audienceId);
                    // Needs both bounds; only keys already present are overwritten, with seconds
                    // from the window. E.g. untilTime 12,345,678 gives 12,345, and a filter that
                    // uses the start time takes sinceTime / 1000 instead.
                    if (filters != null && this.untilTime != null && this.sinceTime != null) {
                        for (EventFilter filter : (List<EventFilter>) filters) {
                            int filterId = filter.getFilterId();
                            long time = this.untilTime / 1000L;
                            if (filter.usesStartTime()) {
                                time = this.sinceTime / 1000L;
                            }
                            Integer key = filterId;
                            if (timestamps.containsKey(key)) {
                                timestamps.put(key, time);
                            }
                            if (sequences.containsKey(key)) {
                                sequences.put(key, time);
                            }
                        }
                    }
                }
                SessionState state = new SessionState(this, this.accountKey, original, resultBits, evaluatedBits, timestamps, sequences);
                // This replaces any entry for the audience, so seeded state always comes before
                // evaluation adds to it.
                this.entries.put(intValue, state);
            }
        }
        if (!events.isEmpty()) {
            EntryLoader preprocessor = new EntryLoader(this);
            SimpleArrayMap filtersByName = new ArrayMap<>();
            for (EventRecord event : (List<EventRecord>) events) {
                // An event for which the loader returns null is skipped entirely, including its
                // stats update.
                EventRecord processed = preprocessor.fetchOrLoad(this.accountKey, event);
                if (processed != null) {
                    SqliteStore store = measurement.sqlite();
                    String appId = this.accountKey;
                    String processedName = processed.getName();
                    // Stats are looked up by the incoming event's name, while filters are looked
                    // up below by the processed event's name.
                    EventStats stats = store.getEventStats(appId, event.getName());
                    EventStats updated;
                    if (stats == null) {
                        store.owner.clientLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(appId), store.owner.helpers().formatName(processedName));
                        // Missing stats start the lifetime, bundle and session counts at 1, with
                        // the event's timestamp as the first timestamp.
                        updated = new EventStats(appId, event.getName(), 1L, 1L, 1L, event.getTimestamp(), 0L, null, null, null, null);
                    } else {
                        // Existing stats get each of the three counts raised by one; every other
                        // field is copied.
                        updated = new EventStats(stats.appId, stats.name, stats.lifetimeCount + 1L,
                                stats.currentBundleCount + 1L, stats.currentSessionCount + 1L, stats.firstTimestamp,
                                stats.lastBundledTimestamp, stats.lastBundledDay, stats.lastSampledId,
                                stats.lastSamplingRate, stats.lastExempt);
                    }
                    measurement.sqlite().saveEventStats(updated);
                    // The updated lifetime count is what evaluators see, so the first occurrence
                    // of an event is evaluated with count 1.
                    long count = updated.lifetimeCount;
                    String name = processed.getName();
                    // Filters are cached per processed name for this call, so repeated events
                    // query the database once; an empty map is cached too.
                    Map filters = (Map) filtersByName.get(name);
                    if (filters == null) {
                        SqliteStore filterStore = measurement.sqlite();
                        String filterAppId = this.accountKey;
                        filterStore.checkInitialized();
                        filterStore.ensureOpen();
                        Checks.checkNotEmpty(filterAppId);
                        Checks.checkNotEmpty(name);
                        ArrayMap filtersById = new ArrayMap<>();
                        SQLiteDatabase database = filterStore.writableDatabase();
                        Cursor cursor = null;
                        try {
                            cursor = database.query(XorStrings.decodeXor("", ""),
                                    new String[] {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                                    XorStrings.decodeXor("", ""), new String[] {filterAppId, name}, null, null, null);
                            if (!cursor.moveToFirst()) {
                                filters = Collections.emptyMap();
                            } else {
                                do {
                                    byte[] blob = cursor.getBlob(1);
                                    EventFilter filter;
                                    try {
                                        // Unlike the session-filter load, no enabled check is
                                        // applied to these filters.
                                        filter = (EventFilter) ((EventFilterBuilder) ProtoUtils.mergeFrom(EventFilter.newBuilder(), blob)).build();
                                    } catch (IOException e) {
                                        filterStore.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                                AppLogger.wrapSensitive(filterAppId), e);
                                        continue;
                                    }
                                    Integer audienceId = cursor.getInt(0);
                                    List list = (List) filtersById.get(audienceId);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                        filtersById.put(audienceId, list);
                                    }
                                    list.add(filter);
                                } while (cursor.moveToNext());
                                filters = filtersById;
                            }
                        } catch (SQLiteException e) {
                            filterStore.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(filterAppId), e);
                            filters = Collections.emptyMap();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        filtersByName.put(name, filters);
                    }
                    // An audience already in failedKeys is logged and skipped, so one failing
                    // filter excludes it for the rest of the call.
                    for (Integer audienceId : (Set<Integer>) filters.keySet()) {
                        int intValue = audienceId;
                        Set failed = this.failedKeys;
                        if (failed.contains(audienceId)) {
                            owner.clientLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""), audienceId);
                            continue;
                        }
                        boolean passed = true;
                        // Filters run in stored order and stop at the first failure; each passing
                        // evaluator is added to the audience's entry, creating it if needed. The
                        // flag tells the evaluator whether the entry's sampledEvents bit for that
                        // filter id is set.
                        for (EventFilter filter : (List<EventFilter>) filters.get(audienceId)) {
                            RuleEvaluator evaluator = new RuleEvaluator(this, this.accountKey, intValue, (ConfigMessage4) filter);
                            passed = evaluator.evaluate(this.sinceTime, this.untilTime, processed, count, updated,
                                    hasFlag(intValue, filter.getFilterId()));
                            if (!passed) {
                                this.failedKeys.add(intValue);
                                break;
                            }
                            getOrCreateEntry(intValue).addEvaluator(evaluator);
                        }
                        if (!passed) {
                            // Repeats the add made before the break; failedKeys is a set, so
                            // adding the id again changes nothing.
                            this.failedKeys.add(intValue);
                        }
                    }
                }
            }
        }
        // Mirrors the event phase for user properties, with filters cached by property name and no
        // stats to update.
        if (!properties.isEmpty()) {
            SimpleArrayMap filtersByName = new ArrayMap<>();
            for (UserProperty property : (List<UserProperty>) properties) {
                String name = property.getName();
                Map filters = (Map) filtersByName.get(name);
                if (filters == null) {
                    SqliteStore store = measurement.sqlite();
                    String appId = this.accountKey;
                    store.checkInitialized();
                    store.ensureOpen();
                    Checks.checkNotEmpty(appId);
                    Checks.checkNotEmpty(name);
                    ArrayMap filtersById = new ArrayMap<>();
                    SQLiteDatabase database = store.writableDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.query(XorStrings.decodeXor("", ""),
                                new String[] {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                                XorStrings.decodeXor("", ""), new String[] {appId, name}, null, null, null);
                        if (!cursor.moveToFirst()) {
                            filters = Collections.emptyMap();
                        } else {
                            do {
                                byte[] blob = cursor.getBlob(1);
                                PropertyFilter filter;
                                try {
                                    filter = (PropertyFilter) ((PropertyFilterBuilder) ProtoUtils.mergeFrom(PropertyFilter.newBuilder(), blob)).build();
                                } catch (IOException e) {
                                    store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                            AppLogger.wrapSensitive(appId), e);
                                    continue;
                                }
                                Integer audienceId = cursor.getInt(0);
                                List list = (List) filtersById.get(audienceId);
                                if (list == null) {
                                    list = new ArrayList<>();
                                    filtersById.put(audienceId, list);
                                }
                                list.add(filter);
                            } while (cursor.moveToNext());
                            filters = filtersById;
                        }
                    } catch (SQLiteException e) {
                        store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(appId), e);
                        filters = Collections.emptyMap();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    filtersByName.put(name, filters);
                }
                for (Integer audienceId : (Set<Integer>) filters.keySet()) {
                    int intValue = audienceId;
                    Set failed = this.failedKeys;
                    if (failed.contains(audienceId)) {
                        owner.clientLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""), audienceId);
                        continue;
                    }
                    Iterator filterIterator = ((List) filters.get(audienceId)).iterator();
                    boolean passed = true;
                    while (filterIterator.hasNext()) {
                        PropertyFilter filter = (PropertyFilter) filterIterator.next();
                        // The filter is formatted for logging only when the log tag allows verbose
                        // output.
                        if (Log.isLoggable(owner.clientLogger().getLogTag(), Log.VERBOSE)) {
                            owner.clientLogger().getVerboseLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                                    Integer.valueOf(intValue),
                                    filter.hasFilterId() ? Integer.valueOf(filter.getFilterId()) : null,
                                    owner.helpers().formatPropertyName(filter.getPropertyName()));
                            owner.clientLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                                    measurement.protoUtils().toLogString(filter));
                        }
                        // A filter with no id or an id above 256 is rejected and marks the whole
                        // audience failed, e.g. id 256 is accepted and 257 is not. passed stays
                        // true on this path, so the failure rests on this add alone.
                        if (!filter.hasFilterId() || filter.getFilterId() > 256) {
                            owner.clientLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(this.accountKey),
                                    String.valueOf(filter.hasFilterId() ? Integer.valueOf(filter.getFilterId()) : null));
                            this.failedKeys.add(intValue);
                            break;
                        }
                        ValueFilter evaluator = new ValueFilter(this, this.accountKey, intValue, (ExpiryPolicyPrimeX) filter);
                        // The flag comes from the entry's sampledEvents bit for this filter id, as
                        // in the event phase.
                        passed = evaluator.evaluate(this.sinceTime, this.untilTime, property, hasFlag(intValue, filter.getFilterId()));
                        if (!passed) {
                            this.failedKeys.add(intValue);
                            break;
                        }
                        getOrCreateEntry(intValue).addEvaluator(evaluator);
                    }
                    if (!passed) {
                        // Repeats the add made before the break; the set ignores the duplicate.
                        this.failedKeys.add(intValue);
                    }
                }
            }
        }
        // Final phase: one result for each audience that still has an entry.
        ArrayList results = new ArrayList<>();
        Set keys = this.entries.keySet();
        // removing through the key set view also drops the failed entries from the map
        keys.removeAll(this.failedKeys);
        // Each remaining result is built, added to the returned list and saved with
        // replace-on-conflict, so a conflicting row is replaced.
        for (Integer audienceId : (Set<Integer>) keys) {
            int intValue = audienceId;
            SessionState state = (SessionState) this.entries.get(audienceId);
            // Keys come from the map itself, so a null state here means a null value was stored.
            Checks.checkNotNull(state);
            AudienceResult result = state.buildResult(intValue);
            results.add(result);
            SqliteStore store = measurement.sqlite();
            String appId = this.accountKey;
            AbstractMessage message = result.getResults();
            store.checkInitialized();
            store.ensureOpen();
            Checks.checkNotEmpty(appId);
            Checks.checkNotNull(message);
            byte[] bytes = message.toByteArray();
            ContentValues values = new ContentValues();
            values.put(XorStrings.decodeXor("", ""), appId);
            values.put(XorStrings.decodeXor("", ""), audienceId);
            values.put(XorStrings.decodeXor("", ""), bytes);
            try {
                // A -1 from the insert and any SQLite error are only logged; neither stops the
                // loop nor removes the result from the returned list.
                if (store.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), null, values,
                        SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                    store.owner.clientLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(appId));
                }
            } catch (SQLiteException e) {
                store.owner.clientLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(appId), e);
            }
        }
        return results;
    }

    /**
     * Returns whether bit x of the audience's sampledEvents is set; an audience with no entry yet
     * yields false. id is boxed to Integer for the lookup, matching the keys used elsewhere.
     */
    public final boolean hasFlag(int id, int x) {
        SessionState state = (SessionState) entries.get(id);
        if (state == null)
            return false;
        return state.sampledEvents.get(x);
    }

    /**
     * Returns the audience's entry, creating an empty SessionState bound to the current accountKey
     * when none exists; such an entry has no saved result, unlike the ones seeded from stored
     * results.
     */
    public final SessionState getOrCreateEntry(Integer id) {
        SessionState state;
        if (entries.containsKey(id))
            return (SessionState) entries.get(id);
        state = new SessionState(this, accountKey);
        entries.put(id, state);
        return state;
    }

}
