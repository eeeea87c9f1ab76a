/*
 * Exposes the Status that an operation finished with.
 */
package api.core;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
