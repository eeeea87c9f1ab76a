package app.measurement;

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
import app.text.StringCodec;

public final class EntryLoader {
    public final AppContext host;
    public EventRecord cachedEntry;
    public Long cachedId;
    public long cachedCount;

    public EntryLoader(AppContext context) {
        this.host = context;
    }

    public final EventRecord fetchOrLoad(String key, EventRecord record) {
        String name = record.getName();
        List<EventParam> params = record.getParamsList();
        InitChecks.requireInitialized(this.host.stores.configStore);
        Long value = (Long) Store.getParamValue(record, StringCodec.decode("", ""));
        if (value != null) {
            if (name.equals(StringCodec.decode("", ""))) {
                InitChecks.requireInitialized(this.host.stores.configStore);
                name = (String) Store.getParamValue(record, StringCodec.decode("", ""));
                if (TextUtils.isEmpty(name)) {
                    this.host.state.getLogger().errorSummary.log(StringCodec.decode("", ""), value);
                    return null;
                }
                if (this.cachedEntry == null || this.cachedId == null || value.longValue() != this.cachedId.longValue()) {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.verifyReady();
                    storage.ensureReady();
                    Cursor cursor = null;
                    Pair pair;
                    try {
                        cursor = storage.writableDatabase()
                                .rawQuery(StringCodec.decode("", ""), new String[]{key, value.toString()});
                        if (!cursor.moveToFirst()) {
                            storage.owner.getLogger().warnSummary.log(StringCodec.decode("", ""));
                            pair = null;
                        } else {
                            byte[] blob = cursor.getBlob(0);
                            Long count = cursor.getLong(1);
                            EventRecord entry;
                            try {
                                entry = (EventRecord) ((ConfigBuilder2) Store.mergeFrom(EventRecord.newBuilder(), blob)).build();
                                pair = Pair.create(entry, count);
                            } catch (IOException e) {
                                storage.owner.getLogger().errorLogger.log(StringCodec.decode("", ""),
                                        AppLogger.wrapSensitive(key), value, e);
                                pair = null;
                            }
                        }
                    } catch (SQLiteException ex) {
                        storage.owner.getLogger().errorLogger.log(StringCodec.decode("", ""), ex);
                        pair = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (pair == null) {
                        this.host.state.getLogger().errorSummary.log(StringCodec.decode("", ""), name, value);
                        return null;
                    }
                    Object first = pair.first;
                    if (first == null) {
                        this.host.state.getLogger().errorSummary.log(StringCodec.decode("", ""), name, value);
                        return null;
                    }
                    this.cachedEntry = (EventRecord) first;
                    this.cachedCount = (Long) pair.second;
                    InitChecks.requireInitialized(this.host.stores.configStore);
                    this.cachedId = (Long) Store.getParamValue(this.cachedEntry, StringCodec.decode("", ""));
                }
                this.cachedCount -= 1L;
                if (this.cachedCount <= 0) {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.verifyReady();
                    storage.owner.getLogger().warnSummary.log(StringCodec.decode("", ""), key);
                    try {
                        storage.writableDatabase().execSQL(StringCodec.decode("", ""), new String[]{key});
                    } catch (SQLiteException ex) {
                        storage.owner.getLogger().errorLogger.log(StringCodec.decode("", ""), ex);
                    }
                } else {
                    SqliteStore storage = this.host.stores.database;
                    InitChecks.requireInitialized(storage);
                    storage.saveEntry(key, value, this.cachedCount, this.cachedEntry);
                }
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
                    this.host.state.getLogger().errorSummary.log(StringCodec.decode("", ""), name);
                }
            } else {
                this.cachedId = value;
                this.cachedEntry = record;
                InitChecks.requireInitialized(this.host.stores.configStore);
                Long aLong = (Long) Store.getParamValue(this.cachedEntry, StringCodec.decode("", ""));
                this.cachedCount = aLong == null ? 0 : aLong;
                if (this.cachedCount <= 0) {
                    this.host.state.getLogger().errorSummary.log(StringCodec.decode("", ""), name);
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
