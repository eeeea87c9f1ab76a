package app.service.remote;

import android.content.Intent;

import java.util.Arrays;

/**
 * What a bind is for: the package and action of the service and the bind flags. Equal keys share
 * one bind in the connection manager.
 */
public final class ExpiryPolicyInbox {
    public final String packageName;
    public final String action;
    public final int flags;
    public final boolean useDefault;

    public ExpiryPolicyInbox(String packageName, String action, int flags, boolean useDefault) {
        this.packageName = packageName;
        this.action = action;
        this.flags = flags;
        this.useDefault = useDefault;
    }

    /** The intent that binds the service. */
    public Intent toIntent() {
        return new Intent(action).setPackage(packageName);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ExpiryPolicyInbox)) {
            return false;
        }
        ExpiryPolicyInbox key = (ExpiryPolicyInbox) other;
        return Preconditions.equal(packageName, key.packageName) && Preconditions.equal(action, key.action)
                && flags == key.flags && useDefault == key.useDefault;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{packageName, action, flags, useDefault});
    }

    @Override
    public String toString() {
        return packageName + "/" + action;
    }
}
