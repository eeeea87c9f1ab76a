/*
 * Process-wide entry point, created once through getInstance, that hands analytics work to a
 * single background thread. The constructor settles the string used as the log tag, checks a
 * string resource and a class lookup, queues a DynamiteInitTask and registers activity lifecycle
 * callbacks. Query methods queue a task carrying a BlockingResult, block the caller up to a fixed
 * timeout, and fall back to a default when nothing arrives. logException marks handled errors
 * through initialized and can queue a health-data task for unhandled ones.
 */
package app.analytics;

import app.util.XorStrings;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.compat.CompatHelper;
import app.time.LoaderLocale;
import app.measurement.ResourceUtils;
import app.service.remote.Checks;
import tasks.MemberRunnable;
import app.time.Clock;

public final class MeasurementManager {
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile MeasurementManager instance;
    public final MemberRunnable handler;
    public boolean initialized;
    public volatile ClientApi userPropertiesCache;
    public final String appId;
    public final Clock clock;
    public final ExecutorService executor;
    public int eventCount = 0;

    public MeasurementManager(Context context, String appId, String origin, String name, Bundle bundle) {
        // appId is replaced by a fixed string unless it is non-null and shouldUseFallback holds,
        // which needs origin and name both non-null and the analytics class absent.
        if (appId == null || !shouldUseFallback(origin, name)) {
            appId = XorStrings.decodeXor("", "");
        }
        this.appId = appId;
        this.clock = LoaderLocale.DEFAULT_CLOCK;
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory();
        // One thread and an unbounded queue, so tasks run one at a time in the order they were
        // submitted; the idle thread may exit after 60 seconds because core timeout is allowed.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), namedThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the pool's setters, so holders of executor cannot reconfigure it.
        this.executor = Executors.unconfigurableExecutorService(threadPoolExecutor);
        this.handler = new MemberRunnable(this, 3);
        new ArrayList();
        // Stays null when the resource lookup fails, which skips the check below.
        String localizedString = null;
        try {
            String resourcePackageName = ResourceUtils.getResourcePackageName2(context);
            localizedString = CompatHelper.getLocalizedString(context, XorStrings.decodeXor("", ""), resourcePackageName);
        } catch (IllegalStateException e) {
        }
        // A found resource together with a missing analytics class marks the manager initialized,
        // logs a warning and returns before any task is queued or callbacks are registered.
        if (localizedString != null && !isAnalyticsAvailable()) {
            this.initialized = true;
            Log.w(this.appId, XorStrings.decodeXor("", ""));
            return;
        }
        // The second warning is logged when exactly one of origin and name is null.
        if (!shouldUseFallback(origin, name)) {
            XorStrings.decodeXor("", "");
            if (origin != null && name != null) {
                Log.v(this.appId, XorStrings.decodeXor("", ""));
            } else if ((origin == null) != (name == null)) {
                Log.w(this.appId, XorStrings.decodeXor("", ""));
            }
        }
        // Queued before any later task, so the single thread runs it ahead of work submitted by
        // the query methods.
        executor.execute(new DynamiteInitTask(this, origin, name, context, bundle));
        // The cast throws ClassCastException if the application context is not an Application; a
        // null context skips listener registration with a warning.
        Application applicationContext = (Application) context.getApplicationContext();
        if (applicationContext == null) {
            Log.w(this.appId, XorStrings.decodeXor("", ""));
            return;
        }
        applicationContext.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    /**
     * handled is ORed into initialized, so once true it stays true. Handled exceptions are only
     * logged; unhandled ones are logged and, when report is true, also passed to a
     * LogHealthDataTask on the executor.
     */
    public final void logException(Exception exception, boolean handled, boolean report) {
        this.initialized |= handled;
        if (handled) {
            Log.w(this.appId, XorStrings.decodeXor("", ""), exception);
            return;
        }
        String expcetionMsg = XorStrings.decodeXor("", "");
        if (report) {
            LogHealthDataTask logHealthDataTask = new LogHealthDataTask(this, expcetionMsg, exception);
            this.executor.execute(logHealthDataTask);
        }
        Log.w(this.appId, expcetionMsg, exception);
    }

    public final int getMaxUserProperties(String str) {
        BlockingResult rDQTask = new BlockingResult();
        DispatchTask dqTask = new DispatchTask(this, str, rDQTask);
        this.executor.execute(dqTask);
        // Waits up to 10 seconds; when the wait or the cast yields null, 25 is returned.
        Integer num = (Integer) BlockingResult.castExtra(rDQTask.awaitBundle(10000L), Integer.class);
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }

    public final List getConditionalUserProperties(String str, String str2) {
        List guPropertiesTask;
        BlockingResult rGUPropertiesTask = new BlockingResult();
        GetConditionalPropertiesTask guPropertiesTask2 = new GetConditionalPropertiesTask(this, str, str2, rGUPropertiesTask);
        this.executor.execute(guPropertiesTask2);
        // Waits up to 5 seconds; a null result becomes an immutable empty list.
        guPropertiesTask = (List) BlockingResult.castExtra(rGUPropertiesTask.awaitBundle(5000L), List.class);
        if (guPropertiesTask == null) {
            guPropertiesTask = Collections.emptyList();
        }
        return guPropertiesTask;
    }

    public final Map getUserProperties(String origin, String name, boolean nullable) {
        BlockingResult rUPropertiesTask = new BlockingResult();
        UserPropertiesTask nPropertiesTask = new UserPropertiesTask(this, origin, name, nullable, rUPropertiesTask);
        this.executor.execute(nPropertiesTask);
        Bundle resultBundle = rUPropertiesTask.awaitBundle(5000L);
        // Only Double, Long and String values are kept, and other bundle values are dropped; a
        // null or empty bundle gives an immutable empty map.
        if (resultBundle != null && resultBundle.size() != 0) {
            HashMap hashMap = new HashMap(resultBundle.size());
            for (String key : resultBundle.keySet()) {
                Object object = resultBundle.get(key);
                if ((object instanceof Double) || (object instanceof Long) || (object instanceof String)) {
                    hashMap.put(key, object);
                }
            }
            return hashMap;
        }
        return Collections.emptyMap();
    }

    public final void logEventInternal(String str, String str2, Bundle bundle) {
        // Queued without waiting for it to run.
        LogEventTask logEventTask = new LogEventTask(this, null, str, str2, bundle, true, true);
        this.executor.execute(logEventTask);
    }

    public static MeasurementManager getInstance(Context context, String appId, String origin, String name, Bundle bundle) {
        Checks.checkNotNull(context);
        // The lock is taken only while no instance exists, and the inner check stops two racing
        // threads from both constructing; once an instance exists, the arguments of later calls
        // are ignored.
        if (instance == null) {
            synchronized (MeasurementManager.class) {
                if (instance == null) {
                    instance = new MeasurementManager(context, appId, origin, name, bundle);
                }
            }
        }
        return instance;
    }

    public final boolean isAnalyticsAvailable() {
        boolean isAvail;
        try {
            // Looks the class up without initializing it, using this class's loader, so
            // availability means only that the class can be found.
            Class.forName(XorStrings.decodeXor("", ""), false, MeasurementManager.class.getClassLoader());
            isAvail = true;
        } catch (ClassNotFoundException e) {
            isAvail = false;
        }
        return isAvail;
    }

    public final boolean shouldUseFallback(String str, String str2) {
        // True only when both strings are non-null and the analytics class is missing.
        return (str2 == null || str == null || isAnalyticsAvailable()) ? false : true;
    }
}
