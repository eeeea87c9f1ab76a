/*
 * Checked exception wrapping a Status; its message is the formatted status code followed by the
 * status message, or nothing more when that is null.
 */
package api.core;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        super(format.MessageFormatter.format("GGY=\n", "IkYIaIymm5A=\n", new StringBuilder().append(status.statusCode)).concat(status.statusMessage == null ? "" : status.statusMessage));
        this.status = status;
    }

}
