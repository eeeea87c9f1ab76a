/*
 * Base for API entry points: the constructor captures the application context, an attribution tag,
 * the options and a key, then hands itself to the shared GoogleApiManager, whose handler does the
 * later work on its looper. doCall wraps a method and a completion source into a request posted as
 * message 4 and returns the task at once. buildClientSettings turns the options into an account,
 * granted scopes and package details for the client.
 */
package api.core;

import app.util.XorStrings;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Set;

import androidx.collection.ArraySet;
import app.connection.ApiCallRequest;
import app.connection.ApiClientWrapper;
import app.connection.ApiMethod;
import app.connection.ErrorDialogHelper;
import app.connection.ApiKey;
import app.connection.GoogleApiManager;
import app.connection.ListenerApiCall;
import app.policy.ExpiryPolicyNone;
import app.service.remote.Checks;
import app.service.remote.ClientSettings;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public abstract class GoogleApi<O extends Api.Options> {

    public final Context context;
    public final ExpiryPolicyNone clientSettings;
    public final String attributionTag;
    public final GoogleApiManager manager;
    public final O options;
    public final Api<O> api;
    public final ApiKey<O> apiKey;
    public final int clientId;

    public GoogleApi(Context context, Api<O> api, O o, DefaultSettings defaultSettings) {
        Checks.checkNotNull(context, XorStrings.decodeXor("", ""));
        Checks.checkNotNull(api, XorStrings.decodeXor("", ""));
        Checks.checkNotNull(defaultSettings, XorStrings.decodeXor("", ""));
        // The application context is stored so this object does not hold the caller's activity;
        // the reflective lookup and the activity check below still use the original context.
        this.context = context.getApplicationContext();
        String tag = null;
        // The lookup is tried only on API level 30 and above; on older levels attributionTag is
        // always null.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                tag = (String) Context.class.getMethod(XorStrings.decodeXor("", ""))
                        .invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // the tag stays null when the lookup fails
            }
        }
        this.attributionTag = tag;

        this.api = api;
        this.options = o;
        this.apiKey = new ApiKey<>(api, options, attributionTag);

        new ApiClientWrapper<>(this);
        this.manager = GoogleApiManager.getInstance(this.context);
        if (context instanceof Activity && Looper.myLooper() == Looper.getMainLooper()) {
            // failures of this API's calls that the user can resolve are resolved in the activity
            ErrorDialogHelper.attach((Activity) context, this.manager, this.apiKey);
        }
        // Each instance takes the counter's value before it is incremented, so two successive
        // constructions get consecutive ids.
        this.clientId = this.manager.nextSeqNumber.getAndIncrement();
        this.clientSettings = defaultSettings.clientSettings;
        // Message 7 carries this object, so it is posted only after every final field is assigned.
        Handler v3 = this.manager.handler;
        v3.sendMessage(v3.obtainMessage(7, this));
    }

    public ClientSettings.Builder buildClientSettings() {
        Set<Scope> scopes;
        ClientSettings.Builder builder = new ClientSettings.Builder();
        Account account = null;
        GoogleSignInAccount googleSignInAccount;
        // Example: SignInOptions whose account is null falls through to the AccountOptions check,
        // so options implementing both then use getAccount(); a sign-in account with a null
        // accountName leaves account null.
        if (this.options instanceof Api.Options.SignInOptions
                && (googleSignInAccount = ((Api.Options.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            String name = googleSignInAccount.accountName;
            if (name != null) {
                account = new Account(name, XorStrings.decodeXor("", ""));
            }
        } else if (this.options instanceof Api.Options.AccountOptions) {
            account = ((Api.Options.AccountOptions) this.options).getAccount();
        }
        builder.account = account;

        if (this.options instanceof Api.Options.SignInOptions
                && (googleSignInAccount = ((Api.Options.SignInOptions) this.options).getGoogleSignInAccount()) != null) {
            scopes = googleSignInAccount.getGrantedScopes();
        } else {
            scopes = Collections.emptySet();
        }

        // The set is created only when the builder has none, so addAll always has a target.
        if (builder.scopes == null) {
            builder.scopes = new ArraySet<>(0);
        }

        builder.scopes.addAll(scopes);
        // Since this.context is the application context, this is the application context's class
        // name, not the caller's.
        builder.callingPackage = this.context.getClass().getName();
        builder.packageName = this.context.getPackageName();
        return builder;
    }

    /** Runs the method on the API's client once it is connected (manager message 4); apiCode 2 marks a best-effort write. */
    public <R> Task<R> doCall(int apiCode, ApiMethod<Api.ClientBase, R> method) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        ListenerApiCall<R> call = new ListenerApiCall<>(apiCode, method, source, this.clientSettings);
        Handler handler = this.manager.handler;
        // The manager's current sequence number is read at posting time and travels with the
        // request; the returned task stays pending until the call sets the source.
        handler.sendMessage(handler.obtainMessage(4, new ApiCallRequest(call, this.manager.currentSeqNumber.get(), this)));
        return source.task;
    }

    public static class DefaultSettings {

        public static final DefaultSettings DEFAULT;
        public final ExpiryPolicyNone clientSettings;

        static {
            ExpiryPolicyNone v0 = new ExpiryPolicyNone();
            Looper v1 = Looper.getMainLooper();
            DEFAULT = new DefaultSettings(v0, null, v1);
        }

        /**
         * Only the policy is kept; DEFAULT supplies a fresh ExpiryPolicyNone, no account and the
         * main looper.
         */
        public DefaultSettings(ExpiryPolicyNone clientSettings, Account account, Looper looper) {
            this.clientSettings = clientSettings;
        }

    }

}
