package app.measurement;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * The hub (a BareHub) and the engine for tests of the engine's parts. The engine's constructor stops
 * at the hub's hidden preference keys, so it is allocated without one, and the parts a test needs are
 * set by type.
 */
final class EngineFixture {
    final MeasurementSystem hub;
    final AppMeasurement engine;

    EngineFixture(Context context) throws Exception {
        hub = new BareHub().hub;
        engine = BareHub.allocate(AppMeasurement.class);
        set(engine, MeasurementSystem.class, hub);
    }

    /** Initializes an engine component and puts it in the engine's field of its type. */
    <T extends InitializedComponent> T add(T component) throws Exception {
        component.initialize();
        set(engine, component.getClass(), component);
        return component;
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
