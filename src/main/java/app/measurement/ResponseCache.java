/*
 * Keeps an in-memory copy of each app key's parsed AppInfo config, plus lookup tables built from
 * it, and persists that config in SQLite. loadFromDisk reads the stored blob, token and version
 * for a key, then fills all nine maps; when there is no usable row, it puts null into every map.
 * storeConfig parses and indexes a new blob and binds its callbacks. Inside one transaction it
 * then replaces that key's per-session rows in two tables and trims one of them. Last, it updates
 * the key's stored blob, token and version. The query methods call loadFromDisk and then read one
 * map, with defaults of null, 1 or false.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.analytics.AppInfo;
import app.analytics.ExpiryPolicyPrimeX;
import app.analytics.AppInfoBuilder;
import app.analytics.Condition;
import app.analytics.ConditionBuilder;
import analytics.ConfigException;
import app.analytics.ConfigHolder;
import analytics.ConfigListener;
import app.analytics.ConfigMessage2;
import app.analytics.ConfigMessage4;
import analytics.ConfigMessage4Builder;
import app.analytics.DefaultBuilder;
import app.analytics.InvalidProtocolException;
import analytics.ItemA;
import app.analytics.ProtoListMessage;
import app.analytics.ProtoMessage;
import app.analytics.ProtoMessage4;
import analytics.ProtoMessage4Builder;
import app.analytics.ProtoStringPair;
import app.analytics.SettingsBuilder;
import app.analytics.SettingsMessage;
import app.service.remote.Checks;
import app.compat.CompatHelper;
import androidx.collection.LruCache;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import tasks.MemberRunnable;
import app.util.XorStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResponseCache extends Preferences implements CacheSource {
    /**
     * Every map below is keyed by the app key; this one holds each key's property map from
     * toAttributeMap, read by getAttribute.
     */
    public final Map attributes = new ArrayMap<>();
    /**
     * Key to the HashSet of entry string values built in indexResponse; isRealtimeEvent tests
     * membership in it.
     */
    public final Map keys = new ArrayMap<>();
    /**
     * Key to a map from setting name, as received before decoding, to TRUE for named active
     * settings; hasPermission reads it.
     */
    public final Map flags = new ArrayMap<>();
    /**
     * Key to a map from setting name, after any decoding, to TRUE for settings that have a count
     * and are verbose; isAllowed reads it.
     */
    public final Map booleans = new ArrayMap<>();
    /**
     * Key to the parsed AppInfo; loadFromDisk returns early only when this holds a non-null value
     * for the key.
     */
    public final Map responses = new ArrayMap<>();
    /**
     * Key to the getVersions() value of the cached response.
     */
    public final Map versions = new ArrayMap<>();
    /**
     * Key to the token string, taken from the stored row or passed to storeConfig.
     */
    public final Map tokens = new ArrayMap<>();
    /**
     * Key to the version string, taken from the stored row or passed to storeConfig.
     */
    public final Map sources = new ArrayMap<>();
    /**
     * Key to a map from setting name to a count already checked to lie in 2..65535; getCount reads
     * it.
     */
    public final Map counts = new ArrayMap<>();
    /**
     * Key to the ConfigHolder that bindCallbacks loads; a zero response version removes the key's
     * entry.
     */
    public final LruCache lruMap = new LruEntryCache(this);
    public final MemberRunnable cleanupTask = new MemberRunnable(this, 4);

    public ResponseCache(AppMeasurement app) {
        super(app);
    }

    /**
     * Copies each property pair into a new map. A repeated key keeps the last value because put
     * overwrites, and an empty list gives an empty map.
     */
    public static final Map toAttributeMap(AppInfo responseInfo) {
        ArrayMap attributes = new ArrayMap<>();
        for (ProtoStringPair attr : (List<ProtoStringPair>) responseInfo.getPropertiesList()) {
            attributes.put(attr.getKey(), attr.getValue());
        }
        return attributes;
    }

    // Helper to parse response bytes into AppInfo proto
    public final AppInfo parseResponse(String key, byte[] data) {
        // A null blob gives the same default instance as a failed parse, so the caller gets an
        // AppInfo rather than null.
        if (data == null) {
            return AppInfo.getDefaultInstance();
        }
        try {
            AppInfoBuilder builder = (AppInfoBuilder) Store.mergeFrom(
                    AppInfo.newBuilder(), data);
            AppInfo result = (AppInfo) builder.build();
            // Each optional field is logged only when it is set; an unset field is passed as null
            // instead of its default value.
            hub.getLogger().infoLog.logWithTwoValues(
                    XorStrings.decodeXor("", ""), 
                    result.hasTimestamp() ? (Object)result.getTimestamp() : null, 
                    result.hasSessionId() ? (Object)result.getSessionId() : null);
            return result;
        } catch (InvalidProtocolException e) {
            LogEntryHelper errorLog = hub.getLogger().errorLog;
            // The key is passed through AppLogger.wrapSensitive rather than logged as a raw
            // string.
            Object logger = AppLogger.wrapSensitive(key);
            errorLog.logWithTwoValues(XorStrings.decodeXor("", ""), logger, e);
            return AppInfo.getDefaultInstance();
        } catch (RuntimeException e) {
            LogEntryHelper errorLog = hub.getLogger().errorLog;
            Object logger = AppLogger.wrapSensitive(key);
            errorLog.logWithTwoValues(XorStrings.decodeXor("", ""), logger, e);
            return AppInfo.getDefaultInstance();
        }
    }

    // Helper to index response data
    public final void indexResponse(String key, AppInfoBuilder responseInfo) {
        // Four fresh tables are built and then put over the key's previous ones, so no entry from
        // an older response survives a re-index.
        HashSet keySet = new HashSet<>();
        SimpleArrayMap flagMap = new ArrayMap<>();
        SimpleArrayMap boolMap = new ArrayMap<>();
        SimpleArrayMap countMap = new ArrayMap<>();
        
        // Duplicate entry values collapse into one member of the set.
        Iterator iter = Collections.unmodifiableList(((AppInfo)responseInfo.message).getEntriesList()).iterator();
        ProtoMessage entry;
        while (iter.hasNext()) {
            entry = (ProtoMessage) iter.next();
            keySet.add(entry.getStringValue());
        }

        int i = 0;
        // Works by index so that a rewritten setting can be stored back at the same position in
        // responseInfo; the setting count does not change.
        while (i < ((AppInfo)responseInfo.message).getSettingsCount()) {
            SettingsBuilder setting = (SettingsBuilder) ((AppInfo)responseInfo.message)
                    .getSettings(i).toBuilder();
            
            // A setting with an empty name is logged and skipped: it is neither decoded nor placed
            // in any table.
            if (setting.getName().isEmpty()) {
                hub.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
            } else {
                String originalName = setting.getName();
                // When decoding gives a non-empty name, the setting and its slot in responseInfo
                // are both rewritten. Later reads of setting.getName() therefore see the decoded
                // name, while originalName keeps the received one.
                String name = TableCodec.decode(setting.getName());
                
                if (!TextUtils.isEmpty(name)) {
                    // ensureMutable is called before every static setter that writes into a
                    // builder's message, here on the setting and then on the enclosing response
                    // builder.
                    setting.ensureMutable();
                    SettingsMessage.setName((SettingsMessage)setting.message, name);
                    responseInfo.ensureMutable();
                    AppInfo.setSettingAt((AppInfo)responseInfo.message, i, 
                            (SettingsMessage)setting.build());
                }

                // A setting that fails this test gets no entry at all, and hasPermission then
                // reads the missing entry as false.
                if (((SettingsMessage)setting.message).hasName() && 
                        ((SettingsMessage)setting.message).isActive()) {
                    flagMap.put(originalName, Boolean.TRUE);
                }
                if (((SettingsMessage)setting.message).hasCount() && 
                        ((SettingsMessage)setting.message).isVerbose()) {
                    boolMap.put(setting.getName(), Boolean.TRUE);
                }

                // An out-of-range count is logged and not stored, so getCount falls back to 1. For
                // example, a count of 1 or 70000 is dropped, while a count of 10 is stored and
                // returned.
                if (((SettingsMessage)setting.message).hasLevel()) {
                    if (setting.getCount() >= 2 && setting.getCount() <= 65535) {
                        countMap.put(setting.getName(), setting.getCount());
                    } else {
                        hub.getLogger().errorLog.logWithTwoValues(
                                XorStrings.decodeXor("", ""), 
                                setting.getName(), 
                                setting.getCount());
                    }
                }
            }
            i++;
        }

        // All four tables are stored even when empty, which replaces whatever the key had before.
        keys.put(key, keySet);
        flags.put(key, flagMap);
        booleans.put(key, boolMap);
        counts.put(key, countMap);
    }

    // Helper to load config callbacks
    public final void bindCallbacks(String key, AppInfo response) {
        // A nonzero version builds and caches a ConfigHolder from the first config message; a zero
        // version drops any holder cached for the key.
        if (response.getVersion() != 0) {
            hub.getLogger().infoLog.logWithValue(
                    XorStrings.decodeXor("", ""), 
                    response.getVersion());
            
            // With a nonzero version, at least one config message is needed. get(0) on an empty
            // list throws, and only ConfigException is caught below.
            ConfigMessage2 configMsg = (ConfigMessage2) response.getConfigList().get(0);
            try {
                // The three callables, each built with this cache and the key (or 1 for the
                // listener), are put into the holder's registry before load is called.
                ConfigHolder config = new ConfigHolder();
                
                String sessionKey = XorStrings.decodeXor("", "");
                SessionCallable sessionCallback = new SessionCallable(this, key);
                config.config.registry.callables.put(sessionKey, sessionCallback);
                
                String taskKey = XorStrings.decodeXor("", "");
                CallableTask taskCallback = new CallableTask(this, key);
                config.config.registry.callables.put(taskKey, taskCallback);
                
                String listenerKey = XorStrings.decodeXor("", "");
                ConfigListener listener = new ConfigListener(this, 1);
                config.config.registry.callables.put(listenerKey, listener);
                
                config.load(configMsg);
                // The holder is cached only after load succeeds. A ConfigException skips this put,
                // so any holder cached earlier for the key stays.
                lruMap.put(key, config);
                
                hub.getLogger().infoLog.logWithTwoValues(
                        XorStrings.decodeXor("", ""), 
                        key, 
                        configMsg.getMetadata().size2());
                
                // Logs the name of each metadata item once the holder is cached.
                for (ProtoListMessage item : (List<ProtoListMessage>) configMsg.getMetadata().getItems()) {
                    hub.getLogger().infoLog.logWithValue(
                            XorStrings.decodeXor("", ""), 
                            item.getName());
                }
            } catch (ConfigException e) {
                hub.getLogger().warnLog.logWithValue(
                        XorStrings.decodeXor("", ""), 
                        key);
            }
        } else {
            LruCache cache = lruMap;
            // A null key throws before the lock is taken; the removal itself runs while holding
            // the cache object's monitor.
            if (key == null) {
                throw new NullPointerException(XorStrings.decodeXor("", ""));
            }
            synchronized (cache) {
                cache.remove(key);
            }
        }
    }

    public final void loadFromDisk(String key) {
        checkInitialized();
        checkStarted();
        Checks.checkNotEmpty(key);
        
        // The early return needs a non-null cached response. A key stored with null entries,
        // because it had no row, is queried again on the next call.
        if (responses.get(key) != null) {
            return;
        }
        
        SqliteStore db = service.database;
        AppMeasurement.requireInitialized(db);
        Checks.checkNotEmpty(key);
        db.checkStarted();
        db.checkInitialized();
        
        Cursor queryResult = null;
        NumberValue data = null;
        
        try {
            SQLiteDatabase storage = db.writableDatabase();
            String table = XorStrings.decodeXor("", "");
            String[] columns = new String[]{
                XorStrings.decodeXor("", ""), 
                XorStrings.decodeXor("", ""), 
                XorStrings.decodeXor("", "")
            };
            String selection = XorStrings.decodeXor("", "");
            String[] selectionArgs = new String[]{key};
            
            // Selects the key's row; index 0 is read as the blob, index 1 as the token and index 2
            // as the version.
            queryResult = storage.query(table, columns, selection, selectionArgs, 
                    null, null, null);
            
            if (queryResult.moveToFirst()) {
                byte[] content = queryResult.getBlob(0);
                String token = queryResult.getString(1);
                String version = queryResult.getString(2);
                
                // A second matching row is only logged; the first row's values are still used.
                if (queryResult.moveToNext()) {
                    db.hub.getLogger().warnLog.logWithValue(
                            XorStrings.decodeXor("", ""), 
                            AppLogger.wrapSensitive(key));
                }
                
                // A row whose blob is null is treated the same as no row.
                if (content != null) {
                    data = new NumberValue(content, token, version);
                }
            }
        } catch (SQLiteException e) {
            db.hub.getLogger().warnLog.logWithTwoValues(
                    XorStrings.decodeXor("", ""), 
                    AppLogger.wrapSensitive(key), 
                    e);
        } finally {
            // The cursor is closed on success and on failure alike.
            if (queryResult != null) {
                queryResult.close();
            }
        }
        
        // Every map gets an entry for the key, so each lookup finds null for it rather than a
        // value left from before.
        if (data == null) {
            attributes.put(key, null);
            flags.put(key, null);
            keys.put(key, null);
            booleans.put(key, null);
            responses.put(key, null);
            versions.put(key, null);
            tokens.put(key, null);
            sources.put(key, null);
            counts.put(key, null);
        } else {
            // indexResponse runs before any build so that the decoded setting names are part of
            // the response cached and bound below.
            AppInfoBuilder response = (AppInfoBuilder) parseResponse(key, data.content).toBuilder();
            indexResponse(key, response);
            attributes.put(key, toAttributeMap((AppInfo)response.build()));
            responses.put(key, (AppInfo)response.build());
            bindCallbacks(key, (AppInfo)response.build());
            versions.put(key, ((AppInfo)response.message).getVersions());
            tokens.put(key, data.token);
            sources.put(key, data.version);
        }
    }

    public final boolean storeConfig(String key, byte[] data, String token, String version) {
        checkInitialized();
        checkStarted();
        Checks.checkNotEmpty(key);
        
        // Parse response
        AppInfoBuilder response = (AppInfoBuilder) parseResponse(key, data).toBuilder();
        // The in-memory maps are updated before any database write. A failed write later in this
        // method still leaves the new config cached.
        indexResponse(key, response);
        bindCallbacks(key, (AppInfo)response.build());
        
        responses.put(key, (AppInfo)response.build());
        versions.put(key, ((AppInfo)response.message).getVersions());
        tokens.put(key, token);
        sources.put(key, version);
        attributes.put(key, toAttributeMap((AppInfo)response.build()));
        
        SqliteStore db = service.database;
        AppMeasurement.requireInitialized(db);
        
        // A mutable copy, so that a session whose names get decoded can be replaced at its own
        // index.
        ArrayList sessions = new ArrayList<>(
                Collections.unmodifiableList(((AppInfo)response.message).getSessionsList()));
        
        int i = 0;
        while (i < sessions.size()) {
            ProtoMessage4Builder session = (ProtoMessage4Builder) ((ProtoMessage4)sessions.get(i))
                    .toBuilder();
            
            if (((ProtoMessage4)session.message).getItemBCount() != 0) {
                int j = 0;
                while (j < ((ProtoMessage4)session.message).getItemBCount()) {
                    ConfigMessage4Builder item = (ConfigMessage4Builder) ((ProtoMessage4)session.message)
                            .getItemB(j).toBuilder();
                    // updated starts as a copy of the item. The decoded name and any rewritten
                    // conditions go into the copy, while the loop below reads the original item.
                    ConfigMessage4Builder updated = (ConfigMessage4Builder) item.clone();
                    
                    String decodedName = TableCodec.decode(((ConfigMessage4)item.message).getName());
                    boolean modified = false;
                    if (decodedName != null) {
                        updated.ensureMutable();
                        ConfigMessage4.setName((ConfigMessage4)updated.message, 
                                decodedName);
                        modified = true;
                    }
                    
                    int k = 0;
                    // For each condition, a non-null lookup result from the two tables replaces
                    // that condition's value at the same index in the copy.
                    while (k < ((ConfigMessage4)item.message).getItemCount()) {
                        Condition cond = ((ConfigMessage4)item.message).getItem(k);
                        String decodedValue = CompatHelper.lookupArrayValue(cond.getName(), 
                                TableData.firstTable, TableData.secondTable);
                        if (decodedValue != null) {
                            ConditionBuilder condBuilder = (ConditionBuilder) cond.toBuilder();
                            condBuilder.ensureMutable();
                            Condition.setValue((Condition)condBuilder.message, decodedValue);
                            Condition newCond = (Condition) condBuilder.build();
                            
                            updated.ensureMutable();
                            ConfigMessage4.setItem((ConfigMessage4)updated.message, 
                                    k, newCond);
                            modified = true;
                        }
                        k++;
                    }
                    
                    // Only an item that changed is written back into the session, and the session
                    // is rebuilt into the list after each such change.
                    if (modified) {
                        session.ensureMutable();
                        ProtoMessage4.setItemB((ProtoMessage4)session.message, j, 
                                (ConfigMessage4)updated.build());
                        sessions.set(i, (ProtoMessage4)session.build());
                    }
                    j++;
                }
            }
            
            // Each ItemA whose name is found by the lookup gets the result as its new name,
            // written back at the same index.
            if (((ProtoMessage4)session.message).getItemACount() != 0) {
                int j = 0;
                while (j < ((ProtoMessage4)session.message).getItemACount()) {
                    ItemA item = ((ProtoMessage4)session.message).getItemA(j);
                    String decodedName = CompatHelper.lookupArrayValue(item.getName(), 
                            StringTables.firstTable, StringTables.secondTable);
                    if (decodedName != null) {
                        DefaultBuilder itemBuilder = (DefaultBuilder) item.toBuilder();
                        itemBuilder.ensureMutable();
                        ItemA.setName((ItemA)itemBuilder.message, decodedName);
                        session.ensureMutable();
                        ProtoMessage4.setItemA((ProtoMessage4)session.message, j, 
                                (ExpiryPolicyPrimeX)itemBuilder.build());
                        sessions.set(i, (ProtoMessage4)session.build());
                    }
                    j++;
                }
            }
            i++;
        }
        
        // Store to database
        db.checkInitialized();
        db.checkStarted();
        Checks.checkNotEmpty(key);
        
        // Deletes, inserts and the trim share one transaction. endTransaction in the finally block
        // commits only if setTransactionSuccessful was reached; otherwise every change in it is
        // rolled back.
        SQLiteDatabase storage = db.writableDatabase();
        storage.beginTransaction();
        try {
            db.checkInitialized();
            db.checkStarted();
            Checks.checkNotEmpty(key);
            
            SQLiteDatabase writeDb = db.writableDatabase();
            // All existing rows for the key are removed from both tables first, so a session
            // missing from the new config leaves no rows behind.
            writeDb.delete(XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""), new String[]{key});
            writeDb.delete(XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""), new String[]{key});
            
            Iterator sessionIter = sessions.iterator();
            sessionLoop:
            while (sessionIter.hasNext()) {
                ProtoMessage4 session = (ProtoMessage4) sessionIter.next();
                
                db.checkInitialized();
                db.checkStarted();
                Checks.checkNotEmpty(key);
                Checks.checkNotNull(session);
                
                // A session without the flag is logged and skipped, and none of its rows are
                // written.
                if (!session.hasFlag()) {
                    db.hub.getLogger().errorLog.logWithValue(XorStrings.decodeXor("", ""), 
                            AppLogger.wrapSensitive(key));
                    continue;
                }
                
                // The mode value serves as the session id in every row written for this session.
                int sessionId = session.getModeValue();

                // Every entry must be valid before anything of this session is stored
                Iterator configIter = session.getItemBList().iterator();
                while (configIter.hasNext()) {
                    // One ItemB without a filter id skips the whole session before anything of it
                    // is inserted.
                    if (!((ConfigMessage4)configIter.next()).hasFilterId()) {
                        db.hub.getLogger().errorLog.logWithTwoValues(
                                XorStrings.decodeXor("", ""), 
                                AppLogger.wrapSensitive(key), 
                                sessionId);
                        continue sessionLoop;
                    }
                }
                Iterator condIter = session.getItemAList().iterator();
                while (condIter.hasNext()) {
                    // Likewise, one ItemA without a value skips the whole session.
                    if (!((ItemA)condIter.next()).hasValue()) {
                        db.hub.getLogger().errorLog.logWithTwoValues(
                                XorStrings.decodeXor("", ""), 
                                AppLogger.wrapSensitive(key), 
                                sessionId);
                        continue sessionLoop;
                    }
                }

                // Finishing both loops reaches continue sessionLoop. Any break out of this block
                // falls through to the deletes below, which remove the rows this session has
                // stored so far.
                insertion:
                {
                    configIter = session.getItemBList().iterator();
                    while (configIter.hasNext()) {
                        ConfigMessage4 config = (ConfigMessage4) configIter.next();
                        
                        db.checkInitialized();
                        db.checkStarted();
                        Checks.checkNotEmpty(key);
                        Checks.checkNotNull(config);
                        
                        // An item with an empty name stops this session's insertion and sends it
                        // to the cleanup.
                        if (config.getName().isEmpty()) {
                            db.hub.getLogger().errorLog.logWithThreeValues(
                                    XorStrings.decodeXor("", ""), 
                                    AppLogger.wrapSensitive(key), 
                                    sessionId, 
                                    String.valueOf(config.hasFilterId() ? Integer.valueOf(config.getFilterId()) : null));
                            break insertion;
                        }
                        
                        // Optional fields that are unset are put as null, so their columns hold
                        // NULL rather than a default value.
                        byte[] configData = config.toByteArray();
                        ContentValues values = new ContentValues();
                        
                        values.put(XorStrings.decodeXor("", ""), key);
                        values.put(XorStrings.decodeXor("", ""), Integer.valueOf(sessionId));
                        values.put(XorStrings.decodeXor("", ""), 
                                config.hasFilterId() ? Integer.valueOf(config.getFilterId()) : null);
                        values.put(XorStrings.decodeXor("", ""), config.getName());
                        values.put(XorStrings.decodeXor("", ""), 
                                config.hasEnabled() ? Boolean.valueOf(config.isEnabled()) : null);
                        values.put(XorStrings.decodeXor("", ""), configData);
                        
                        try {
                            SQLiteDatabase insertDb = db.writableDatabase();
                            String table = XorStrings.decodeXor("", "");
                            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row
                            // that clashes with an existing one replaces it.
                            long result = insertDb.insertWithOnConflict(table, null, 
                                    values, 5);
                            // A -1 result here is only logged and the loop carries on, while the
                            // same result for an ItemA row below aborts the session.
                            if (result == -1L) {
                                db.hub.getLogger().warnLog.logWithValue(
                                        XorStrings.decodeXor("", ""), 
                                        AppLogger.wrapSensitive(key));
                            }
                        } catch (SQLiteException e) {
                            db.hub.getLogger().warnLog.logWithTwoValues(
                                    XorStrings.decodeXor("", ""), 
                                    AppLogger.wrapSensitive(key), 
                                    e);
                            break insertion;
                        }
                    }

                    condIter = session.getItemAList().iterator();
                    while (condIter.hasNext()) {
                        ItemA item = (ItemA) condIter.next();

                        db.checkInitialized();
                        db.checkStarted();
                        Checks.checkNotEmpty(key);
                        Checks.checkNotNull(item);

                        if (item.getName().isEmpty()) {
                            db.hub.getLogger().errorLog.logWithThreeValues(
                                    XorStrings.decodeXor("", ""), 
                                    AppLogger.wrapSensitive(key), 
                                    sessionId, 
                                    String.valueOf(item.hasValue() ? Integer.valueOf(item.getValue()) : null));
                            break insertion;
                        }

                        byte[] itemData = item.toByteArray();
                        ContentValues values = new ContentValues();

                        values.put(XorStrings.decodeXor("", ""), key);
                        values.put(XorStrings.decodeXor("", ""), Integer.valueOf(sessionId));
                        values.put(XorStrings.decodeXor("", ""), 
                                item.hasValue() ? Integer.valueOf(item.getValue()) : null);
                        values.put(XorStrings.decodeXor("", ""), item.getName());
                        values.put(XorStrings.decodeXor("", ""), 
                                item.hasEnabled() ? Boolean.valueOf(item.isEnabled()) : null);
                        values.put(XorStrings.decodeXor("", ""), itemData);

                        try {
                            if (db.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), 
                                    null, values, 5) == -1L) {
                                db.hub.getLogger().warnLog.logWithValue(
                                        XorStrings.decodeXor("", ""), 
                                        AppLogger.wrapSensitive(key));
                                break insertion;
                            }
                        } catch (SQLiteException e) {
                            db.hub.getLogger().warnLog.logWithTwoValues(
                                    XorStrings.decodeXor("", ""), 
                                    AppLogger.wrapSensitive(key), 
                                    e);
                            break insertion;
                        }
                    }
                    // Reached only when every row of the session was inserted, which skips the
                    // cleanup.
                    continue sessionLoop;
                }
                
                // A failed insert removes what was stored for this session
                db.checkInitialized();
                db.checkStarted();
                Checks.checkNotEmpty(key);
                
                // Removes this key and session id's rows from both tables.
                SQLiteDatabase cleanupDb = db.writableDatabase();
                cleanupDb.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), 
                        new String[]{key, String.valueOf(sessionId)});
                cleanupDb.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), 
                        new String[]{key, String.valueOf(sessionId)});
            }
            
            // Parallel to sessions: each session's id, or null when the session lacks the flag.
            ArrayList sessionIds = new ArrayList<>();
            Iterator iter = sessions.iterator();
            while (iter.hasNext()) {
                ProtoMessage4 session = (ProtoMessage4) iter.next();
                sessionIds.add(session.hasFlag() ? Integer.valueOf(session.getModeValue()) : null);
            }
            
            Checks.checkNotEmpty(key);
            db.checkInitialized();
            db.checkStarted();
            
            SQLiteDatabase finalDb = db.writableDatabase();
            trim:
            {
                long count;
                try {
                    // If the row count fails, the trim is skipped, but the transaction can still
                    // commit.
                    count = db.countRows(XorStrings.decodeXor("", ""), new String[]{key});
                } catch (SQLiteException e) {
                    db.hub.getLogger().warnLog.logWithTwoValues(XorStrings.decodeXor("", ""), 
                            AppLogger.wrapSensitive(key), e);
                    break trim;
                }
                // The configured limit is clamped to 0..2000. For example, 5000 becomes 2000 and
                // -3 becomes 0.
                int limit = Math.max(0, Math.min(2000, 
                        db.hub.limits.getLimit(key, CacheSpecs.batchSpec)));
                
                if (count > limit) {
                    ArrayList sessionIdStrings = new ArrayList<>();
                    int idx = 0;
                    while (idx < sessionIds.size()) {
                        Integer sessionId = (Integer) sessionIds.get(idx);
                        // One session without an id aborts the whole trim, so no rows are deleted.
                        if (sessionId == null) {
                            break trim;
                        }
                        sessionIdStrings.add(Integer.toString(sessionId.intValue()));
                        idx++;
                    }
                    
                    // Only Integer.toString output goes into the clause text; the key and the
                    // limit are passed as bound arguments.
                    String sessionIdList = TextUtils.join(XorStrings.decodeXor("", ""), 
                            sessionIdStrings);
                    String idClause = XorStrings.decodeXor("", "") + sessionIdList + 
                            XorStrings.decodeXor("", "");
                    String[] deleteArgs = new String[]{key, Integer.toString(limit)};
                    
                    finalDb.delete(XorStrings.decodeXor("", ""), 
                            XorStrings.decodeXor("", "") + idClause + 
                            XorStrings.decodeXor("", ""), deleteArgs);
                }
            }
            
            // Marks the transaction for commit; without this call, endTransaction rolls back every
            // change made above.
            storage.setTransactionSuccessful();
        } finally {
            storage.endTransaction();
        }
        
        // Serialize and update database entry
        byte[] serialized;
        try {
            // The response is finished before it is serialized. If that throws, the raw input
            // bytes are stored instead.
            response.ensureMutable();
            AppInfo.finish((AppInfo)response.message);
            serialized = ((AppInfo)response.build()).toByteArray();
        } catch (RuntimeException e) {
            LogEntryHelper errorLog = hub.getLogger().errorLog;
            Object logger = AppLogger.wrapSensitive(key);
            errorLog.logWithTwoValues(XorStrings.decodeXor("", ""), logger, e);
            serialized = data;
        }
        
        SqliteStore finalDb = service.database;
        AppMeasurement.requireInitialized(finalDb);
        Checks.checkNotEmpty(key);
        finalDb.checkStarted();
        finalDb.checkInitialized();
        
        ContentValues updateValues = new ContentValues();
        updateValues.put(XorStrings.decodeXor("", ""), serialized);
        updateValues.put(XorStrings.decodeXor("", ""), token);
        updateValues.put(XorStrings.decodeXor("", ""), version);
        
        try {
            SQLiteDatabase updateDb = finalDb.writableDatabase();
            String table = XorStrings.decodeXor("", "");
            String where = XorStrings.decodeXor("", "");
            String[] args = new String[]{key};
            // This is an update, not an insert. A key with no existing row matches zero rows,
            // which is logged, and no blob is stored.
            int rowsAffected = updateDb.update(table, updateValues, where, args);
            if (rowsAffected == 0L) {
                finalDb.hub.getLogger().warnLog.logWithValue(
                        XorStrings.decodeXor("", ""), 
                        AppLogger.wrapSensitive(key));
            }
        } catch (SQLiteException e) {
            finalDb.hub.getLogger().warnLog.logWithTwoValues(
                    XorStrings.decodeXor("", ""), 
                    AppLogger.wrapSensitive(key), 
                    e);
        }
        
        // Replaces the response cached earlier with the finished one, so responses holds what was
        // serialized, unless finishing failed.
        responses.put(key, (AppInfo)response.build());
        // Every path that returns gives true; failures are either logged or thrown as exceptions.
        return true;
    }

    @Override
    public final boolean onInitialize() {
        // Always reports false.
        return false;
    }

    @Override
    public final String getAttribute(String key, String key2) {
        // Null when the key has no stored config or the config lacks the attribute.
        checkStarted();
        loadFromDisk(key);
        Map attrs = (Map) attributes.get(key);
        if (attrs != null) {
            return (String) attrs.get(key2);
        } else {
            return null;
        }
    }

    /**
     * The count defaults to 1 when the key has no config or the name has no stored count. For
     * example, a stored 10 returns 10, and an unknown name returns 1.
     */
    public final int getCount(String key, String key2) {
        checkStarted();
        loadFromDisk(key);
        Map counts = (Map) this.counts.get(key);
        if (counts != null) {
            Object value = counts.get(key2);
            return value == null ? 1 : (Integer) value;
        }
        return 1;
    }

    /**
     * May return null when the key has no usable stored row.
     */
    public final AppInfo getResponse(String str) {
        checkInitialized();
        checkStarted();
        Checks.checkNotEmpty(str);
        loadFromDisk(str);
        return (AppInfo) responses.get(str);
    }

    public final void removeResponse(String key) {
        checkStarted();
        // Only the response is dropped. Because responses then has no value for the key, the next
        // loadFromDisk rereads the row and rebuilds every map.
        responses.remove(key);
    }

    public final boolean isComplete(String key) {
        checkStarted();
        // False when there is no response; otherwise the response's enabled bit.
        AppInfo response = getResponse(key);
        if (response == null) {
            return false;
        }
        return response.isEnabled();
    }

    public final boolean hasFlag(String key) {
        // Does not call loadFromDisk, so it reads only what is already cached. A null or empty
        // key, or no cached response, gives false.
        boolean z = false;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        AppInfo response = (AppInfo) responses.get(key);
        if (response != null) {
            if (response.getVersion() != 0) {
                z = true;
            }
        }
        return z;
    }

    public final boolean isStaleA(String key) {
        // equals is called on the fixed string, so a missing attribute (null) gives false.
        String flag = getAttribute(key, XorStrings.decodeXor("", ""));
        return XorStrings.decodeXor("", "").equals(flag);
    }

    public final boolean isAllowed(String key, String attr) {
        checkStarted();
        loadFromDisk(key);
        // Three fixed names are allowed for every key; any other name needs a TRUE entry in the
        // booleans table.
        if (XorStrings.decodeXor("", "").equals(attr)) {
            return true;
        }
        if (XorStrings.decodeXor("", "").equals(attr) || 
            XorStrings.decodeXor("", "").equals(attr)) {
            return true;
        }
        Map flags = (Map) booleans.get(key);
        if (flags != null) {
            Object result = flags.get(attr);
            return result == null ? false : (Boolean) result;
        }
        return false;
    }

    public final boolean hasPermission(String key, String flag) {
        checkStarted();
        loadFromDisk(key);
        // The reserved-name and internal-name shortcuts apply only when the matching attribute
        // test holds; otherwise the flags table decides, and a missing entry gives false.
        if (isStaleA(key) && MeasurementUtils.isReservedName(flag)) {
            return true;
        }
        if (isStaleB(key) && MeasurementUtils.isInternalName(flag)) {
            return true;
        }
        Map flags = (Map) this.flags.get(key);
        if (flags != null) {
            Object result = flags.get(flag);
            return result == null ? false : (Boolean) result;
        }
        return false;
    }

    public final boolean isStaleB(String key) {
        String flag = getAttribute(key, XorStrings.decodeXor("", ""));
        return XorStrings.decodeXor("", "").equals(flag);
    }

    // Another name its callers use for hasPermission(String, String).
    public final boolean isEventBlocked(String key, String name) {
        return hasPermission(key, name);
    }

    // Another name its callers use for hasFlag(String).
    public final boolean isAppExempt(String key) {
        return hasFlag(key);
    }

    // Another name its callers use for isStaleB(String).
    public final boolean isAppMuted(String key) {
        return isStaleB(key);
    }

    // Another name its callers use for getResponse(String).
    public final AppInfo getAppInfo(String key) {
        return getResponse(key);
    }

    // Another name its callers use for isStaleA(String).
    public final boolean shouldAddProperty(String key) {
        return isStaleA(key);
    }

    /** Whether the app's config lists the event among its keys (events it wants sent at once). */
    public final boolean isRealtimeEvent(String key, String name) {
        checkStarted();
        loadFromDisk(key);
        // A key with no config has a null set, which gives false.
        java.util.Set names = (java.util.Set) keys.get(key);
        return names != null && names.contains(name);
    }

    @Override
    public final android.os.Bundle getDefaultEventParams(String appId) {
        // Reads straight from the database store, without using or changing any of the in-memory
        // maps.
        SqliteStore store = service.database;
        AppMeasurement.requireInitialized(store);
        return store.loadBundle(appId);
    }

    // Another name its callers use for bindCallbacks(String, AppInfo).
    public final void bindCallbacks(String key, y1.p2_2 response) {
        // The cast throws ClassCastException unless the argument is an AppInfo.
        bindCallbacks(key, (AppInfo) response);
    }

}
