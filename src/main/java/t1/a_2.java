package t1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of an object handed to the measurement service wrapped (the one class that
 * implements it is app.dynamic.ObjectWrapper). The service runs in the app's process, so a wrapper
 * it receives is the caller's own object.
 */
public interface a_2 extends IInterface {

    /** The binder side of a wrapper; {@link #e} turns a received binder back into the wrapper. */
    abstract class a_3 extends Binder implements a_2 {
        public a_3() {
            attachInterface(this, a_2.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static a_2 e(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(a_2.class.getName());
            return local instanceof a_2 ? (a_2) local : () -> binder;
        }
    }
}
