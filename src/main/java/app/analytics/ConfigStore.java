package app.analytics;

import android.content.Context;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ConfigStore implements FlagReader {
   public static final Map instances = new m.a_2<>();

   public static ConfigStore getInstance(Context context, String name) {
      if(GservicesState.isMainThread()) {
         throw null;
      } else {
         synchronized(ConfigStore.class) {
            ConfigStore existing = (ConfigStore) ((m.g_2) instances).get(null);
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

   public static synchronized void clearAll() {
      Map map = instances;
      Iterator iterator = ((m.a_2) map).values().iterator();

      if(iterator.hasNext()) {
         Objects.requireNonNull((ConfigStore) iterator.next());
         throw null;
      }

      ((m.g_2) map).clear();
   }

   @Override
   public final Object read(String key) {
      throw null;
   }
}
