package y1;

import app.analytics.LongArrayMessage;
import java.util.List;

/** app.analytics.LongArrayMessage (a filter's timestamps by index) under the names Store calls. */
public interface q3_2 {
    default boolean D() {
        return ((LongArrayMessage) this).hasValue();
    }

    default int w() {
        return ((LongArrayMessage) this).getNumber();
    }

    default List A() {
        return ((LongArrayMessage) this).getItemsList();
    }
}
