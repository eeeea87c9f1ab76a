package app.measurement;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.service.remote.Checks;
import app.analytics.EventLoggerHolder;
import app.util.XorStrings;

public final class AppLogger extends LazyInitializer {
   public String logTag;
   public char lastChar;
   public long lastTimestamp;
   public final LogEntryHelper errorLogger;
   public final LogEntryHelper errorSummary;
   public final LogEntryHelper errorDetails;
   public final LogEntryHelper warnLogger;
   public final LogEntryHelper warnSummary;
   public final LogEntryHelper warnDetails;
   public final LogEntryHelper infoLogger;
   public final LogEntryHelper debugLogger;
   public final LogEntryHelper verboseLogger;
   // Another name its callers use for errorLogger.
   public final LogEntryHelper error;
   // Another name its callers use for errorLogger.
   public final LogEntryHelper errorLog;
   // Another name its callers use for errorLogger.
   public final LogEntryHelper errors;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper warn;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper warnLog;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper warning;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper warningLog;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper eventLog;
   // Another name its callers use for warnLogger.
   public final LogEntryHelper dataLog;
   // Another name its callers use for infoLogger.
   public final LogEntryHelper info;
   // Another name its callers use for infoLogger.
   public final LogEntryHelper infoLog;
   // Another name its callers use for infoLogger.
   public final LogEntryHelper serviceLog;
   // Another name its callers use for verboseLogger.
   public final LogEntryHelper verbose;
   // Another name its callers use for verboseLogger.
   public final LogEntryHelper verboseLog;
   // Another name its callers use for debugLogger.
   public final LogEntryHelper debugLog;

   public AppLogger(MeasurementSystem system) {
      super(system);
      this.lastChar = 0;
      this.lastTimestamp = -1L;
      // The three error helpers differ from each other only in their two boolean flags, as do the
      // three warn helpers. Info, debug and verbose have a single helper each.
      this.errorLogger = new LogEntryHelper(this, 6, false, false);
      this.errorSummary = new LogEntryHelper(this, 6, true, false);
      this.errorDetails = new LogEntryHelper(this, 6, false, true);
      this.warnLogger = new LogEntryHelper(this, 5, false, false);
      this.warnSummary = new LogEntryHelper(this, 5, true, false);
      this.warnDetails = new LogEntryHelper(this, 5, false, true);
      this.infoLogger = new LogEntryHelper(this, 4, false, false);
      this.debugLogger = new LogEntryHelper(this, 3, false, false);
      this.verboseLogger = new LogEntryHelper(this, 2, false, false);
      // Every alias is the same object as its base helper, so it logs exactly like that helper.
      this.error = this.errorLogger;
      this.errorLog = this.errorLogger;
      this.errors = this.errorLogger;
      this.warn = this.warnLogger;
      this.warnLog = this.warnLogger;
      this.warning = this.warnLogger;
      this.warningLog = this.warnLogger;
      this.eventLog = this.warnLogger;
      this.dataLog = this.warnLogger;
      this.info = this.infoLogger;
      this.infoLog = this.infoLogger;
      this.serviceLog = this.infoLogger;
      this.verbose = this.verboseLogger;
      this.verboseLog = this.verboseLogger;
      this.debugLog = this.debugLogger;
   }

   public static Object wrapSensitive(String value) {
      SensitiveValue wrapped;
      if (value == null) {
         wrapped = null;
      } else {
         wrapped = new SensitiveValue(value);
      }

      return wrapped;
   }

   /**
    * Joins the non-empty pieces in the order message, first, second, third, with a separator
    * placed only between two pieces. Example: a null message and a first value of 5, with second
    * and third null, yield just 5, with no leading separator.
    */
   public static String formatMessage(boolean obfuscate, String message, Object first, Object second, Object third) {
      String firstText = valueToString(obfuscate, first);
      String secondText = valueToString(obfuscate, second);
      String thirdText = valueToString(obfuscate, third);
      StringBuilder builder = new StringBuilder();
      String separator = "";
      if (message == null) {
         message = "";
      }

      if (!TextUtils.isEmpty(message)) {
         builder.append(message);
         separator = XorStrings.decodeXor("", "");
      }

      if (!TextUtils.isEmpty(firstText)) {
         builder.append(separator);
         builder.append(firstText);
         separator = XorStrings.decodeXor("", "");
      }

      if (!TextUtils.isEmpty(secondText)) {
         builder.append(separator);
         builder.append(secondText);
         separator = XorStrings.decodeXor("", "");
      }

      if (!TextUtils.isEmpty(thirdText)) {
         builder.append(separator);
         builder.append(thirdText);
      }

      return builder.toString();
   }

   /**
    * A null value becomes the empty string.
    */
   public static String valueToString(boolean obfuscate, Object value) {
      String sign = "";
      if (value == null) {
         return "";
      }
      // An Integer is widened to Long so that it follows the same number rules.
      if (value instanceof Integer) {
         value = (long) ((Integer) value).intValue();
      }
      if (value instanceof Long) {
         if (!obfuscate) {
            return value.toString();
         }
         Long number = (Long) value;
         if (Math.abs(number.longValue()) < 100L) {
            return value.toString();
         }
         // Replace the number by the range of values with the same digit count
         char firstChar = value.toString().charAt(0);
         // Worked example: 12345 has 5 digits, so lower is 10^4 = 10000 and upper is 10^5 - 1 =
         // 99999. For -12345 both bounds are the same, and each gets the sign string in front.
         String digits = String.valueOf(Math.abs(number.longValue()));
         long lower = Math.round(Math.pow(10.0, digits.length() - 1));
         long upper = Math.round(Math.pow(10.0, digits.length()) + -1.0);
         StringBuilder builder = new StringBuilder();
         if (firstChar == '-') {
            sign = XorStrings.decodeXor("", "");
         }
         return builder.append(sign).append(lower).append(XorStrings.decodeXor("", "")).append(sign).append(upper)
                 .toString();
      }
      if (value instanceof Boolean) {
         return value.toString();
      }
      if (value instanceof Throwable) {
         Throwable throwable = (Throwable) value;
         StringBuilder builder = new StringBuilder(obfuscate ? throwable.getClass().getName() : throwable.toString());
         // Packages are compared as exact strings, so frames from a subpackage of
         // MeasurementSystem's package do not match.
         String ownPackage = getPackageName(MeasurementSystem.class.getCanonicalName());
         StackTraceElement[] stackTrace = throwable.getStackTrace();
         int length = stackTrace.length;
         // Append the first frame that comes from this package
         for (int i = 0; i < length; i++) {
            StackTraceElement element = stackTrace[i];
            // Native frames are skipped. At most one frame is appended, the first match, after a
            // separator string.
            if (!element.isNativeMethod()) {
               String className = element.getClassName();
               if (className != null && getPackageName(className).equals(ownPackage)) {
                  builder.append(XorStrings.decodeXor("", ""));
                  builder.append(element);
                  break;
               }
            }
         }
         return builder.toString();
      }
      if (value instanceof SensitiveValue) {
         return ((SensitiveValue) value).value;
      }
      if (obfuscate) {
         return XorStrings.decodeXor("", "");
      }
      return value.toString();
   }

   /**
    * Returns everything before the last dot, so app.measurement.AppLogger gives app.measurement. A
    * null or empty name gives the empty string.
    */
   public static String getPackageName(String className) {
      if (TextUtils.isEmpty(className)) {
         return "";
      }
      int lastDot = className.lastIndexOf('.');
      // A name with no dot depends on a flag resolved from CacheSpecs.primeSpecS after loadFlag:
      // it becomes empty when the flag is true and is returned whole otherwise.
      if (lastDot == -1) {
         EventLoggerHolder.INSTANCE.get().loadFlag();
         if ((Boolean) CacheSpecs.primeSpecS.resolve(null)) {
            return "";
         }
         return className;
      }
      return className.substring(0, lastDot);
   }

   public final LogEntryHelper getDebugLogger() {
      return this.debugLogger;
   }

   public final LogEntryHelper getErrorLogger() {
      return this.errorLogger;
   }

   public final LogEntryHelper getInfoLogger() {
      return this.infoLogger;
   }

   public final LogEntryHelper getVerboseLogger() {
      return this.verboseLogger;
   }

   public final LogEntryHelper getWarnLogger() {
      return this.warnLogger;
   }

   public final LogEntryHelper getWarnDetails() {
      return this.warnDetails;
   }

   public final LogEntryHelper getWarnSummary() {
      return this.warnSummary;
   }

   @Override
   public final boolean isEnabled() {
      return false;
   }

   /**
    * Logcat output and the queued entry are decided independently: skipLogcat and skipStore each
    * turn one of them off.
    */
   public final void logInternal(int priority, boolean skipLogcat, boolean skipStore, String message, Object first, Object second, Object third) {
      if (!skipLogcat && Log.isLoggable(this.getLogTag(), priority)) {
         String formatted = formatMessage(false, message, first, second, third);
         Log.println(priority, this.getLogTag(), formatted);
      }

      if (!skipStore && priority >= 5) {
         // Only warn and error entries reach this point, and their message must be non-null before
         // anything is queued.
         Checks.checkNotNull(message);
         TaskExecutor executor = this.owner.executorStore;
         // With no executor, or one not yet initialized, an error line goes to logcat in its place
         // and the entry itself is dropped.
         if (executor == null) {
            Log.println(6, this.getLogTag(), XorStrings.decodeXor("", ""));
            return;
         }

         if (!executor.isInitialized()) {
            Log.println(6, this.getLogTag(), XorStrings.decodeXor("", ""));
            return;
         }

         // Priorities above 8 are capped at 8, so 9 or 12 become 8, while 5 to 8 pass through
         // unchanged.
         int level = priority >= 9 ? 8 : priority;
         executor.execute(new LogTask(this, level, message, first, second, third));
      }

   }

   @EnsuresNonNull("logTagDoNotUseDirectly")
   public final String getLogTag() {
      // The tag is computed once, under the logger's monitor, and then cached. The hub's appId
      // wins when it is set. Otherwise a fixed default is used, which first requires
      // configStore.owner to be non-null.
      synchronized (this) {
         if (this.logTag == null) {
            MeasurementSystem system = this.owner;
            String customTag = system.appId;
            if (customTag != null) {
               this.logTag = customTag;
            } else {
               Objects.requireNonNull(system.configStore.owner);
               this.logTag = XorStrings.decodeXor("", "");
            }
         }
         Checks.checkNotNull(this.logTag);
         return this.logTag;
      }
   }

}
