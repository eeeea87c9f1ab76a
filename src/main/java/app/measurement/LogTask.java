/*
 * Records a formatted log line into a single stored sample slot in preferences. On first use it
 * fills the owner's lastChar and lastTimestamp. It then builds a line from a prefix, a level
 * character, lastChar, the timestamp and the formatted message. It replaces the stored line with
 * reservoir sampling, so each message seen so far is equally likely to be the one kept.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Objects;

import app.process.ApiKey;

public final class LogTask implements Runnable {
    public final int index;
    public final String message;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final AppLogger owner;

    public LogTask(AppLogger format, int index, String message, Object first, Object second, Object third) {
        owner = format;
        this.index = index;
        this.message = message;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    @Override
    public final void run() {
        PreferencesStore prefs = owner.service.getEventStore();
        // Before the preference store is initialized the line goes to the platform log at priority
        // 6 (Log.ERROR) and is not sampled.
        if (!prefs.isInitialized()) {
            Log.println(6, owner.getLogTag(),
                    XorStrings.decodeXor("",
                            ""));
            return;
        }
        AppLogger format = owner;
        if (format.lastChar == '\0') {
            MetaDataFlags config = format.service.configStore;
            // Checks flagCache again inside the lock, so only one thread computes it.
            if (config.flagCache == null) {
                synchronized (config) {
                    if (config.flagCache == null) {
                        ApplicationInfo applicationInfo = config.service.context.getApplicationInfo();
                        String currentProcess = ApiKey.getCurrentProcessName();
                        if (applicationInfo != null) {
                            String processName = applicationInfo.processName;
                            // True when the app's declared process name equals the running process
                            // name.
                            config.flagCache = processName != null && processName.equals(currentProcess);
                        }
                        // Without ApplicationInfo the flag defaults to TRUE, and an error is
                        // logged.
                        if (config.flagCache == null) {
                            config.flagCache = Boolean.TRUE;
                            config.service.getLog().errorLog.logMessage(XorStrings.decodeXor("",
                                    ""));
                        }
                    }
                }
            }
            AppLogger target;
            int code;
            if (config.flagCache) {
                target = owner;
                Objects.requireNonNull(target.service);
                // 67 is 'C' and 99 is 'c', so lastChar records the process flag as the case of one
                // letter.
                code = 67;
            } else {
                target = owner;
                Objects.requireNonNull(target.service);
                code = 99;
            }
            target.lastChar = (char) code;
        }
        AppLogger format2 = owner;
        // A negative lastTimestamp means unset, and it is set once to 76003.
        if (format2.lastTimestamp < 0L) {
            format2.service.configStore.getVersionCode();
            format2.lastTimestamp = 76003L;
        }
        int index = this.index;
        // index selects one character of a fixed string, so it must be below that string's length.
        char ch = XorStrings.decodeXor("", "").charAt(index);
        AppLogger source = owner;
        char last = source.lastChar;
        long ts = source.lastTimestamp;
        String body = AppLogger.formatMessage(true, message, firstArg, secondArg, thirdArg);
        String text = String.join("",
                new StringBuilder().append(XorStrings.decodeXor("", "")).append(ch).append(last).append(ts),
                body);
        if (text.length() > 1024) {
            // Over 1024 characters, the stored text is cut from the raw message alone, so the
            // prefix and the formatted arguments are lost.
            text = message.substring(0, Math.min(message.length(), 1024));
        }
        SessionReset reset = prefs.monitoringSample;
        if (reset != null) {
            reset.owner.checkThread();
            // A zero start time resets the sample before counting.
            if (reset.owner.getPreferences().getLong(reset.startKey, 0L) == 0L) {
                reset.reset();
            }
            if (text == null) {
                text = "";
            }
            long count = reset.owner.getPreferences().getLong(reset.firstKey, 0L);
            // The first message is always kept, and the count becomes 1.
            if (count <= 0L) {
                SharedPreferences.Editor editor = reset.owner.getPreferences().edit();
                editor.putString(reset.lastKey, text);
                editor.putLong(reset.firstKey, 1L);
                editor.apply();
            } else {
                // Keeps the new message with a probability of 1 / (count + 1)
                long random = reset.owner.service.getUtils().getSecureRandom().nextLong() & 0x7fffffffffffffffL;
                long next = count + 1L;
                // With count 3, next is 4 and limit is Long.MAX_VALUE / 4, so a random value in
                // [0, MAX] falls below it about a quarter of the time.
                long limit = Long.MAX_VALUE / next;
                SharedPreferences.Editor editor = reset.owner.getPreferences().edit();
                if (random < limit) {
                    editor.putString(reset.lastKey, text);
                }
                // The count rises even when the new text is not kept.
                editor.putLong(reset.firstKey, next);
                editor.apply();
            }
        }
    }
}
