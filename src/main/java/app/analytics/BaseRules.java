package app.analytics;

import app.util.XorStrings;


public final class BaseRules {

    /** Instance of a reflectively loaded rule class, or null when it is unavailable. */
    public static final BaseRule loaded;

    public static final BaseRule fallback;

    static {
        BaseRule baseRule = null;
        try {
            baseRule = (BaseRule) Class.forName(XorStrings.decodeXor("", "")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // class not present; leave it null
        }
        loaded = baseRule;
        fallback = new BaseRule();
    }
}
