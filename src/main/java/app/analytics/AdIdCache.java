package app.analytics;

import java.util.regex.Pattern;

/** How BooleanFlag reads a stored value as true or false. */
public final class AdIdCache {
    public static final Pattern TRUE_PATTERN = Pattern.compile("true|1", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("false|0", Pattern.CASE_INSENSITIVE);
}
