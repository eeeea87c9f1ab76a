/*
 * Script-callable logging function that forwards to the host context's log method, passing along
 * the anonymize and debug settings fixed at construction. With one argument it logs that value at
 * level 3. With more, the first argument selects a level, the second is the message, and up to
 * three further arguments go along as string parameters.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class EventLogFunction extends PropertyObject {
    public final BuiltinFunctions host;
    public final boolean anonymizeIp;
    public final boolean debugMode;

    public EventLogFunction(BuiltinFunctions builtinFunctions, boolean z, boolean z2) {
        super(XorStrings.decodeXor("", ""));
        this.host = builtinFunctions;
        this.anonymizeIp = z;
        this.debugMode = z2;
    }

    @Override
    public final Expression call(Scope2 scope2, List list) {
        ValueConverter2.checkArgCountAtLeast(XorStrings.decodeXor("", ""), 1, list);
        // A lone argument is the message itself, logged at the default level 3.
        if (list.size() == 1) {
            this.host.context.log(3, scope2.resolve((Expression) list.get(0)).toStringValue(), Collections.emptyList(), this.anonymizeIp, this.debugMode);
        } else {
            // For example, 2 maps to 4, 3 to 1, 5 to 5 and 6 to 2; any other number, such as 4,
            // falls back to 3.
            int int32 = ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber());
            int i = 2;
            // Maps the level argument onto the logger's level codes.
            int i2 = int32 != 2 ? int32 != 3 ? int32 != 5 ? int32 != 6 ? 3 : 2 : 5 : 1 : 4;
            String name2 = scope2.resolve((Expression) list.get(1)).toStringValue();
            if (list.size() == 2) {
                this.host.context.log(i2, name2, Collections.emptyList(), this.anonymizeIp, this.debugMode);
            } else {
                ArrayList arrayList = new ArrayList();
                // Only indices 2 to 4 are read, so a call with 7 arguments passes three parameters
                // and ignores the rest.
                while (i < Math.min(list.size(), 5)) {
                    arrayList.add(scope2.resolve((Expression) list.get(i)).toStringValue());
                    i++;
                }
                this.host.context.log(i2, name2, arrayList, this.anonymizeIp, this.debugMode);
            }
        }
        // Logging produces no script value.
        return Expression.UNDEFINED;
    }
}
