/*
 * Expands events that refer back to an earlier stored base event. A record carrying an id
 * parameter either becomes the base event, saved through SqliteStore with a remaining-use count,
 * or, when its name equals one marker name, takes a new name from its own params and inherits the
 * base event's params. The last base event, its id and its count are cached across calls, so
 * repeated references to one id skip the database. Each reference decrements the count and deletes
 * the stored rows for the key once it reaches zero. Failures return null; otherwise a rebuilt copy
 * is returned.
 */
package app.measurement;

import app.util.XorStrings;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.ConfigBuilder2;
import app.analytics.EventParam;
import app.analytics.EventRecord;

public final class EntryLoader {
    public final AppContext host;
    /**
     * Cache shared across calls: cachedId is the id read back from the cached event, and
     * cachedCount its remaining references; the three are replaced together.
     */
    public EventRecord cachedEntry;
    public Long cachedId;
    public long cachedCount;

    // Another name its callers use for the engine (its static checks).
    public final AppMeasurement InitChecks;

    public EntryLoader(AppContext context) {
        this.host = context;
        this.InitChecks = context.stores;
    }

    public final EventRecord fetchOrLoad(String key, EventRecord record) {
        String name = record.getName();
        List<EventParam> params = record.getParamsList();
        InitChecks.requireInitialized(this.host.stores.configStore);
        Long value = (Long) Store.getParamValue(record, XorStrings.decodeXor("", ""));
        // Records without the id parameter skip all caching and are only rebuilt below, unchanged
        // in name and params.
        if (value != null) {
            if (name.equals(XorStrings.decodeXor("", ""))) {
                InitChecks.requireInitialized(this.host.stores.configStore);
                name = (String) Store.getParamValue(record, XorStrings.decodeXor("", ""));
                // A reference with no name parameter is dropped: the caller receives null and
                // nothing is stored or decremented.
                if (TextUtils.isEmpty(name)) {
                    this.host.state.getLogger().errorSummary.log(XorStrings.decodeXor("", ""), value);
                    return null;
                }
                // The database is read only on a cache miss; example: two references with id 7 in
                // a row query once, and the second reuses the cached event.
                if (this.cachedEntry == null || this.cachedId == null || value.longValue() != this.cachedId.longValue()) {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.verifyReady();
                    storage.ensureReady();
                    Cursor cursor = null;
                    Pair pair;
                    try {
                        // The query binds the caller's key and the id as text; column 0 of the
                        // first row holds the serialized event and column 1 its count.
                        cursor = storage.writableDatabase()
                                .rawQuery(XorStrings.decodeXor("", ""), new String[]{key, value.toString()});
                        if (!cursor.moveToFirst()) {
                            storage.owner.getLogger().warnSummary.log(XorStrings.decodeXor("", ""));
                            pair = null;
                        } else {
                            byte[] blob = cursor.getBlob(0);
                            Long count = cursor.getLong(1);
                            EventRecord entry;
                            try {
                                // A blob that fails to parse is logged with the key masked and
                                // treated like a missing row, so the call returns null.
                                entry = (EventRecord) ((ConfigBuilder2) Store.mergeFrom(EventRecord.newBuilder(), blob)).build();
                                pair = Pair.create(entry, count);
                            } catch (IOException e) {
                                storage.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""),
                                        AppLogger.wrapSensitive(key), value, e);
                                pair = null;
                            }
                        }
                    } catch (SQLiteException ex) {
                        storage.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""), ex);
                        pair = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (pair == null) {
                        this.host.state.getLogger().errorSummary.log(XorStrings.decodeXor("", ""), name, value);
                        return null;
                    }
                    Object first = pair.first;
                    if (first == null) {
                        this.host.state.getLogger().errorSummary.log(XorStrings.decodeXor("", ""), name, value);
                        return null;
                    }
                    this.cachedEntry = (EventRecord) first;
                    this.cachedCount = (Long) pair.second;
                    InitChecks.requireInitialized(this.host.stores.configStore);
                    this.cachedId = (Long) Store.getParamValue(this.cachedEntry, XorStrings.decodeXor("", ""));
                }
                // Example: a stored count of 3 becomes 2 and is saved back with the event; a count
                // of 1 becomes 0 and the key's rows are deleted, while the cached event still
                // serves this call.
                this.cachedCount -= 1L;
                if (this.cachedCount <= 0) {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.verifyReady();
                    storage.owner.getLogger().warnSummary.log(XorStrings.decodeXor("", ""), key);
                    try {
                        storage.writableDatabase().execSQL(XorStrings.decodeXor("", ""), new String[]{key});
                    } catch (SQLiteException ex) {
                        storage.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""), ex);
                    }
                } else {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.saveEntry(key, value, this.cachedCount, this.cachedEntry);
                }
                // Only base params whose names the reference lacks are inherited, placed before
                // the reference's own params; example: base {a,b} and reference {b,c} give
                // [a,b,c], with b taken from the reference.
                ArrayList<EventParam> paramsToKeep = new ArrayList<>();
                for (EventParam param : this.cachedEntry.getParamsList()) {
                    InitChecks.requireInitialized(this.host.stores.configStore);
                    if (Store.findParam(record, param.getName()) == null) {
                        paramsToKeep.add(param);
                    }
                }
                if (!paramsToKeep.isEmpty()) {
                    paramsToKeep.addAll(params);
                    params = paramsToKeep;
                } else {
                    // With nothing to inherit, the reference keeps only its own params and is
                    // still returned under its new name.
                    this.host.state.getLogger().errorSummary.log(XorStrings.decodeXor("", ""), name);
                }
            } else {
                // A record with the id but not the marker name becomes the new base event,
                // replacing any earlier cache without a database read.
                this.cachedId = value;
                this.cachedEntry = record;
                InitChecks.requireInitialized(this.host.stores.configStore);
                Long aLong = (Long) Store.getParamValue(this.cachedEntry, XorStrings.decodeXor("", ""));
                // A missing count param counts as 0, which is logged instead of saved, though the
                // record stays cached.
                this.cachedCount = aLong == null ? 0 : aLong;
                if (this.cachedCount <= 0) {
                    this.host.state.getLogger().errorSummary.log(XorStrings.decodeXor("", ""), name);
                } else {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.saveEntry(key, value, this.cachedCount, record);
                }
            }
        }
        ConfigBuilder2 result = (ConfigBuilder2) record.toBuilder();
        result.setName(name);
        result.ensureMutable();
        EventRecord.setParams((EventRecord) result.instance);
        result.ensureMutable();
        EventRecord.setParamsList((EventRecord) result.instance, params);
        return (EventRecord) result.build();
    }
}
