/*
 * Stores events as typed byte blobs in one SQLite table through a DatabaseHelper, and offers
 * insert, clear-all and a conditional delete. Each write runs inside a transaction on the writable
 * database. When the database is locked, the write retries up to five times, sleeping 5, 25, 45,
 * 65 and then 85 ms after successive lock failures. A full disk, any other SQLite error, or a null
 * database sets databaseDisabled; after that, openDatabase returns null and the writers return
 * false, and nothing in this class resets the flag. Each operation calls verifyStarted first.
 */
package app.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.SystemClock;

import java.util.Objects;

import app.util.XorStrings;

public final class EventStore extends TimedOperation {
    public final DatabaseHelper helper;
    /**
     * Once this is set, openDatabase returns null without calling the helper.
     */
    public boolean databaseDisabled;

    public EventStore(final MeasurementSystem app) {
        super(app);
        final Context context = this.appContext.context;
        XorStrings.decodeXor("", "");
        // The helper receives this store as well as the context.
        this.helper = new DatabaseHelper(this, context);
    }

    /**
     * Always reports not disabled, whatever databaseDisabled holds.
     */
    @Override
    public final boolean isDisabled() {
        return false;
    }

    /**
     * Deletes every row of the decoded table, since no where clause is passed, and logs the count
     * when any rows went. SQLite errors are logged, not thrown, and a disabled store makes this a
     * no-op.
     */
    public final void clear() {
        this.verifyStarted();
        try {
            final SQLiteDatabase writableDatabase = this.openDatabase();
            if (writableDatabase == null) {
                return;
            }
            final int delete = writableDatabase.delete(XorStrings.decodeXor("", ""), (String)null, (String[])null);
            if (delete > 0) {
                this.appContext.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), delete);
            }
        }
        catch (SQLiteException ex) {
            this.appContext.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), ex);
        }
    }

    /**
     * Checks for the database file on disk without opening it, so deleteExpired can skip its work
     * when no file exists.
     */
    public final boolean databaseExists() {
        final MeasurementSystem app = this.appContext;
        final Context context = app.context;
        Objects.requireNonNull(app);
        return context.getDatabasePath(XorStrings.decodeXor("", "")).exists();
    }

    /**
     * Returns true only when the delete commits. It returns false when the store is disabled, when
     * no database file exists, or when all five attempts fail.
     */
    public final boolean deleteExpired() {
        this.verifyStarted();
        if (this.databaseDisabled) {
            return false;
        }
        if (!this.databaseExists()) {
            return false;
        }
        // Up to five attempts, waiting longer each time the database is locked.
        int retryDelay = 5;
        for (int i = 0; i < 5; ++i) {
            SQLiteDatabase writableDatabase = null;
            boolean deleted = false;
            try {
                try {
                    writableDatabase = this.openDatabase();
                    if (writableDatabase == null) {
                        this.databaseDisabled = true;
                        return false;
                    }
                    writableDatabase.beginTransaction();
                    // Deletes the rows that match the decoded where clause, with 3 as its one
                    // bound argument; the number of rows removed is not checked.
                    writableDatabase.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), new String[] { Integer.toString(3) });
                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                    deleted = true;
                }
                catch (SQLiteFullException ex) {
                    this.appContext.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), ex);
                    // The loop goes on, but the next attempt's openDatabase returns null and the
                    // method returns false, so a full disk ends the retries at once.
                    this.databaseDisabled = true;
                }
                catch (SQLiteDatabaseLockedException ex2) {
                    SystemClock.sleep((long)retryDelay);
                    retryDelay += 20;
                }
                catch (SQLiteException ex3) {
                    // Ends any open transaction without marking it successful, which rolls it
                    // back, before the error is logged.
                    if (writableDatabase != null && writableDatabase.inTransaction()) {
                        writableDatabase.endTransaction();
                    }
                    this.appContext.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), ex3);
                    this.databaseDisabled = true;
                }
            }
            catch (Throwable ex4) {
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
                throw ex4;
            }
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            if (deleted) {
                return true;
            }
        }
        // Reached when the fifth attempt fails. A non-lock error on an earlier attempt instead
        // returns false at the next attempt, through openDatabase.
        this.appContext.getLogger().info.logMessage(XorStrings.decodeXor("", ""));
        return false;
    }

    /**
     * Writes one row holding the type and the blob, in the same transaction that trims an
     * oversized table. Returns true once committed, and false when disabled or after five failed
     * attempts.
     */
    public final boolean insertEvent(final int type, final byte[] data) {
        this.verifyStarted();
        if (this.databaseDisabled) {
            return false;
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put(XorStrings.decodeXor("", ""), type);
        contentValues.put(XorStrings.decodeXor("", ""), data);
        Objects.requireNonNull(this.appContext);
        // Up to five attempts, waiting longer each time the database is locked.
        int retryDelay = 5;
        for (int i = 0; i < 5; ++i) {
            SQLiteDatabase writableDatabase = null;
            Cursor query = null;
            boolean inserted = false;
            try {
                try {
                    writableDatabase = this.openDatabase();
                    if (writableDatabase == null) {
                        this.databaseDisabled = true;
                        return false;
                    }
                    writableDatabase.beginTransaction();
                    // A null or empty cursor leaves count at 0, so no trimming happens.
                    query = writableDatabase.rawQuery(XorStrings.decodeXor("", ""), (String[])null);
                    long count = 0L;
                    if (query != null && query.moveToFirst()) {
                        count = query.getLong(0);
                    }
                    // Trims rows once the table holds 100000 or more.
                    if (count >= 100000L) {
                        this.appContext.getLogger().error.logMessage(XorStrings.decodeXor("", ""));
                        // With exactly 100000 rows, toDelete is 1, and it is bound as the where
                        // argument of the delete.
                        final long toDelete = 100000L - count + 1L;
                        final long deleted = writableDatabase.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), new String[] { Long.toString(toDelete) });
                        if (deleted != toDelete) {
                            // When the number deleted differs from toDelete, logs both numbers and
                            // their difference.
                            this.appContext.getLogger().error.logWithThreeValues(XorStrings.decodeXor("", ""), toDelete, deleted, toDelete - deleted);
                        }
                    }
                    // insertOrThrow raises an exception instead of returning -1, so a failed
                    // insert reaches the catches below and is not counted as done.
                    writableDatabase.insertOrThrow(XorStrings.decodeXor("", ""), (String)null, contentValues);
                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                    inserted = true;
                }
                catch (SQLiteFullException ex) {
                    this.appContext.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), ex);
                    this.databaseDisabled = true;
                }
                catch (SQLiteDatabaseLockedException ex2) {
                    SystemClock.sleep((long)retryDelay);
                    retryDelay += 20;
                }
                catch (SQLiteException ex3) {
                    if (writableDatabase != null && writableDatabase.inTransaction()) {
                        writableDatabase.endTransaction();
                    }
                    this.appContext.getLogger().error.logWithValue(XorStrings.decodeXor("", ""), ex3);
                    this.databaseDisabled = true;
                }
            }
            catch (Throwable ex4) {
                if (query != null) {
                    query.close();
                }
                if (writableDatabase != null) {
                    writableDatabase.close();
                }
                throw ex4;
            }
            // The cursor and database are closed on every attempt, so the next try opens them
            // afresh.
            if (query != null) {
                query.close();
            }
            if (writableDatabase != null) {
                writableDatabase.close();
            }
            if (inserted) {
                return true;
            }
        }
        this.appContext.getLogger().warn.logMessage(XorStrings.decodeXor("", ""));
        return false;
    }

    /**
     * A null from the helper disables the store, so later calls return null at once instead of
     * asking the helper again.
     */
    public final SQLiteDatabase openDatabase() {
        if (this.databaseDisabled) {
            return null;
        }
        final SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        if (writableDatabase == null) {
            this.databaseDisabled = true;
            return null;
        }
        return writableDatabase;
    }

    // Another name its callers use for insertEvent(int, byte[]).
    public final boolean writeEntry(final int type, final byte[] data) {
        return insertEvent(type, data);
    }

    // Another name its callers use for openDatabase().
    public final SQLiteDatabase getDatabase() {
        return openDatabase();
    }
}
