/*
 * Parcelable request sent when connecting to a service. The constructor replaces null scopes,
 * features and extras with empty values and may swap one package name for another. For versions
 * below 2 it resolves the account at once from the accessor binder; for version 2 and up it keeps
 * both the binder and the given account. Writing is delegated to
 * ServiceRequestCreator.writeRequest.
 */
package app.service.remote;

import android.accounts.Account;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import app.availability.Feature;
import app.parcel.ParcelBase;
import app.util.XorStrings;

import com.google.android.gms.common.api.Scope;

public class ServiceRequest extends ParcelBase {

    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];

    public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();

    public final int version;
    public final int minVersion;
    public int bindMode;
    public String packageName;
    public IBinder accountBinder;
    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public Feature[] clientFeatures;
    public Feature[] serverFeatures;
    public boolean useCurrentAccount;
    public int authVersion;
    public boolean requiresSignIn;
    public String sessionKey;

    public ServiceRequest(int version, int minVersion, int bindMode, String packageName, IBinder accountAccessor, Scope[] scopes, Bundle bundle, Account account, Feature[] clientFeatures, Feature[] serverFeatures, boolean useCurrentAccount, int authVersion, boolean requiresSignIn, String sessionKey) {
        // Null arrays become the shared empty constants and a null bundle becomes a new Bundle, so
        // later code can read these fields without null checks.
        scopes = scopes == null ? EMPTY_SCOPES : scopes;
        bundle = bundle == null ? new Bundle() : bundle;
        clientFeatures = clientFeatures == null ? EMPTY_FEATURES : clientFeatures;
        serverFeatures = serverFeatures == null ? EMPTY_FEATURES : serverFeatures;

        this.version = version;
        this.minVersion = minVersion;
        this.bindMode = bindMode;
        // equals is called on the decoded constant, so a null packageName is simply stored as
        // null.
        if (XorStrings.decodeXor("", "").equals(packageName)) {
            packageName = XorStrings.decodeXor("", "");
        }
        this.packageName = packageName;
        if (version < 2) {
            // older requests carry an account accessor binder instead of the account itself
            account = null;
            // Below version 2, a passed-in account is discarded. Without an accessor binder, the
            // account stays null.
            if (accountAccessor != null) {
                AccountService accountAccServ = AccountService.Stub.asInterface(accountAccessor);
                int defaultValue = AccountAccessor.DEFAULT_VALUE;
                if (accountAccServ != null) {
                    // The caller's binder identity is cleared for the remote getAccount call.
                    // finally restores it even when the call throws.
                    long callingToken = Binder.clearCallingIdentity();
                    try {
                        account = accountAccServ.getAccount();
                    } catch (RemoteException unused) {
                        Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                    } finally {
                        Binder.restoreCallingIdentity(callingToken);
                    }
                }
            }
            this.account = account;
        } else {
            // accountBinder is set only in this branch; below version 2 it stays null.
            this.accountBinder = accountAccessor;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = bundle;
        this.clientFeatures = clientFeatures;
        this.serverFeatures = serverFeatures;
        this.useCurrentAccount = useCurrentAccount;
        this.authVersion = authVersion;
        this.requiresSignIn = requiresSignIn;
        this.sessionKey = sessionKey;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The field layout and order are defined in ServiceRequestCreator.writeRequest.
        ServiceRequestCreator.writeRequest(this, parcel, i);
    }

}
