/*
 * Deprecated holder of two listener interfaces that only extend the app.connection callback and
 * failure interfaces, so objects of these old types still fit methods taking the new ones.
 */
package api.core;

import app.util.XorStrings;
import java.util.Collections;
import java.util.WeakHashMap;

import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;

@Deprecated
public abstract class Apis {

    static {
        XorStrings.decodeXor("", "");
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface ConnectionCallbacks extends app.connection.ConnectionCallbacks {
    }

    @Deprecated
    public interface ConnectionFailedListener extends ConnectionFailureListener {
    }

}
