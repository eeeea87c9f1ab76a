package api.core;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {

    @Deprecated
    public final Status status;

    public ApiException(Status status) {
        super(androidx.activity.b_2.a("GGY=\n", "IkYIaIymm5A=\n", new StringBuilder().append(status.k), status.l == null ? "" : status.l));
        this.status = status;
    }

}
