package app.measurement;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import app.time.Clock;
import app.time.LoaderLocale;

/**
 * The hub and the engine for tests of the engine's parts. Their constructors stop at the hidden
 * preference keys, so they are allocated without one, and the parts a test needs are set by type.
 */
final class EngineFixture {
    final MeasurementSystem hub;
    final AppMeasurement engine;

    EngineFixture(Context context) throws Exception {
        hub = allocate(MeasurementSystem.class);
        set(hub, Context.class, context);
        set(hub, Clock.class, LoaderLocale.DEFAULT_CLOCK);
        set(hub, AtomicInteger.class, new AtomicInteger());
        set(hub, MetaDataFlags.class, new MetaDataFlags(hub));
        AppLogger logger = new AppLogger(hub);
        logger.init();
        set(hub, AppLogger.class, logger);
        TaskExecutor executor = new TaskExecutor(hub);
        executor.init();
        set(hub, TaskExecutor.class, executor);
        engine = allocate(AppMeasurement.class);
        set(engine, MeasurementSystem.class, hub);
    }

    /** Initializes an engine component and puts it in the engine's field of its type. */
    <T extends InitializedComponent> T add(T component) throws Exception {
        component.initialize();
        set(engine, component.getClass(), component);
        return component;
    }

    static <T> T allocate(Class<T> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    static void set(Object target, Class<?> type, Object value) throws Exception {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.getType() == type && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(target, value);
            }
        }
    }
}
