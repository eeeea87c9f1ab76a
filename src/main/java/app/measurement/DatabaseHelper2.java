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
    public final Database owner;

    public DatabaseHelper2(Database owner, Context context) {
        super(context, XorStrings.decodeXor("", ""), null, 1);
        this.owner = owner;
    }

    public final void onCreate(SQLiteDatabase sqlitedatabase) {
        FunctionValue.resetFilePermissions(owner.owner.getLogger(), sqlitedatabase);
    }

    public final void onDowngrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase getWritableDatabase() {
        ServiceState servicestate = owner.pageStore;
        boolean currentState = true;
        Objects.requireNonNull(owner.owner);
        // After a failure, opening is refused for one hour
        if (servicestate.lastUsed != 0L) {
            ((LoaderLocale)servicestate.client).getClass();
            if (SystemClock.elapsedRealtime() - servicestate.lastUsed < 3600000L) {
                currentState = false;
            }
        }

        if (currentState == false) {
            throw new SQLiteException(XorStrings.decodeXor("", ""));
        }
        try {
            return super.getWritableDatabase();
        } catch (SQLiteException sqliteexception) {
            servicestate = owner.pageStore;
            ((LoaderLocale)servicestate.client).getClass();
            servicestate.lastUsed = SystemClock.elapsedRealtime();
            owner.owner.getLogger().warning.info(XorStrings.decodeXor("", ""));
            Objects.requireNonNull(owner.owner);
            // Delete the broken database file and try once more
            Context context = owner.owner.context;
            String databaseName = XorStrings.decodeXor("", "");
            if (!context.getDatabasePath(databaseName).delete()) {
                owner.owner.getLogger().warning.error(XorStrings.decodeXor("", ""), databaseName);
            }
            try {
                SQLiteDatabase writableDatabase = super.getWritableDatabase();
                owner.pageStore.lastUsed = 0L;
                return writableDatabase;
            } catch (SQLiteException retryException) {
                owner.owner.getLogger().warning.error(XorStrings.decodeXor("", ""), retryException);
                throw retryException;
            }
        }
    }

    public final void onOpen(SQLiteDatabase sqlitedatabase) {
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.ENTRY_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.PAGE_KEYS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.ITEM_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.TIMER_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.KEY_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.ROW_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.SYNC_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), Database.EXTRA_COLUMNS);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
        FunctionValue.validateTable(owner.owner.getLogger(), sqlitedatabase, XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""), null);
    }

    public final void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
    }
}
