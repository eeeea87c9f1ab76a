/*
 * Keeps a class-wide map of store instances and reads values by key as a FlagReader. getInstance
 * must run off the main thread; on the main thread it throws at once. Elsewhere it takes the class
 * lock and returns an instance already in the map. Otherwise it relaxes StrictMode to allow disk
 * reads and restores the previous thread policy in a finally block, whether or not the call
 * completes.
 */
package app.analytics;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import android.content.Context;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ConfigStore implements FlagReader {
   public static final Map instances = new ArrayMap<>();

   public static ConfigStore getInstance(Context context, String name) {
      if(GservicesState.isMainThread()) {
         throw null;
      } else {
         synchronized(ConfigStore.class) {
            ConfigStore existing = (ConfigStore) ((SimpleArrayMap) instances).get(null);
            if(existing != null) {
               return existing;
            }

            // Disk reads are allowed on this thread until the old policy is restored
            StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

            try {
               throw null;
            } finally {
               StrictMode.setThreadPolicy(oldPolicy);
            }
         }
      }
   }

   /**
    * Static synchronized, so it locks ConfigStore.class just as getInstance does, and a clear
    * cannot interleave with a lookup.
    */
   public static synchronized void clearAll() {
      Map map = instances;
      Iterator iterator = ((ArrayMap) map).values().iterator();

      if(iterator.hasNext()) {
         Objects.requireNonNull((ConfigStore) iterator.next());
         throw null;
      }

      ((SimpleArrayMap) map).clear();
   }

   @Override
   public final Object read(String key) {
      throw null;
   }
}
