/*
 * Checks and repairs an SQLite table's columns and narrows access to the database file.
 * validateTable runs a lookup query with the table name as its only selection argument and
 * executes createTableSql when that finds no row. It then compares the table's actual column names
 * with the expected list and with optional add-column statements, and logs any extra columns as a
 * warning. resetFilePermissions first removes read and write access for everyone, then grants both
 * back to the owner alone.
 */
package app.measurement;

import app.util.XorStrings;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;


import java.io.File;
import java.util.Collections;
import java.util.HashSet;

public final class DatabaseSchemaHelper {

    public static void validateTable(AppLogger logger, SQLiteDatabase database, String tableName, String createTableSql, String columns, String[] updates) {
        if (logger == null) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
        Cursor cursor = null;
        // Stays false when the lookup throws, so a failed lookup leads to running createTableSql
        // just as a missing table does.
        boolean moveToFirst = false;
        try {
            cursor = database.query(XorStrings.decodeXor("", ""), new String[]{XorStrings.decodeXor("", "")}, XorStrings.decodeXor("", ""), new String[]{tableName}, null, null, null);
            moveToFirst = cursor.moveToFirst();
        } catch (SQLiteException e) {
            // A lookup failure is only logged here and is not rethrown.
            logger.warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!moveToFirst) {
            // This runs outside the try block below, so a failure here propagates without the
            // error-log entry.
            database.execSQL(createTableSql);
        }
        try {
            HashSet hashSet = new HashSet();
            // Only this cursor's column names are used; no rows are read, and the cursor is closed
            // even if getColumnNames throws.
            Cursor columnCursor = database.rawQuery(XorStrings.decodeXor("", "") + tableName + XorStrings.decodeXor("", ""), null);
            try {
                Collections.addAll(hashSet, columnCursor.getColumnNames());
            } finally {
                columnCursor.close();
            }
            // Each expected column is removed from the set as it matches; a missing one throws,
            // and the catch below logs it and rethrows. Example: if columns names a and b and the
            // table has a, b and c, the set is left holding c.
            for (String column : columns.split(XorStrings.decodeXor("", ""))) {
                if (!hashSet.remove(column)) {
                    throw new SQLiteException(XorStrings.decodeXor("", "") + tableName + XorStrings.decodeXor("", "") + column);
                }
            }
            if (updates != null) {
                // Pairs of column name and the statement that adds it
                for (int i = 0; i < updates.length; i += 2) {
                    // A column that is already present is just removed from the set; a missing one
                    // is added by running its paired statement. The array must have even length.
                    // Example: with {x, sqlX, y, sqlY} and only x present, only sqlY runs.
                    if (!hashSet.remove(updates[i])) {
                        database.execSQL(updates[i + 1]);
                    }
                }
            }
            // Anything left is a column named by neither list; such columns are reported, never
            // dropped.
            if (!hashSet.isEmpty()) {
                LogEntryHelper logEntryHelper = logger.warnLogger;
                logEntryHelper.logWithTwoValues(XorStrings.decodeXor("", ""), tableName, TextUtils.join(XorStrings.decodeXor("", ""), hashSet));
            }
        } catch (SQLiteException sQLiteException) {
            // Logs the table name, then rethrows so the caller still sees the failure.
            logger.errorLogger.logWithValue(XorStrings.decodeXor("", ""), tableName);
            throw sQLiteException;
        }
    }

    /**
     * Order matters: with ownerOnly false, the first two calls clear access for every user, and
     * the last two give it back to the owner only, leaving owner-only read and write. A failed
     * step is logged as a warning and the later steps still run.
     */
    public static void resetFilePermissions(AppLogger logger, SQLiteDatabase database) {
        if (logger == null) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
        File file = new File(database.getPath());
        if (!file.setReadable(false, false)) {
            logger.warnLogger.logMessage(XorStrings.decodeXor("", ""));
        }
        if (!file.setWritable(false, false)) {
            logger.warnLogger.logMessage(XorStrings.decodeXor("", ""));
        }
        if (!file.setReadable(true, true)) {
            logger.warnLogger.logMessage(XorStrings.decodeXor("", ""));
        }
        if (!file.setWritable(true, true)) {
            logger.warnLogger.logMessage(XorStrings.decodeXor("", ""));
        }
    }
}
