package app.measurement;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.RuntimeEnvironment;

import app.format.FormatterHost;
import app.time.LoaderLocale;

/**
 * A hub for tests of its parts. The hub's own constructor stops at its first hidden preference key,
 * so this one is allocated without it and given the parts that need no hidden data: context, clock,
 * manifest flags, logger, log formatter and worker thread (and a preferences store on request).
 */
final class BareHub {
    final Context context = RuntimeEnvironment.getApplication();
    final MeasurementSystem hub;

    BareHub() throws Exception {
        hub = allocate(MeasurementSystem.class);
        set(MeasurementSystem.class, hub, "pendingCount", new AtomicInteger());
        set(MeasurementSystem.class, hub, "context", context);
        set(MeasurementSystem.class, hub, "clock", LoaderLocale.DEFAULT_CLOCK);
        set(MeasurementSystem.class, hub, "configStore", new MetaDataFlags(hub));
        AppLogger logger = new AppLogger(hub);
        logger.initialize();
        set(MeasurementSystem.class, hub, "connectionStore", logger);
        set(MeasurementSystem.class, hub, "dispatcherStore", new LogFormatter(new FormatterHost(hub)));
        TaskExecutor executor = new TaskExecutor(hub);
        executor.initialize();
        set(MeasurementSystem.class, hub, "executorStore", executor);
    }

    /** The hub's preferences store over a file the test names (the store's own keys are hidden). */
    PreferencesStore prefs(String file) throws Exception {
        PreferencesStore store = allocate(PreferencesStore.class);
        set(ComponentBase.class, store, "owner", hub);
        store.preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        store.initialized = true;
        set(MeasurementSystem.class, hub, "eventStore", store);
        return store;
    }

    /** Runs the step on the hub's worker thread and returns its result. */
    <T> T onWorker(Callable<T> step) throws Exception {
        return (T) hub.getExecutor().submit(step).get(5, TimeUnit.SECONDS);
    }

    static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static <T> T allocate(Class<T> type) throws Exception {
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object instance = unsafe.get(null);
        return type.cast(instance.getClass().getMethod("allocateInstance", Class.class).invoke(instance, type));
    }
}
