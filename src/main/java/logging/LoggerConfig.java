package logging;

import android.util.Log;
import java.util.List;

/** Writes the script's log calls to the system log. */
public class LoggerConfig {
    /** The system log priority of each level code 1 to 5. */
    public static final int[] PRIORITIES = {Log.DEBUG, Log.ERROR, Log.INFO, Log.VERBOSE, Log.WARN};

    public void log(int level, String message, List args, boolean anonymize, boolean debug) {
        String text = args.isEmpty() ? message : message + " " + args;
        Log.println(PRIORITIES[level - 1], LoggerConfig.class.getSimpleName(), text);
    }
}
