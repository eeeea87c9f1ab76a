/*
 * Opens the owning store's SQLite database, refusing to open for one hour after a failure and
 * trying one delete-and-retry recovery. getWritableDatabase reads and writes pageStore.lastUsed as
 * the failure mark. While a failure less than an hour old is recorded, it throws at once. On a
 * failed open it records the time, deletes the database file and opens again, clearing the mark
 * only if that works. onCreate resets file permissions, and onOpen checks each expected table
 * through DatabaseSchemaHelper. Upgrade and downgrade do nothing, so the schema rests on those
 * checks.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import app.time.LoaderLocale;
import java.util.Objects;

public final class DatabaseHelper2 extends SQLiteOpenHelper {
    public final SqliteStore owner;

    public DatabaseHelper2(SqliteStore owner, Context context) {
        // Schema version 1 with a null cursor factory; the file name comes from XorStrings.
        super(context, XorStrings.decodeXor("", ""), null, 1);
        this.owner = owner;
    }

    public final void onCreate(SQLiteDatabase sqlitedatabase) {
        DatabaseSchemaHelper.resetFilePermissions(owner.owner.getLogger(), sqlitedatabase);
    }

    /**
     * The empty override keeps SQLiteOpenHelper's default, which throws on a downgrade, from
     * failing when a file reports a version newer than 1.
     */
    public final void onDowngrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase getWritableDatabase() {
        ServiceState servicestate = owner.pageStore;
        boolean currentState = true;
        Objects.requireNonNull(owner.owner);
        // After a failure, opening is refused for one hour
        if (servicestate.lastUsed != 0L) {
            ((LoaderLocale)servicestate.client).getClass();
            // elapsedRealtime is monotonic and keeps counting through sleep, so wall-clock changes
            // do not shorten the wait; for example, a failure at 1,000,000 ms blocks opens until
            // 4,600,000 ms.
            if (SystemClock.elapsedRealtime() - servicestate.lastUsed < 3600000L) {
                currentState = false;
            }
        }

        if (currentState == false) {
            // Fails fast with an SQLiteException and does not touch the file while the hour runs.
            throw new SQLiteException(XorStrings.decodeXor("", ""));
        }
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException sqliteexception) {
            servicestate = owner.pageStore;
            ((LoaderLocale)servicestate.client).getClass();
            // The time is recorded before recovery starts, so if the retry also fails, the
            // one-hour refusal stays in force.
            servicestate.lastUsed = SystemClock.elapsedRealtime();
            owner.owner.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
            Objects.requireNonNull(owner.owner);
            // Delete the broken database file and try once more
            Context context = owner.owner.context;
            String databaseName = XorStrings.decodeXor("", "");
            // A failed delete is only logged, and the retry still runs against whatever file
            // remains.
            if (!context.getDatabasePath(databaseName).delete()) {
                owner.owner.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), databaseName);
            }
            try {
                SQLiteDatabase writableDatabase = super.getWritableDatabase();
                // A successful retry clears the mark, so later calls open without waiting.
                owner.pageStore.lastUsed = 0L;
                return writableDatabase;
            } catch (SQLiteException retryException) {
                owner.owner.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), retryException);
                // Rethrown after logging; lastUsed stays set, so calls within the next hour are
                // refused.
                throw retryException;
            }
        }
    }

    public final void onOpen(SQLiteDatabase sqlitedatabase) {
        // Runs on every open, so all fourteen tables are checked each time against their column
        // sets, with null passed for some tables.
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.ENTRY_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.PAGE_KEYS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.ITEM_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.TIMER_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.KEY_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.ROW_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.SYNC_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), SqliteStore.EXTRA_COLUMNS);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        DatabaseSchemaHelper.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
    }

    /**
     * No upgrade steps are defined; onOpen's table checks run on every open regardless.
     */
    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
    }
}
