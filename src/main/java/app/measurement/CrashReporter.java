/*
 * Logs any exception that escapes a thread to the warning logger reached through the owning
 * executor's owner, tagged with the stored tag; the thread itself is not used.
 */
package app.measurement;

public final class CrashReporter
    implements java.lang.Thread.UncaughtExceptionHandler
{

    public CrashReporter(TaskExecutor taskexecutor, String s)
    {
        owner = taskexecutor;
        tag = s;
    }

    /**
     * Synchronized, so concurrent crashes are logged one at a time.
     */
    public final synchronized void uncaughtException(Thread thread, Throwable throwable)
    {
        TaskExecutor taskexecutor = owner;
        AppLogger logger = taskexecutor.owner.getLogger();
        logger.warnLogger.logWithValue(tag, throwable);
    }

    public final String tag;
    public final TaskExecutor owner;
}
