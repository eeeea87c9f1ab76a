package api.core;

import java.util.Collections;
import java.util.WeakHashMap;

import app.connection.ConnectionFailureListener;
import app.connection.ConnectionListener;
import app.util.StringTable;

@Deprecated
public abstract class Apis {

    static {
        StringTable.decode("", "");
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Deprecated
    public interface ConnectionCallbacks extends ConnectionFailureListener {
    }

    @Deprecated
    public interface ConnectionFailedListener extends ConnectionListener {
    }

}
