/*
 * Lazily resolves one typed flag value and caches it per global version. get compares the
 * instance's cachedVersion with the shared globalVersion and, under the instance lock, recomputes
 * only when it is behind, so raising globalVersion makes every flag reload on its next read. A
 * value comes from a content-resolver or ConfigStore reader, then Gservices, then the default. A
 * present snapshot from sharedConfig then overrides all of these. Subclasses supply decode to turn
 * raw values into the typed value.
 */
package app.analytics;

import androidx.collection.SimpleArrayMap;
import android.net.Uri;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import app.measurement.ThreadCounterTask;
import app.util.XorStrings;

public abstract class FlagValue {
   public final FlagBuilder spec;
   public final String name;
   public final Object defaultValue;
   public static final Object lock = new Object();
   /**
    * Starts at -1, so the first get always recomputes, because globalVersion starts at 0.
    */
   public volatile int cachedVersion = -1;
   public volatile Object cachedValue;
   public static final AtomicInteger globalVersion;
   @Nullable
   public static volatile ContextHolder sharedConfig;

   static {
      new AtomicReference<>();
      globalVersion = new AtomicInteger();
   }

   /**
    * Rejects a builder without a URI, so every instance has spec.uri set when it is constructed.
    */
   public FlagValue(FlagBuilder spec, String name, Object defaultValue) {
      if (spec.uri == null) {
         throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
      } else {
         this.spec = spec;
         this.name = name;
         this.defaultValue = defaultValue;
      }
   }

   public abstract Object decode(Object raw);

   public final Object get() {
      int version = globalVersion.get();
      if(this.cachedVersion < version) {
         synchronized(this) {
            // Checked again under the lock so a thread that waited while another refreshed does
            // not recompute. Both fields are volatile, so the unlocked read above sees the latest
            // write.
            if(this.cachedVersion < version) {
               ContextHolder holder = sharedConfig;
               BaseFeature snapshotHandle = AbsentOptional.INSTANCE;
               Object gservicesValue = null;
               String overrideValue;
               if(holder != null) {
                  snapshotHandle = (BaseFeature) holder.getHandle().get();
                  if(snapshotHandle.isPresent()) {
                     ConfigSnapshot snapshot = (ConfigSnapshot) snapshotHandle.get();
                     Uri snapshotUri = this.spec.uri;
                     String flagName = this.name;
                     Objects.requireNonNull(snapshot);
                     if(snapshotUri != null) {
                        String uriKey = snapshotUri.toString();
                        SimpleArrayMap overrides = (SimpleArrayMap) snapshot.cache.get(uriKey);
                        if(overrides != null) {
                           // Overrides are keyed first by the URI string and then by the flag
                           // name.
                           overrideValue = (String) overrides.get("".concat(flagName));
                        } else {
                           overrideValue = null;
                        }
                     } else {
                        overrideValue = null;
                     }
                  } else {
                     overrideValue = null;
                  }
               } else {
                  overrideValue = null;
               }

               String message = XorStrings.decodeXor("", "");
               // The snapshot lookup above tolerates a missing holder, but resolution cannot go
               // further without a Context.
               if(holder == null) {
                  throw new IllegalStateException(message);
               }

               FlagReader reader;
               if(this.spec.uri != null) {
                  // An untrusted provider yields no reader, which sends resolution straight to
                  // Gservices or the default.
                  if(ProviderTrust.isTrustedProvider(holder.getContext(), this.spec.uri)) {
                     reader = ResolverFlagStore.getOrCreate(holder.getContext().getContentResolver(), this.spec.uri, ThreadCounterTask.INSTANCE);
                  } else {
                     reader = null;
                  }
               } else {
                  reader = ConfigStore.getInstance(holder.getContext(), (String)null);
               }

               Object value;
               Object raw;
               if(reader != null && (raw = reader.read(this.name)) != null) {
                  value = this.decode(raw);
               } else {
                  value = null;
               }

               if(value == null) {
                  if(!this.spec.skipCheck) {
                     // Within this branch skipCheck is false, so the key passed is always
                     // this.name.
                     String flag = GservicesReader.getInstance(holder.getContext()).read(this.spec.skipCheck ? null : this.name);
                     if(flag != null) {
                        gservicesValue = this.decode(flag);
                     }
                  }

                  if(gservicesValue == null) {
                     value = this.defaultValue;
                  } else {
                     value = gservicesValue;
                  }
               }

               // A present snapshot overrides every other source
               if(snapshotHandle.isPresent()) {
                  // Example: the snapshot is present and the reader returned a value, but there is
                  // no override under this name; the result is still defaultValue.
                  if(overrideValue == null) {
                     value = this.defaultValue;
                  } else {
                     value = this.decode(overrideValue);
                  }
               }

               // The value is written before the version, so a thread that sees the new version on
               // the fast path also sees this value.
               this.cachedValue = value;
               this.cachedVersion = version;
            }
         }
      }

      return this.cachedValue;
   }
}
