package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** Registry of callables by name. */
public final class CallableRegistry {

    public final Map callables = new HashMap<>();
}
