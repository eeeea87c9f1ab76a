/*
 * Subclass of PlayServicesUtil that adds only a static baseCode, set to 0 in its static
 * initializer.
 */
package app.availability;

import app.util.XorStrings;


public final class ServiceConstants extends PlayServicesUtil {

    public static final int baseCode;

    static {
        baseCode = 0;
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
    }

}
