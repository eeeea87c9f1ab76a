/*
 * Holds the engine's SQLite data per app id. That covers app records (AppRecord), event aggregates
 * (AppSession), user properties (UserAttribute), conditional properties (ConditionalEvent), stored
 * events with their batch metadata, and stored blobs. Database access goes through
 * writableDatabase; results are mapped by column position, and cursors are closed in finally. Most
 * methods log SQLiteException and return null, false, 0 or an empty list, while countRows,
 * queryLong and writableDatabase rethrow. Inserts replace conflicting rows, and count caps bound
 * each app's new user and conditional properties. Multi-step callers bracket their work with
 * beginTransaction2, markTransactionSuccessful and endTransaction2.
 */
package app.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.analytics.ConfigBuilder2;
import app.analytics.EventLoggerHolder2;
import app.analytics.EventParam;
import app.analytics.EventRecord;
import app.analytics.FlagHolder;
import app.analytics.SafeProvider;
import app.analytics.UploadBuilder;
import app.analytics.UploadRecord;
import app.analytics.ValidatorHolder;
import app.service.remote.Checks;
import format.MessageFormatter;
import app.util.XorStrings;

public final class SqliteStore extends Storage {

    /**
     * Throttle state built on the owner's clock. deleteExpired reads and writes its last-used time
     * through service.database.pageStore.
     */
    public final ServiceState pageStore;

    /**
     * Source of the database. Every access asks it through writableDatabase instead of holding a
     * database handle in this class.
     */
    public final DatabaseHelper2 openHelper;


    public SqliteStore(AppMeasurement appMeasurement) {

        super(appMeasurement);

        this.pageStore = new ServiceState(this.owner.clock);

        Context context = this.owner.context;

        XorStrings.decodeXor("", "");
        this.openHelper = new DatabaseHelper2(this, context);
    }

    /**
     * checkStarted comes first, so a call before the component starts fails before the file is
     * touched. An open failure is logged as a warning and rethrown. Callers that invoke this
     * inside their try blocks log it again and return their empty result. readFirstString,
     * countRows, queryLong, incrementCounter and deleteExpired call it outside any catch, so the
     * exception reaches their callers.
     */
    public final SQLiteDatabase writableDatabase() {

        this.checkStarted();

        try {
            return this.openHelper.getWritableDatabase();
        } catch (SQLiteException sqlexception) {
            this.owner.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), sqlexception);

            throw sqlexception;
        }
    }

    /**
     * Reads one stored EventRecord blob for the app and turns its params into a Bundle. Each param
     * is taken by the first value kind it has, in the order double, float, string, int; an int
     * goes in as a long, and a param with none of these is left out. No row, an unparsable blob or
     * a SQLite error gives null; the first is logged verbosely, the other two as errors.
     */
    public final Bundle loadBundle(String packageName) {

        this.checkStarted();
        this.checkInitialized();
        Cursor cursor = null;

        try {

            // The package name is bound as the only argument, and only the first row is used.
            cursor = this.writableDatabase().rawQuery(XorStrings.decodeXor("", ""), new String[]{packageName});

            if (!cursor.moveToFirst()) {

                this.owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));

                return null;
            }

            byte[] blob = cursor.getBlob(0);


            EventRecord event;
            try {
                // mergeFrom fills a fresh builder from the bytes. An IOException means the blob is
                // not a valid EventRecord, so the method returns null rather than a partial
                // Bundle.
                event = (EventRecord) ((ConfigBuilder2) Store.mergeFrom(EventRecord.newBuilder(), blob)).build();
            } catch (IOException ioexception) {

                this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), ioexception);

                return null;
            }
            AppMeasurement.requireInitialized(this.service.serializer);
            List list = event.getParamsList();

            Bundle bundle = new Bundle();
            Iterator iterator = list.iterator();
            EventParam param;

            while (iterator.hasNext()) {
                param = (EventParam) iterator.next();

                String name = param.getName();

                // Example: a param carrying both a double and a string is stored with putDouble,
                // because the double test comes first.
                if (param.hasDoubleValue()) {
                    bundle.putDouble(name, param.getDoubleValue());
                } else if (param.hasFloatValue()) {
                    bundle.putFloat(name, param.getFloatValue());
                } else if (param.hasStringValue()) {
                    bundle.putString(name, param.getStringValue());
                } else if (param.hasIntValue()) {
                    bundle.putLong(name, param.getIntValue());
                }
            }
            return bundle;
        } catch (SQLiteException sqlexception1) {

            this.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), sqlexception1);
        } finally {

            // Closing in finally covers every exit, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }
    /**
     * Builds an AppRecord from the app's row by column position, so the projection's order is the
     * contract: index 0 feeds setGmpAppId and index 30 feeds setPageViews. Positions 28 to 30 are
     * read only when their flags allow. The dirty mark is cleared before returning. A second
     * matching row is logged and ignored; no row or a SQLite error gives null.
     */
    public final AppRecord loadEntry(String packageName) {

        Checks.checkNotEmpty(packageName);
        this.checkStarted();
        this.checkInitialized();

        Cursor cursor = null;
        try {

            SQLiteDatabase database = this.writableDatabase();
            String table = XorStrings.decodeXor("", "");
            String[] projection = {
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", "")
            };

            String selection = XorStrings.decodeXor("", "");
            String[] selectionArgs = {packageName};

            // One row is expected per app id. The query has no ordering, so with duplicates the
            // first row read is the one used.
            cursor = database.query(table, projection, selection, selectionArgs, null, null, null);

            if (!cursor.moveToFirst()) {
                return null;
            }

            AppRecord appRecord = new AppRecord(this.owner, packageName);
            appRecord.setGmpAppId(cursor.getString(0));
            appRecord.setAdId(cursor.getString(1));
            appRecord.setAppVersion(cursor.getString(2));
            appRecord.setLaunchCount(cursor.getLong(3));
            appRecord.setSessionCount(cursor.getLong(4));
            appRecord.setDayCount(cursor.getLong(5));

            appRecord.setCountry(cursor.getString(6));

            appRecord.setLanguage(cursor.getString(7));

            appRecord.setEventCount(cursor.getLong(8));
            appRecord.setSessionLength(cursor.getLong(9));
            // A NULL column reads as true and only a stored 0 as false: NULL gives true, 0 false,
            // 1 true.
            appRecord.setOptedOut(cursor.isNull(10) || cursor.getInt(10) != 0);

            // These fields are assigned directly. Each block checks that the executor has started,
            // ORs into dirty when the loaded value differs from the current one, and then assigns.
            long lastSeenPage = cursor.getLong(11);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.lastSeenPage != lastSeenPage;
            appRecord.lastSeenPage = lastSeenPage;

            long firstSeen = cursor.getLong(12);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.firstSeen != firstSeen;
            appRecord.firstSeen = firstSeen;

            long previousCount = cursor.getLong(13);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.previousCount != previousCount;
            appRecord.previousCount = previousCount;

            long firstOpenTime = cursor.getLong(14);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.firstOpenTime != firstOpenTime;
            appRecord.firstOpenTime = firstOpenTime;

            appRecord.setSessionStart(cursor.getLong(15));

            appRecord.setLastEventTime(cursor.getLong(16));

            // A NULL column becomes Integer.MIN_VALUE (-2147483648), which keeps it apart from any
            // stored int such as 0.
            appRecord.setTimestamp(cursor.isNull(17) ? -2147483648L : cursor.getInt(17));

            appRecord.setAppName(cursor.getString(18));

            long lastLaunchTime = cursor.getLong(19);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.lastLaunchTime != lastLaunchTime;
            appRecord.lastLaunchTime = lastLaunchTime;

            long installTime = cursor.getLong(20);
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty |= appRecord.installTime != installTime;
            appRecord.installTime = installTime;

            appRecord.setAppInstanceId(cursor.getString(21));
            // As with the opted-out column, NULL reads as true here, so only a stored 0 gives
            // false.
            appRecord.setEnabled(cursor.isNull(23) || cursor.getInt(23) != 0);
            appRecord.setAdUnitName(cursor.getString(24));
            // A NULL last read time loads as 0.
            appRecord.setLastReadTime(cursor.isNull(25) ? 0L : cursor.getLong(25));

            // A NULL column leaves the tokens unset. Splitting with limit -1 keeps trailing empty
            // pieces, so a string with two separators always yields three entries, even when it
            // ends with a separator. A plain split would drop that last empty entry.
            if (!cursor.isNull(26)) {
                String sequentialTokens = cursor.getString(26);
                appRecord.setTokens(Arrays.asList(sequentialTokens.split(XorStrings.decodeXor("", ""), -1)));
            }

            ValidatorHolder.ensureReady();
            // Position 28 is read only when the per-app primeSpecL flag or the global primeSpecJ
            // flag matches. Otherwise the record keeps its own timezone value.
            boolean nonPersistedAllowed =
                    this.owner.configStore.checkValueMatches(packageName, CacheSpecs.primeSpecL)
                            || this.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecJ);
            if (nonPersistedAllowed) {
                appRecord.setTimezone(cursor.getString(28));
            }

            EventLoggerHolder2.ensureLoaded();

            // Unlike the enabled column, NULL reads as false here: NULL gives false, 0 false, 1
            // true.
            if (this.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecM)) {
                appRecord.setVisible(!cursor.isNull(29) && cursor.getInt(29) != 0);
            }

            SafeProvider.verify();

            // Position 30 is read only under the global primeSpecW flag.
            if (this.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecW)) {
                appRecord.setPageViews(cursor.getLong(30));
            }

            // The direct assignments above may have set dirty. Clearing it makes a fresh load
            // equal to the stored state, so only later changes mark the record.
            appRecord.owner.getExecutor().checkStarted();
            appRecord.dirty = false;

            // A second row for the same app id is logged; the first row's record is still
            // returned.
            if (cursor.moveToNext()) {

                this.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName));
            }

            return appRecord;
        }

        catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), sqlexception);

            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Loads the ConditionalEvent stored for an app id and property name. The three Event blobs are
     * unmarshalled through the serializer with Event.CREATOR. The value comes from readColumn, so
     * a BLOB or NULL value column yields a property value of null rather than a missing record. No
     * row or a SQLite error gives null, and a duplicate row is logged.
     */
    public final ConditionalEvent loadRecord(String packageName, String name) {

        Checks.checkNotEmpty(packageName);
        Checks.checkNotEmpty(name);
        this.checkStarted();
        this.checkInitialized();
        Cursor cursor = null;

        try {
            cursor = this.writableDatabase().query(
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", "")
                    },
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName,
                            name
                    },
                    null,
                    null,
                    null
            );

            ConditionalEvent conditionalEvent;

            if (!cursor.moveToFirst()) {
                return null;
            }

            // A NULL origin becomes the empty string, so the UserPropertyParcel and the
            // ConditionalEvent never receive a null origin.
            String origin = cursor.getString(0);

            if (origin == null) {
                origin = "";
            }

            Object object = this.readColumn(cursor, 1);

            boolean flag = cursor.getInt(2) != 0;

            String triggerName = cursor.getString(3);
            long triggerTimeout = cursor.getLong(4);

            AppMeasurement.requireInitialized(this.service.serializer);

            byte[] blob = cursor.getBlob(5);
            Parcelable.Creator<Event> creator = Event.CREATOR;

            // Each Event column is read back with the serializer; saveRecord writes these columns
            // with the utils' marshall.
            Event triggerEvent = (Event) this.service.serializer.unmarshall(blob, creator);
            long triggerTimestamp = cursor.getLong(6);

            AppMeasurement.requireInitialized(this.service.serializer);

            blob = cursor.getBlob(7);

            Event timedOutEvent = (Event) this.service.serializer.unmarshall(blob, creator);
            // Column 8 is the property's timestamp, used in the UserPropertyParcel below. Column 9
            // is the event timestamp passed to ConditionalEvent. The constructor arguments must
            // keep matching these positions.
            long timestamp = cursor.getLong(8);
            long eventTimestamp = cursor.getLong(9);

            AppMeasurement.requireInitialized(this.service.serializer);

            blob = cursor.getBlob(10);

            Event triggeredEvent = (Event) this.service.serializer.unmarshall(blob, creator);

            UserPropertyParcel userEvent = new UserPropertyParcel(name, timestamp, object, origin);

            conditionalEvent = new ConditionalEvent(
                    packageName,
                    origin,
                    userEvent,
                    triggerTimestamp,
                    flag,
                    triggerName,
                    triggerEvent,
                    triggerTimeout,
                    timedOutEvent,
                    eventTimestamp,
                    triggeredEvent
            );

            // A duplicate is logged with the app id and the formatted property name; the first
            // row's record is still returned.
            if (cursor.moveToNext()) {
                this.owner.getLogger().errorLogger.logWithTwoValues(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName),
                        this.owner.dispatcherStore.formatUserProperty(name)
                );
            }

            return conditionalEvent;
        } catch (SQLiteException sqlexception1) {

            this.owner.getLogger().errorLogger.logWithThreeValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    this.owner.dispatcherStore.formatUserProperty(name),
                    sqlexception1
            );
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Reads and advances the app's five counters, all kept in one row keyed by app id. Stored
     * counters are used only when the row's timestamp equals the given one; otherwise they start
     * from a new UpdateCounts' values. Each true flag then adds delta to its counter, and the row
     * is rewritten with the given timestamp and all five counters. With no row nothing is written.
     * shareCounts runs on the result on every path before it is returned.
     */
    public final UpdateCounts updateCounts(long timestamp, String packageName, long delta, boolean updateFirstSeen, boolean updateInstallTime, boolean updatePreviousCount, boolean updateFirstOpenTime, boolean updateSessionStart) {

        Checks.checkNotEmpty(packageName);
        this.checkStarted();
        this.checkInitialized();
        String[] selectionArgs = {packageName};
        UpdateCounts data = new UpdateCounts();

        Cursor cursor = null;

        try {

            SQLiteDatabase database = this.writableDatabase();
            cursor = database.query(
                    XorStrings.decodeXor("", ""),
                    new String[]{
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", "")
                    },
                    XorStrings.decodeXor("", ""),
                    new String[]{packageName},
                    null,
                    null,
                    null
            );

            if (cursor.moveToFirst()) {

                long storedTimestamp = cursor.getLong(0);
                // Example: stored timestamp 19000 and firstSeen 4, called with 19000, delta 1 and
                // updateFirstSeen true, writes 5. Called with 19001 instead, firstSeen starts from
                // the fresh object's value, and the row's timestamp becomes 19001.
                if (storedTimestamp == timestamp) {
                    data.firstSeen = cursor.getLong(1);
                    data.installTime = cursor.getLong(2);
                    data.previousCount = cursor.getLong(3);
                    data.firstOpenTime = cursor.getLong(4);
                    data.sessionStart = cursor.getLong(5);
                }

                if (updateFirstSeen) data.firstSeen += delta;
                if (updateInstallTime) data.installTime += delta;
                if (updatePreviousCount) data.previousCount += delta;
                if (updateFirstOpenTime) data.firstOpenTime += delta;
                if (updateSessionStart) data.sessionStart += delta;

                // All five counters and the timestamp are written, not only the flagged ones, so a
                // reset caused by a timestamp change is stored as well.
                ContentValues values = new ContentValues();
                values.put(
                        XorStrings.decodeXor("", ""),
                        timestamp
                );
                values.put(
                        XorStrings.decodeXor("", ""),
                        data.installTime
                );
                values.put(
                        XorStrings.decodeXor("", ""),
                        data.firstSeen
                );
                values.put(
                        XorStrings.decodeXor("", ""),
                        data.previousCount
                );
                values.put(
                        XorStrings.decodeXor("", ""),
                        data.firstOpenTime
                );
                values.put(
                        XorStrings.decodeXor("", ""),
                        data.sessionStart
                );
                database.update(
                        XorStrings.decodeXor("", ""),
                        values,
                        XorStrings.decodeXor("", ""),
                        selectionArgs
                );

            } else {
                // No row to update: nothing is inserted here, only a warning logged, and the
                // caller still receives the computed object.
                this.owner.getLogger().warnLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName)
                );
            }

        } catch (SQLiteException sqlexception) {
            this.owner.getLogger()
                    .errorLogger
                    .logWithTwoValues(
                            XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(packageName),
                            sqlexception
                    );
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs on every path, including no row and a logged SQLite error.
        data.shareCounts();
        return data;
    }

    /**
     * Loads the AppSession kept for an app id and event name. Columns 3 and 8 read NULL as 0,
     * columns 4 to 6 keep NULL as a null Long, and column 7 is tri-state. The constructor order
     * differs from the column order (column 8 goes in fifth, column 2 sixth), so the two must
     * change together. No row or a SQLite error gives null, and a duplicate row is logged.
     */
    public final AppSession loadSummary(String packageName, String eventName) {

        Checks.checkNotEmpty(packageName);
        Checks.checkNotEmpty(eventName);
        this.checkStarted();
        this.checkInitialized();

        String timestampColumn = XorStrings.decodeXor("", "");
        List<String> mutableColumns = new ArrayList<>(Arrays.asList(
                timestampColumn,
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", "")
        ));

        Cursor cursor = null;
        AppSession conditionalMessage = null;
        try {
            SQLiteDatabase database = this.writableDatabase();

            cursor = database.query(
                    XorStrings.decodeXor("", ""),
                    mutableColumns.toArray(new String[0]),
                    XorStrings.decodeXor("", ""),
                    new String[]{packageName, eventName},
                    null, null, null
            );

            // No row gives null; the finally block still closes the cursor.
            if (!cursor.moveToFirst()) return null;

            long id = cursor.getLong(0);
            long creationTime = cursor.getLong(1);
            long expiryTime = cursor.getLong(2);
            // Example: a NULL at column 3 loads as 0, while a NULL at column 4 loads as a null
            // Long.
            long sequence = cursor.isNull(3) ? 0L : cursor.getLong(3);
            Long flags = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
            Long monitoringEndTime = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
            Long referrerClickTimestamp = cursor.isNull(6) ? null : Long.valueOf(cursor.getLong(6));

            // Tri-state read: NULL gives null, 1 gives TRUE, and any other number gives FALSE.
            // insertSummary writes only 1 or NULL, so rows it wrote come back as TRUE or null.
            boolean enabled = !cursor.isNull(7) && cursor.getLong(7) == 1;
            Boolean installReferrerCookiesEnabled = !cursor.isNull(7) ? enabled : null;

            long likeMinTimestamp = !cursor.isNull(8) ? cursor.getLong(8) : 0L;

            conditionalMessage = new AppSession(packageName, eventName, id, creationTime, likeMinTimestamp, expiryTime, sequence, flags, monitoringEndTime, referrerClickTimestamp, installReferrerCookiesEnabled);

            if (cursor.moveToNext()) {
                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName));
            }

            return conditionalMessage;

        } catch (SQLiteException exception) {
            this.owner.getLogger().errorLogger.logWithThreeValues(XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    this.owner.dispatcherStore.formatName(eventName),
                    exception
            );
        } finally {
            if (cursor != null) cursor.close();
        }

        return null;
    }

    /**
     * Loads one UserAttribute by app id and name. A duplicate row is logged and the first is
     * returned. A SQLite error is logged with the formatted name and gives null.
     */
    public final UserAttribute loadValue(String packageName, String name) {

        Checks.checkNotEmpty(packageName);
        Checks.checkNotEmpty(name);
        this.checkStarted();
        this.checkInitialized();
        Cursor cursor = null;

        try {

            cursor = this.writableDatabase().query(
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", "")
                    },
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName,
                            name
                    },
                    null,
                    null,
                    null);

            UserAttribute conditionalMessage;

            if (!cursor.moveToFirst()) {
                return null;
            }

            long timestamp = cursor.getLong(0);
            Object object = this.readColumn(cursor, 1);

            // An unreadable value is treated like no row at all, so callers cannot tell the two
            // cases apart.
            if (object == null) return null;

            String origin = cursor.getString(2);

            conditionalMessage = new UserAttribute(
                    packageName, origin, name, timestamp, object);

            if (cursor.moveToNext()) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName)
                );
            }

            return conditionalMessage;
        } catch (SQLiteException sqlite) {

            this.owner.getLogger().errorLogger.logWithThreeValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    this.owner.dispatcherStore.formatUserProperty(name),
                    sqlite
            );

            return null;

        } finally {

            if (cursor != null) {
                cursor.close();
            }


        }
    }

    /**
     * Converts a column to the Java types that putValue stores: REAL to Double, INTEGER to Long,
     * TEXT to String. BLOB and NULL columns are logged and give null, as does any other type code,
     * which is logged with the code. Callers treat null as an unreadable value.
     */
    public final Object readColumn(Cursor cursor, int index) {

        int i = cursor.getType(index);

        String message;

        switch (i) {

            case Cursor.FIELD_TYPE_BLOB:

                message = XorStrings.decodeXor("", "");

                this.owner.getLogger().errorLogger.logMessage(message);

                return null;

            case Cursor.FIELD_TYPE_FLOAT:
                return Double.valueOf(cursor.getDouble(index));

            case Cursor.FIELD_TYPE_INTEGER:
                // INTEGER columns come back boxed as Long, whatever their size.
                return cursor.getLong(index);

            case Cursor.FIELD_TYPE_NULL:

                message = XorStrings.decodeXor("", "");

                this.owner.getLogger().errorLogger.logMessage(message);

                return null;

            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);

            default:

                message = XorStrings.decodeXor("", "");
                this.owner.getLogger().errorLogger.logWithValue(message, i);

                return null;
        }
    }

    /**
     * Returns the first column of the first row of a fixed query, or null when there is no row. A
     * SQLite error in the query is logged and also gives null; one raised while opening the
     * database propagates.
     */
    public final String readFirstString() {

        SQLiteDatabase sqlitedatabase = this.writableDatabase();
        Cursor cursor = null;

        try {

            cursor = sqlitedatabase.rawQuery(XorStrings.decodeXor("", ""), null);

            if (cursor.moveToFirst()) {

                return cursor.getString(0);
            }

            return null;
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), sqlexception);
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }

        return null;
    }

    /**
     * Loads ConditionalEvents for whatever where clause and arguments the caller passes, with a
     * fixed ordering and limit. The positions differ from loadRecord because the app id, origin
     * and name are read here too. At most 1000 are collected. A SQLite error gives
     * Collections.emptyList(), which cannot be added to.
     */
    public final List queryList(String sql, String[] args) {

        this.checkStarted();
        this.checkInitialized();

        ArrayList arraylist = new ArrayList();

        String timestamp = XorStrings.decodeXor("", "");
        Cursor cursor = null;

        try {

            SQLiteDatabase database = this.writableDatabase();

            cursor = database.query(XorStrings.decodeXor("", ""),
                                    new String[] {
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", ""),
                                            XorStrings.decodeXor("", "")
                                    },
                                    sql,
                                    args,
                                    null,
                                    null,
                                    XorStrings.decodeXor("", ""),
                                    timestamp
            );

            // No rows gives the empty but mutable ArrayList, unlike the error path.
            if (!cursor.moveToFirst()) {
                return arraylist;
            }

            do {
                // The size test runs before each row is read. On the 1001st row the error is
                // logged and the first 1000 events are returned.
                if (arraylist.size() >= 1000) {

                    this.owner.getLogger().errorLogger.logWithValue(
                            XorStrings.decodeXor("", ""),
                            1000
                    );

                    return arraylist;
                }

                String parcel = cursor.getString(0);
                String origin = cursor.getString(1);
                String name = cursor.getString(2);

                Object object = this.readColumn(cursor, 3);

                boolean flag = cursor.getInt(4) != 0;

                String triggerName = cursor.getString(5);
                long triggerTimeout = cursor.getLong(6);

                AppMeasurement.requireInitialized(this.service.serializer);

                byte[] blob = cursor.getBlob(7);
                Parcelable.Creator<Event> creator = Event.CREATOR;

                Event triggerEvent = (Event) this.service.serializer.unmarshall(blob, creator);
                long triggerTimestamp = cursor.getLong(8);

                AppMeasurement.requireInitialized(this.service.serializer);

                blob = cursor.getBlob(9);

                Event timedOutEvent = (Event) this.service.serializer.unmarshall(blob, creator);
                long expiredTimestamp = cursor.getLong(10);
                long createdTimestamp = cursor.getLong(11);

                AppMeasurement.requireInitialized(this.service.serializer);

                blob = cursor.getBlob(12);

                Event triggeredEvent = (Event) this.service.serializer.unmarshall(blob, creator);

                // The UserPropertyParcel takes column 10 as its timestamp, while column 11 goes to
                // the ConditionalEvent.
                UserPropertyParcel userEvent = new UserPropertyParcel(name, expiredTimestamp, object, origin);

                ConditionalEvent conditionalMessage = new ConditionalEvent(parcel, origin, userEvent, triggerTimestamp, flag, triggerName, triggerEvent, triggerTimeout, timedOutEvent, createdTimestamp, triggeredEvent);

                arraylist.add(conditionalMessage);
            } while (cursor.moveToNext());

            return arraylist;
        }

        catch (SQLiteException sqlite) {
            this.owner.getLogger().errorLogger.logWithValue(
                    XorStrings.decodeXor("", ""),
                    sqlite
            );

            return Collections.emptyList();
        }

        finally {

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists every UserAttribute of an app, with a fixed ordering and limit. A NULL origin becomes
     * "". A row whose value readColumn cannot read is logged and skipped. A SQLite error gives an
     * immutable empty list.
     */
    public final List loadValues(String packageName) {

        Checks.checkNotEmpty(packageName);
        this.checkStarted();
        this.checkInitialized();

        ArrayList values = new ArrayList();

        String timestamp = XorStrings.decodeXor("", "");
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.writableDatabase();

            cursor = db.query(
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", "")
                    },
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName
                    },
                    null,
                    null,
                    XorStrings.decodeXor("", ""),
                    timestamp
            );

            // With no rows the same mutable list is returned empty.
            if (!cursor.moveToFirst()) return values;

            UserAttribute msg = null;

            do {
                String id = cursor.getString(0);
                String category = cursor.getString(1);
                if (category == null) category = "";
                long timestamp1 = cursor.getLong(2);
                Object data = readColumn(cursor, 3);
                if (data == null) {
                    this.owner.getLogger().errorLogger.logWithValue(
                            XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(packageName));
                    // continue inside a do-while jumps to the moveToNext test, so the loop goes on
                    // with the next row instead of ending.
                    continue;
                }

                msg = new UserAttribute(packageName, category, id, timestamp1, data);
                values.add(msg);
            } while (cursor.moveToNext());

            return values;

        } catch (SQLiteException exception) {
            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    exception
            );

            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lists an app's UserAttributes, optionally narrowed by origin and by destination. The where
     * clause and the argument list grow together, so placeholders and arguments stay in order.
     * With both given, the arguments are app id, origin, then destination with a fixed suffix
     * appended; with only a destination, app id then that. Rows with unreadable values are logged
     * and left out.
     */
    public final List queryValues(String packageName, String origin, String destination) {

        Checks.checkNotEmpty(packageName);
        this.checkStarted();
        this.checkInitialized();
        ArrayList list = new ArrayList();

        String timestamp = XorStrings.decodeXor("", "");

        Cursor cursor = null;

        try {
            ArrayList params = new ArrayList(3);

            params.add(packageName);
            // The base clause binds the app id, and each appended clause adds exactly one argument
            // in the same step.
            StringBuilder where = new StringBuilder(XorStrings.decodeXor("", ""));
            if (!TextUtils.isEmpty(origin)) {
                params.add(origin);
                where.append(XorStrings.decodeXor("", ""));
            }

            if (!TextUtils.isEmpty(destination)) {
                // The destination is bound as an argument with a fixed suffix appended, not
                // written into the clause text.
                params.add(destination + XorStrings.decodeXor("", ""));
                where.append(XorStrings.decodeXor("", ""));
            }

            String[] args = (String[]) params.toArray(new String[params.size()]);
            SQLiteDatabase database = this.writableDatabase();
            cursor = database.query(XorStrings.decodeXor("", ""),
                    new String[]{
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                    },
                    where.toString(),
                    args,
                    null,
                    null,
                    XorStrings.decodeXor("", ""),
                    timestamp
            );

            UserAttribute conditionalMessage;
            Object data;

            if (cursor.moveToFirst()) {

                do {
                    // Checked before each row is read, so the list never goes past 1000. Unlike
                    // queryList, this breaks and reaches the same return as the normal end.
                    if (list.size() >= 1000) {

                        this.owner.getLogger().errorLogger.logWithValue(
                                XorStrings.decodeXor("", ""),
                                1000
                        );
                        break;
                    }

                    String id = cursor.getString(0);
                    long timestamp1 = cursor.getLong(1);
                    data = this.readColumn(cursor, 2);

                    // The failure log below reports the origin of the last row read.
                    origin = cursor.getString(3);

                    if (data == null) {

                        this.owner.getLogger().errorLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), origin, destination);

                    } else {

                        conditionalMessage = new UserAttribute(packageName, origin, id, timestamp1, data);

                        list.add(conditionalMessage);
                    }
                } while (cursor.moveToNext());

                return list;
            } else {

                return list;
            }

        } catch (SQLiteException sqlite) {

            this.owner.getLogger().errorLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), origin, sqlite);

            return Collections.emptyList();

        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Deletes rows for a list of keys. An empty list throws IllegalArgumentException before
     * anything else. When the database file does not exist nothing runs, so this never creates the
     * file. The keys are joined into the statement text. A count over the same key list runs first
     * and a positive count is logged as a warning, then the delete runs.
     */
    public final void deleteKeys(List keys) {

        this.checkStarted();
        this.checkInitialized();

        if (keys.size() == 0) {

            // Empty input is a caller error here, not a no-op.
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        } else if (this.databaseExists()) {

            String joined = TextUtils.join(XorStrings.decodeXor("", ""), keys);

            String keyList = MessageFormatter.concat("", "", (new StringBuilder()), joined, "", "");

            // countRows rethrows, so a failing count ends the call before the delete runs.
            long count = this.countRows(XorStrings.decodeXor("", "") + keyList + XorStrings.decodeXor("", ""), (String[]) null);

            if (count > 0L) {

                this.owner.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
            }

            try {

                this.writableDatabase().execSQL(XorStrings.decodeXor("", "") + keyList + XorStrings.decodeXor("", ""));
            } catch (SQLiteException sqlexception) {

                // A SQLite error in the delete itself is logged and swallowed.
                this.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), sqlexception);
            }
        }
    }

    /**
     * Runs a delete whose arguments are the current wall-clock time and getDefaultInterval, at
     * most once per throttle period. The period test uses elapsedRealtime, which counts time since
     * boot, while the delete's argument uses currentTimeMillis. The last-used time is stored
     * before the delete, so a delete that throws still waits a full period before the next
     * attempt. Nothing runs when the database file does not exist.
     */
    public final void deleteExpired() {

        this.checkStarted();
        this.checkInitialized();

        if (this.databaseExists()) {

            long lastUsed = this.service.database.pageStore.getLastUsed();

            long now = SystemClock.elapsedRealtime();

            // Math.abs also triggers when the stored time is larger than now. Example: with a
            // period of 60000, lastUsed 10000 and now 75000 differ by 65000, so the delete runs;
            // with now 50000 they differ by 40000, so it does not.
            if (Math.abs(now - lastUsed) > (Long) CacheSpecs.statusSpec.resolve(null)) {

                this.service.database.pageStore.setLastUsed(now);
                this.checkStarted();
                this.checkInitialized();

                if (this.databaseExists()) {

                    SQLiteDatabase sqlitedatabase = this.writableDatabase();

                    // Both values are bound as strings: the current wall-clock milliseconds and
                    // the interval from MetaDataFlags.getDefaultInterval().
                    String currentTime = String.valueOf(System.currentTimeMillis());

                    String interval = String.valueOf(MetaDataFlags.getDefaultInterval());
                    int deleted = sqlitedatabase.delete(
                            XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            new String[] {
                                    currentTime,
                                    interval
                            });

                    // The count is logged only when rows were actually removed.
                    if (deleted > 0) {

                        this.owner.getLogger().verboseLogger.logWithValue(
                                XorStrings.decodeXor("", ""),
                                deleted
                        );
                    }
                }
            }
        }
    }

    /**
     * Deletes an app's row for one name; a SQLite error is logged and swallowed. deleteValueFor
     * does the same but reports the row count.
     */
    public final void deleteValue(String packageName, String name) {

        Checks.checkNotEmpty(packageName);
        Checks.checkNotEmpty(name);
        this.checkStarted();
        this.checkInitialized();

        try {

            SQLiteDatabase database = this.writableDatabase();

            database.delete(
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName,
                            name
                    }
            );
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithThreeValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    this.owner.dispatcherStore.formatUserProperty(name),
                    sqlexception
            );
        }
    }

    /**
     * Saves an AppRecord. It updates the row keyed by its package name and, when no row matched,
     * inserts with conflict algorithm 5 (CONFLICT_REPLACE). Tokens are joined only when there are
     * some. Under the global primeSpecH flag, one column is written as an explicit null when
     * absent. Failures are logged, not thrown.
     */
    public final void saveEntry(AppRecord appMetadata) {

        this.checkStarted();
        this.checkInitialized();

        String packageName = appMetadata.getPackageName();

        Checks.checkNotNull(packageName);

        ContentValues contentvalues = new ContentValues();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                packageName
        );

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getGmpAppId()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getAdId()
        );

        // Direct field reads are preceded by the executor's checkStarted, as the direct
        // assignments in loadEntry are.
        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.appVersion
        );

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getLaunchCount()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getSessionCount()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getDayCount()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getCountry()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getLanguage()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getEventCount()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getSessionLength()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getOptedOut()
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.lastSeenPage
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.firstSeen
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.previousCount
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.firstOpenTime
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.sessionStart
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.lastEventTime
        );

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getTimestamp()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getAppName()
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.lastLaunchTime
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.installTime
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.appInstanceId
        );

        appMetadata.getZeroValue();

        // This column is always written as 0.
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                Long.valueOf(0L)
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getEnabled()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getAdUnitName()
        );

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getLastReadTime()
        );

        appMetadata.owner.getExecutor().checkStarted();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.timezone
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getVisible()
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                appMetadata.getPageViews()
        );

        // A null list leaves the column out, so an update keeps the stored tokens. An empty list
        // is logged and also left out, rather than being stored as an empty join.
        List list = appMetadata.getTokens();
        if (list != null) {

            if (list.isEmpty()) {

                this.owner.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), packageName);
            } else {
                String tokens = TextUtils.join(XorStrings.decodeXor("", ""), list);

                contentvalues.put(
                        XorStrings.decodeXor("", ""),
                        tokens
                );
            }
        }

        FlagHolder.ensureReady();

        // ContentValues without a key leave that column unchanged on update. Putting an explicit
        // null here makes the update clear a stale value instead of keeping it.
        if (this.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecH)) {

            if (!contentvalues.containsKey(XorStrings.decodeXor("", ""))) {
                contentvalues.put(XorStrings.decodeXor("", ""), (String) null);
            }
        }

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();
            long updated = sqlitedatabase.update(
                    XorStrings.decodeXor("", ""),
                    contentvalues,
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName
                    }
            );

            // Zero updated rows means no row exists for the package name yet, so the insert
            // creates one.
            if (updated == 0L) {

                if (sqlitedatabase.insertWithOnConflict(XorStrings.decodeXor("", ""), null, contentvalues, 5) == -1L) {

                    this.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName));
                }
            }
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), sqlexception);
        }
    }

    /**
     * Stores an AppSession's aggregates, replacing any row with the same key (conflict algorithm
     * 5, CONFLICT_REPLACE). The fields go into fixed columns that loadSummary reads by position,
     * so changing one side means changing both. A -1 insert result and a SQLite error are both
     * logged, and nothing is returned to the caller.
     */
    public final void insertSummary(AppSession conditionalMessage) {

        Checks.checkNotNull(conditionalMessage);
        this.checkStarted();
        this.checkInitialized();

        ContentValues contentvalues = new ContentValues();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.appId
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.name
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.timestamp
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.lastTimestamp
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.count
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.duration
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.optionalLong
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.optionalLongTwo
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.optionalLongThree
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.firstTimestamp
        );

        Boolean flag = conditionalMessage.enabled;

        // Only a true flag is stored; false and absent are both written as null.
        Long storedFlag = flag != null && flag.booleanValue() ? Long.valueOf(1L) : null;

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                storedFlag
        );

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();

            // CONFLICT_REPLACE removes a row that clashes on a unique key and inserts this one; -1
            // means the insert still failed.
            if (sqlitedatabase.insertWithOnConflict(XorStrings.decodeXor("", ""), null, contentvalues, 5) == -1L) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(conditionalMessage.appId)
                );
            }
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(conditionalMessage.appId),
                    sqlexception
            );
        }
    }

    /**
     * Checks only that the database file exists; it neither opens nor creates it. deleteKeys and
     * deleteExpired use it to skip work before the file exists.
     */
    public final boolean databaseExists() {

        Context context = this.owner.context;

        return context.getDatabasePath(XorStrings.decodeXor("", "")).exists();
    }

    /**
     * Stores one serialized EventRecord for an app, with its index (a null index is stored as
     * NULL) and a long value. Conflicts replace the earlier row. Returns false when the insert
     * gives -1 or throws SQLiteException, true otherwise.
     */
    public final boolean saveEntry(String packageName, Long index, long data, EventRecord builder) {

        this.checkStarted();
        this.checkInitialized();
        Checks.checkNotNull(builder);
        Checks.checkNotEmpty(packageName);
        // Serialized once, before the log, so the logged byte count is exactly what is stored.
        byte[] bytes = builder.toByteArray();

        this.owner.getLogger().verboseLogger.logWithTwoValues(
                XorStrings.decodeXor("", ""),
                this.owner.dispatcherStore.formatName(packageName),
                bytes.length
        );

        ContentValues contentvalues = new ContentValues();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                packageName
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                index
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                data
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                bytes
        );

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();
            long add = sqlitedatabase.insertWithOnConflict(
                    XorStrings.decodeXor("", ""),
                    null,
                    contentvalues,
                    5
            );

            if (add == -1L) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName)
                );

                return false;
            }
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    sqlexception
            );

            return false;
        }

        return true;
    }

    /**
     * Stores a ConditionalEvent keyed by app id and property name. The value must be a String,
     * Long or Double, because putValue throws otherwise, and the three events are marshalled to
     * bytes. A failed insert is logged and the method still returns true, so false means only that
     * the cap was hit. A SQLite error in countRows propagates to the caller.
     */
    public final boolean saveRecord(ConditionalEvent conditionalMessage) {

        this.checkStarted();
        this.checkInitialized();

        String packageName = conditionalMessage.appId;

        Checks.checkNotNull(packageName);

        // Looked up first because the cap applies only to names not stored yet.
        ConditionalEvent conditionalMessage1 = this.loadRecord(packageName, conditionalMessage.userProperty.name);

        if (conditionalMessage1 == null) {
            // Example: an app with 999 rows can add one more. At 1000 a new name gets false, while
            // replacing a stored name still goes through.
            long count = this.countRows(XorStrings.decodeXor("", ""), new String[] {packageName});

            if (count >= 1000L) {
                return false;
            }
        }

        ContentValues contentvalues = new ContentValues();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                packageName
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.origin
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.userProperty.name
        );

        // A null value fails checkNotNull here, before anything is written.
        Object o = conditionalMessage.userProperty.getValue();

        Checks.checkNotNull(o);

        putValue(contentvalues, XorStrings.decodeXor("", ""), o);

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.active
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.triggerEventName
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.triggerTimeout
        );

        byte[] bytes = this.owner.getUtils().marshall(conditionalMessage.timedOutEvent);

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                bytes
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.creationTimestamp
        );

        bytes = this.owner.getUtils().marshall(conditionalMessage.triggeredEvent);
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                bytes
        );

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.userProperty.timestamp
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                conditionalMessage.timeToLive
        );

        bytes = this.owner.getUtils().marshall(conditionalMessage.expiredEvent);

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                bytes
        );

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();

            if (sqlitedatabase.insertWithOnConflict(XorStrings.decodeXor("", ""), null, contentvalues, 5) == -1L) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(packageName)
                );
            }
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    sqlexception
            );
        }

        return true;
    }

    /**
     * Stores a UserAttribute, capping only names the app does not have yet. Names that pass
     * isNonPrivateName count against all of the app's rows, with a cap read from draftSpec and
     * clamped to 25..100. Other names count per app and origin against a fixed 25, except one
     * fixed name that has no cap. Stored names are replaced without a check. Returns false only
     * when a cap blocks.
     */
    public final boolean saveValue(UserAttribute attribute) {

        this.checkStarted();
        this.checkInitialized();

        UserAttribute conditionalMessage1 = this.loadValue(attribute.packageName, attribute.name);

        if (conditionalMessage1 == null) {

            if (MeasurementUtils.isNonPrivateName(attribute.name)) {

                long count = this.countRows(
                        XorStrings.decodeXor("", ""),
                        new String[] {
                                attribute.packageName
                        }
                );


                // Example: a draftSpec value of 150 is clamped to 100, so with 100 rows stored the
                // next new name is refused. A value of 10 is raised to 25.
                if (count >= this.owner.configStore.readClamped(attribute.packageName, CacheSpecs.draftSpec, 25, 100)) {
                    return false;
                }
            } else if (!XorStrings.decodeXor("", "").equals(attribute.name)) {

                long count = this.countRows(
                        XorStrings.decodeXor("", ""),
                        new String[] {
                                attribute.packageName,
                                attribute.origin
                        }
                );


                // This count is per origin, so each origin of the app gets its own 25.
                if (count >= 25L) {
                    return false;
                }
            }
        }

        ContentValues contentvalues = new ContentValues();

        contentvalues.put(
                XorStrings.decodeXor("", ""),
                attribute.packageName
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                attribute.origin
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                attribute.name
        );
        contentvalues.put(
                XorStrings.decodeXor("", ""),
                attribute.timestamp
        );

        putValue(contentvalues, XorStrings.decodeXor("", ""), attribute.value);

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();

            if (sqlitedatabase.insertWithOnConflict(XorStrings.decodeXor("", ""), null, contentvalues, 5) == -1L) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(attribute.packageName)
                );
            }
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(attribute.packageName),
                    sqlexception
            );
        }

        // Insert failures above are only logged, so this true means that no cap blocked the write,
        // not that the write succeeded.
        return true;
    }

    /**
     * Fills eventStore with one batch in three queries. First it picks the app and a batch key:
     * with no app id, a query taking the threshold as an argument supplies both; with one, that
     * app's key. A maxId of -1 drops the row-id bound from every query. Next, the batch's metadata
     * blob becomes eventStore.settings. Last, its events are parsed and offered to tryAdd in
     * order. Failures are logged, not thrown, and can leave eventStore partly filled.
     */
    public final void loadSnapshot(String packageName, long threshold, long maxId, EventBatch eventStore) {

        this.checkStarted();
        this.checkInitialized();
        String appId = null;
        Cursor cursor = null;

        try {

            SQLiteDatabase sqlitedatabase = this.writableDatabase();

            String where;
            String[] args;
            String metadataKey;

            // With no app id, the batch of the first queued app is loaded.
            boolean flag = TextUtils.isEmpty(packageName);

            String emptyClause = "";

            if (flag) {

                // Argument order follows placeholder order. In this query's text the maxId bound
                // comes before the threshold, so with maxId 42 and threshold 7 the arguments are
                // "42", "7".
                if (maxId != -1L) {
                    args = new String[] {
                            String.valueOf(maxId), String.valueOf(threshold)
                    };
                } else {
                    args = new String[] {
                            String.valueOf(threshold)
                    };
                }

                if (maxId != -1L) {
                    where = XorStrings.decodeXor("", "");
                } else {
                    where = emptyClause;
                }

                cursor = sqlitedatabase.rawQuery(
                        XorStrings.decodeXor("", "") + where + XorStrings.decodeXor("", ""), args
                );
                // No app qualifies, so the method returns with eventStore untouched.
                if (!cursor.moveToFirst()) {
                    return;
                }

                appId = cursor.getString(0);
                metadataKey = cursor.getString(1);
            } else {

                if (maxId != -1L) {
                    // Here the app id comes first, then the optional maxId bound.
                    args = new String[] {
                            packageName, String.valueOf(maxId)
                    };
                } else {
                    args = new String[] {
                            packageName
                    };
                }

                if (maxId != -1L) {
                    where = XorStrings.decodeXor("", "");
                } else {
                    where = emptyClause;
                }

                cursor = sqlitedatabase.rawQuery(
                        XorStrings.decodeXor("", "") + where + XorStrings.decodeXor("", ""), args
                );
                // The given app has no batch key, so the method returns with eventStore untouched.
                if (!cursor.moveToFirst()) {
                    return;
                }

                appId = packageName;
                metadataKey = cursor.getString(0);
            }

            // Each query reuses the cursor variable, so the previous cursor is closed here; the
            // finally block only closes the last one.
            cursor.close();

            args = new String[] {
                    appId, metadataKey
            };
            cursor = sqlitedatabase.query(
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            XorStrings.decodeXor("", "")
                    },
                    XorStrings.decodeXor("", ""), args, null, null,
                    XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")
            );
            // A missing metadata row is an error, not an empty batch, and no events are added.
            if (!cursor.moveToFirst()) {

                this.owner.getLogger().errorLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(appId)
                );

                return;
            }

            byte[] blob = cursor.getBlob(0);

            UploadRecord uploadevents;

            try {

                // An unparsable metadata blob stops the load before any events are read.
                uploadevents = (UploadRecord) ((UploadBuilder) Store.mergeFrom(UploadRecord.newBuilder(), blob)).build();

            } catch (IOException ioexception) {
                this.owner.getLogger().errorLogger.logWithTwoValues(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(appId),
                        ioexception
                );

                return;
            }

            // A second metadata row only triggers a warning; the first row's settings are used.
            if (cursor.moveToNext()) {

                this.owner.getLogger().warnLogger.logWithValue(
                        XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(appId)
                );

            }

            cursor.close();
            // Settings are assigned before the events are read, so a failure in the event query
            // leaves settings set and no events added.
            eventStore.settings = uploadevents;
            // The event query applies the same maxId bound, with arguments app id, key and then
            // maxId.
            if (maxId != -1L) {
                where = XorStrings.decodeXor("", "");
                args = new String[] {
                        appId, metadataKey, String.valueOf(maxId)
                };
            } else {
                where = XorStrings.decodeXor("", "");
                args = new String[] {
                        appId, metadataKey
                };
            }

            String table = XorStrings.decodeXor("", "");
            String[] columns = new String[4];

            columns[0] = XorStrings.decodeXor("", "");

            columns[1] = XorStrings.decodeXor("", "");

            columns[2] = XorStrings.decodeXor("", "");

            columns[3] = XorStrings.decodeXor("", "");

            // The columns are read by position below: 0 row id, 1 name, 2 timestamp, 3 event blob.
            cursor = sqlitedatabase.query(table, columns,
                                          where, args, null, null, XorStrings.decodeXor("", ""),
                                          null);
            if (cursor.moveToFirst()) {

                do {

                    long rowId = cursor.getLong(0);
                    byte[] eventBlob = cursor.getBlob(3);

                    ConfigBuilder2 builder;
                    try {
                        builder = (ConfigBuilder2) Store.mergeFrom(EventRecord.newBuilder(), eventBlob);
                    } catch (IOException ioexception1) {

                        this.owner.getLogger().errorLogger.logWithTwoValues(
                                XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(appId),
                                ioexception1
                        );
                        // continue in this do-while goes to the moveToNext test, so a bad blob
                        // skips only that event.
                        continue;
                    }

                    // Name and timestamp come from their own columns and are set over whatever the
                    // blob held.
                    builder.setName(cursor.getString(1));
                    long eventTimestamp = cursor.getLong(2);

                    // ensureMutable is called before builder.message is written through the static
                    // setTimestamp, which bypasses the builder's own setters.
                    builder.ensureMutable();
                    EventRecord.setTimestamp((EventRecord) builder.message, eventTimestamp);

                    boolean flag1 = eventStore.tryAdd(rowId, (EventRecord) builder.build());

                    // A false from tryAdd ends the batch; later rows are not deleted here.
                    if (!flag1) break;

                } while (cursor.moveToNext());

                return;
            }

            // Reached only when the event query returned no rows.
            this.owner.getLogger().warnLogger.logWithValue(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(appId)
            );

            return;
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(appId),
                    sqlexception
            );
        } finally {

            if (cursor != null) {

                cursor.close();
            }

        }

    }

    /**
     * Returns the first column of the first row as a long. Every SQLiteException is logged with
     * the query and rethrown, so callers get an exception rather than a default; queryLong is the
     * variant that has a default.
     */
    public final long countRows(String query, String[] args) {

        SQLiteDatabase database = this.writableDatabase();
        Cursor cursor = null;

        long value;
        try {
            try {
                cursor = database.rawQuery(query, args);
                if (!cursor.moveToFirst()) {
                    // An empty result is turned into an exception here so that it goes through the
                    // same logging and rethrow below.
                    throw new SQLiteException(XorStrings.decodeXor("", ""));
                }

                value = cursor.getLong(0);
            } catch (SQLiteException sqlexception) {

                this.owner.getLogger().errorLogger.logWithTwoValues(
                        XorStrings.decodeXor("", ""),
                        query,
                        sqlexception
                );
                throw sqlexception;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    /**
     * Same delete as deleteValue, but returns the number of rows removed, or 0 after a logged
     * SQLite error.
     */
    public final int deleteValueFor(String packageName, String name) {

        Checks.checkNotEmpty(packageName);
        Checks.checkNotEmpty(name);
        this.checkStarted();
        this.checkInitialized();

        try {

            return this.writableDatabase().delete(
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    new String[] {
                            packageName,
                            name
                    }
            );
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithThreeValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(packageName),
                    this.owner.dispatcherStore.formatUserProperty(name),
                    sqlexception
            );

            return 0;
        }
    }

    /**
     * Like countRows, but an empty result returns defaultValue instead of throwing. SQLite errors
     * are still logged and rethrown. incrementCounter passes -1 to tell a missing row apart from a
     * stored 0.
     */
    public final long queryLong(String query, String[] args, long defaultValue) {

        SQLiteDatabase sqlitedatabase = this.writableDatabase();
        Cursor cursor = null;

        try {

            cursor = sqlitedatabase.rawQuery(query, args);

            if (cursor.moveToFirst()) {

                return cursor.getLong(0);
            }

            return defaultValue;
        } catch (SQLiteException sqlexception) {

            this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), query, sqlexception);

            throw sqlexception;
        } finally {

            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Returns the counter's current value and stores that value plus one. With no row, one is
     * inserted with two columns at 0 and the value taken as 0. Example: stored 7 writes 8 and
     * returns 7; no row inserts, writes 1 and returns 0. A failed read gives 0, a failed insert or
     * zero updated rows gives -1, and a failed update gives the value read.
     */
    public final long incrementCounter(String packageName, String destination) {

        Checks.checkNotEmpty(packageName);
        String column = XorStrings.decodeXor("", "");

        Checks.checkNotEmpty(column);
        this.checkStarted();
        this.checkInitialized();

        SQLiteDatabase sqlitedatabase = this.writableDatabase();
        // The read, the optional insert and the update share this one transaction, so the stored
        // next value and the returned value change together or not at all.
        sqlitedatabase.beginTransaction();

        try {
            long itemId;
            try {
                itemId = this.queryLong(
                        XorStrings.decodeXor("", "") + column + XorStrings.decodeXor("", ""),
                        new String[]{packageName}, -1L
                );
                // -1 is queryLong's default and so means no row; a stored 0 stays 0.
                if (itemId == -1L) {
                    ContentValues values = new ContentValues();
                    values.put(XorStrings.decodeXor("", ""), packageName);
                    values.put(XorStrings.decodeXor("", ""), 0);
                    values.put(XorStrings.decodeXor("", ""), 0);

                    if (sqlitedatabase.insertWithOnConflict(XorStrings.decodeXor("", ""), null, values, 5) == -1L) {
                        this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), column);
                        return -1L;
                    }

                    itemId = 0L;
                }
            } catch (SQLiteException sqlexception) {
                itemId = 0L;
                this.owner.getLogger().errorLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), column, sqlexception);
                return itemId;
            }

            try {
                ContentValues values = new ContentValues();
                values.put(XorStrings.decodeXor("", ""), packageName);
                values.put(column, itemId + 1L);
                long result = sqlitedatabase.update(XorStrings.decodeXor("", ""), values, XorStrings.decodeXor("", ""), new String[]{packageName});
                // No row matched the update. Without setTransactionSuccessful, endTransaction also
                // rolls back an insert made above.
                if (result == 0L) {
                    this.owner.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), column);
                    return -1L;
                }

                // Marked only after the update touched a row. The endTransaction in finally then
                // commits; on every other return it rolls back.
                sqlitedatabase.setTransactionSuccessful();
                return itemId;
            } catch (SQLiteException sqlexception) {
                this.owner.getLogger().errorLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), column, sqlexception);
                return itemId;
            }
        } finally {
            sqlitedatabase.endTransaction();
        }
    }

    public static final void putValue(ContentValues contentvalues, String key, Object o) {

        // The value column is fixed; the key argument is not used.
        String column = XorStrings.decodeXor("", "");
        Checks.checkNotEmpty(column);
        // Only String, Long and Double are accepted, matching what readColumn returns. Anything
        // else throws IllegalArgumentException, so an Integer 5 must be passed as Long 5L. A null
        // value fails checkNotNull.
        Checks.checkNotNull(o);

        if (o instanceof String) {
            contentvalues.put(column, (String) o);
        } else if (o instanceof Long) {
            contentvalues.put(column, (Long) o);
        } else {
            if (!(o instanceof Double)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }

            contentvalues.put(column, (Double) o);
        }
    }

    /**
     * Adds 1 only to the counters picked by the two flags: flag drives previousCount and flag1
     * drives sessionStart. The other three are rewritten unchanged, or reset when the timestamp
     * changed.
     */
    public final UpdateCounts updateCountsSimple(long timestamp, String packageName, boolean flag, boolean flag1) {
        return this.updateCounts(timestamp, packageName, 1L, false, false, flag, false, flag1);
    }

    /**
     * Builds the same optional origin and destination filter as queryValues, with arguments in
     * placeholder order, and passes it to queryList. The results are ConditionalEvents capped at
     * 1000, with an immutable empty list on error.
     */
    public final List queryKeys(String packageName, String origin, String destination) {

        Checks.checkNotEmpty(packageName);

        this.checkStarted();
        this.checkInitialized();

        ArrayList query = new ArrayList(3);

        query.add(packageName);
        StringBuilder sqlbuilder = new StringBuilder(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(origin)) {

            query.add(origin);
            sqlbuilder.append(XorStrings.decodeXor("", ""));
        }

        if (!TextUtils.isEmpty(destination)) {

            String prefix = String.valueOf(destination);

            query.add(prefix.concat(XorStrings.decodeXor("", "")));
            sqlbuilder.append(XorStrings.decodeXor("", ""));
        }

        String[] args = (String[]) query.toArray(new String[query.size()]);

        return this.queryList(sqlbuilder.toString(), args);
    }

    /**
     * Callers pair this with endTransaction2 in a finally block and call markTransactionSuccessful
     * before it to commit.
     */
    public final void beginTransaction2() {

        this.checkInitialized();

        this.writableDatabase().beginTransaction();
    }

    /**
     * Commits if markTransactionSuccessful ran after beginTransaction2, and rolls back otherwise.
     */
    public final void endTransaction2() {

        this.checkInitialized();

        this.writableDatabase().endTransaction();
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Must come after all the work and before endTransaction2; changes made after it are committed
     * too.
     */
    public final void markTransactionSuccessful() {

        this.checkInitialized();

        this.writableDatabase().setTransactionSuccessful();
    }

    /**
     * A count from a fixed query bound to the app id, 0 when the query returns no row. SQLite
     * errors propagate from queryLong.
     */
    public final long countFor(String packageName) {

        Checks.checkNotEmpty(packageName);
        String[] args = new String[] {
                packageName
        };

        return this.queryLong(XorStrings.decodeXor("", ""), args, 0L);
    }



    public static final String[] PAGE_KEYS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", "")
    };

    public static final String[] ENTRY_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", "")
    };


    public static final String[] SYNC_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("","")
    };

    public static final String[] KEY_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("","")
    };


    public static final String[] TIMER_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("", "")
    };


    public static final String[] EXTRA_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("","")
    };

    public static final String[] ROW_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("","")
    };


    public static final String[] ITEM_COLUMNS = {
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("","") ,
            XorStrings.decodeXor("",""),
            XorStrings.decodeXor("","")
    };

    // Another name its callers use for checkInitialized().
    public final void ensureOpen() {
        checkInitialized();
    }

    // Another name its callers use for deleteExpired().
    public final void ensureCreated() {
        deleteExpired();
    }

    // Another name its callers use for deleteValue(String, String).
    public final void deleteUserProperty(String packageName, String name) {
        deleteValue(packageName, name);
    }

    // Another name its callers use for loadSummary(String, String).
    public final EventStats getEventStats(String packageName, String eventName) {
        AppSession stats = loadSummary(packageName, eventName);
        // A null summary stays null; otherwise EventStats reads the AppSession's fields under the
        // names its callers use.
        return stats == null ? null : new EventStats(stats);
    }

    // Another name its callers use for insertSummary(AppSession).
    public final void saveEventStats(AppSession stats) {
        insertSummary(stats);
    }

}
