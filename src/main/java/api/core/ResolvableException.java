package api.core;

import com.google.android.gms.common.api.Status;

/** A call failed in a way the user can resolve, through the status' pending intent. */
public class ResolvableException extends ApiException {
    public ResolvableException(Status status) {
        super(status);
    }
}
