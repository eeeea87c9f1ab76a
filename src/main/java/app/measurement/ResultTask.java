/*
 * Callable whose kind selects the work: kind 0 builds a map describing one stored entry, and any
 * other kind loads the values for the key from the host database. The target is cast to
 * Preferences or AppServiceStub to match the kind, so a mismatched pair fails with
 * ClassCastException.
 */
package app.measurement;


import app.util.XorStrings;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ResultTask
 implements Callable {
 public final int kind;
 public final Object target;
 public final String key;

 public ResultTask(Object object,
                   String string,
                   int n) {
  kind = n;
  target = object;
  key = string;
 }
 @Override
 public final Object call() {
  switch (kind) {
   case 0:
    var prefs = (Preferences) target;
    var name = key;
    SqliteStore sqliteStore = prefs.service.store;
    BackgroundUploader.requireInitialized(sqliteStore);
    var entry = sqliteStore.loadEntry(name);
    var storeItems = new HashMap<>();

    storeItems.put(XorStrings.decodeXor("", ""),
            XorStrings.decodeXor("", ""));
    storeItems.put(XorStrings.decodeXor("", ""), name);

    prefs.runtime.config.refresh();
    storeItems.put(XorStrings.decodeXor("", ""), 76003L);

    // With no stored entry the map holds only the three fixed keys; otherwise the country is added
    // when non-null, then the timestamp and last read time.
    if (entry == null) {
     return storeItems;
    } else {
     String country = entry.getCountry();
      if (country != null) {
       storeItems.put(XorStrings.decodeXor("", ""), country);
      }

     var timestamp = entry.getTimestamp();
     storeItems.put(XorStrings.decodeXor("", ""), timestamp);
     var lastReadTime = entry.getLastReadTime();
     storeItems.put(XorStrings.decodeXor("", ""), lastReadTime);
     return storeItems;
    }
   default:
    var stub = (AppServiceStub) target;
    stub.host.acquireProcessLock();
    SqliteStore valueStore = stub.host.database;
    AppMeasurement.requireInitialized(valueStore);
    return valueStore.loadValues(key);
  }
 }
}
