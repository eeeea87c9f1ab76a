/*
 * SQLiteOpenHelper for the event store's database that recovers from a failed writable open by
 * deleting the database file and opening once more. The owning EventStore's runtime supplies the
 * logger and Context used in every callback. onCreate resets file permissions, onOpen checks a
 * table through DatabaseSchemaHelper.validateTable, and upgrade and downgrade are no-ops.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;


import java.util.Objects;

public final class DatabaseHelper
 extends SQLiteOpenHelper {
 public final EventStore owner;
 @Override
 public final SQLiteDatabase getWritableDatabase() {
  try {
   return super.getWritableDatabase();
  } catch (SQLiteDatabaseLockedException lockedException) {
   throw lockedException;
  } catch (SQLiteException exception) {
   // Opening failed: delete the database file and try once more.
   EventStore store = owner;
   store.runtime.logger().errorLog
    .log(XorStrings.decodeXor("",
     ""));

   Objects.requireNonNull(store.runtime);
   Context context = store.runtime.context;
   String databaseName = XorStrings.decodeXor("", "");
   // A failed delete is only logged; the second open attempt still runs.
   if (!context.getDatabasePath(databaseName).delete()) {
    store.runtime.logger().errorLog
     .logWithValue(XorStrings.decodeXor("", ""),
      databaseName);
   }
   try {
    return super.getWritableDatabase();
   } catch (SQLiteException retryException) {
    store.runtime.logger().errorLog
     .logWithValue(XorStrings.decodeXor("",
      ""),
      retryException);
    // After the second failure callers receive null rather than an exception, so they must check
    // for it.
    return null;
   }
  }
 }
 public DatabaseHelper(EventStore store, Context context) {
  // Null selects the default cursor factory, and the schema version is fixed at 1.
  super(context,
   XorStrings.decodeXor("", ""),
   null,
   1);
  owner = store;
 }
 @Override
 public final void onCreate(SQLiteDatabase database) {
  DatabaseSchemaHelper.resetFilePermissions(owner.runtime.logger(),
   database);
 }
 @Override
 public final void onDowngrade(SQLiteDatabase database,
                               int oldVersion,
                               int newVersion) {
 }
 @Override
 public final void onOpen(SQLiteDatabase database) {
  DatabaseSchemaHelper.validateTable(owner.runtime.logger(),
   database,
   XorStrings.decodeXor("", ""),
   XorStrings.decodeXor("",
    ""),
   XorStrings.decodeXor("", ""),
   null);
 }
 @Override
 public final void onUpgrade(SQLiteDatabase database,
                             int oldVersion,
                             int newVersion) {
 }
}
