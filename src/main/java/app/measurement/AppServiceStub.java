/*
 * Binder-facing stub that checks each caller's package name against the calling UID, then hands
 * the work to the AppMeasurement host's executor. Reads (user properties, conditional properties,
 * the app instance id and event bytes) submit a task and block on its Future. An interrupt or a
 * task failure becomes a logged error, and the caller gets an empty list or null. Writes go
 * through runTask, which runs the task inline on the executor's priority thread and queues it
 * otherwise. checkAppAccess and verifyCaller are the shared gate: verifyCaller stores the first
 * allowed package in trustedCaller and the trust verdict in trusted, and both are reused by later
 * calls.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.availability.PlayServicesUtil;
import app.availability.SignatureVerifier;
import app.connection.ConnectionTask;
import app.connection.CallbackDispatcher;
import app.connection.TaskRunnable2;
import app.security.UidTrustChecker;
import app.service.remote.Checks;
import app.time.LoaderLocale;

public final class AppServiceStub extends AppServiceBase {

    /**
     * Engine that every call is forwarded to; it supplies the executor, logger, config and
     * context.
     */
    public final AppMeasurement host;
    // Another name its callers use for host.
    public final AppMeasurement uploader;
    /**
     * First package name that passed UidTrustChecker.isCallerAllowed; this class only assigns it
     * while it is null, so from then on verifyCaller accepts only that exact name, apart from the
     * trusted shortcut.
     */
    public String trustedCaller;
    /**
     * Cached trusted-caller verdict: null until the first verifyCaller call with allowTrusted
     * true, then reused for every later call on this stub.
     */
    public Boolean trusted;

    @Override
    public final List getUserProperties(String packageName, String origin, String name, boolean includeInternal) {
        // This package-named variant passes true, so a trusted caller may read properties for any
        // package; the AppInfoParcel variants pass false.
        verifyCaller(packageName, true);
        // The task gets 0 here and in getFilteredUserProperties, and 1 in the conditional-property
        // methods; get() below waits with no timeout.
        Future future = host.getExecutor().submit(new ServiceCallTask2(this, packageName, origin, name, 0));
        try {
            List list = (List) ((FutureTask) future).get();
            ArrayList arrayList = new ArrayList(list.size());
            for (Object next : list) {
                // With includeInternal false, attributes whose name has a reserved prefix are
                // dropped; for example, three attributes with one reserved name yield two parcels.
                if (!includeInternal && MeasurementUtils.hasReservedPrefix(((UserAttribute) next).name)) {
                    next = null;
                }
                if (next != null) {
                    arrayList.add(new UserPropertyParcel((UserAttribute) next));
                }
            }
            return arrayList;
        } catch (InterruptedException | ExecutionException e) {
            LogEntryHelper logEntryHelper = host.getLogger().errorLogger;
            Object wrapSensitive = AppLogger.wrapSensitive(packageName);
            logEntryHelper.logWithTwoValues(XorStrings.decodeXor("", ""), wrapSensitive, e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List getFilteredUserProperties(String origin, String name, boolean includeInternal, AppInfoParcel appInfoParcel) {
        // Access goes through checkAppAccess, so unlike getUserProperties the trusted shortcut
        // never applies.
        checkAppAccess(appInfoParcel);
        String appId = appInfoParcel.appId;
        Checks.checkNotNull(appId);
        Future future = host.getExecutor().submit(new ServiceCallTask2(this, appId, origin, name, 0));
        try {
            List<UserAttribute> list = (List) ((FutureTask) future).get();
            ArrayList arrayList = new ArrayList(list.size());
            for (UserAttribute userAttribute : list) {
                // Same filter as getUserProperties, written inverted: an attribute is kept when
                // includeInternal is true or its name has no reserved prefix.
                if (!(includeInternal || !MeasurementUtils.hasReservedPrefix(userAttribute.name))) {
                    userAttribute = null;
                }
                if (userAttribute != null) {
                    arrayList.add(new UserPropertyParcel(userAttribute));
                }
            }
            return arrayList;
        } catch (InterruptedException | ExecutionException e) {
            LogEntryHelper logEntryHelper = host.getLogger().errorLogger;
            Object wrapSensitive = AppLogger.wrapSensitive(appInfoParcel.appId);
            logEntryHelper.logWithTwoValues(XorStrings.decodeXor("", ""), wrapSensitive, e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List queryConditionalProperties(String origin, String name, AppInfoParcel appInfoParcel) {
        checkAppAccess(appInfoParcel);
        String appId = appInfoParcel.appId;
        Checks.checkNotNull(appId);
        Future future = host.getExecutor().submit(new ServiceCallTask2(this, appId, origin, name, 1));
        try {
            return (List) ((FutureTask) future).get();
        } catch (InterruptedException | ExecutionException e) {
            host.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final void uploadAppData(AppInfoParcel appInfoParcel) {
        checkAppAccess(appInfoParcel);
        runTask(new DispatchTask4(this, appInfoParcel, 2));
    }

    @Override
    public final byte[] runEventBytes(Event event, String packageName) {
        byte[] bytes;
        Checks.checkNotEmpty(packageName);
        Checks.checkNotNull(event);
        // A trusted caller may request event bytes for any package name.
        verifyCaller(packageName, true);
        LogEntryHelper debugLogger = host.getLogger().debugLogger;
        String describeEvent = host.appConfig.dispatcherStore.formatName(event.name);
        debugLogger.logWithValue(XorStrings.decodeXor("", ""), describeEvent);
        ((LoaderLocale) host.getConfig()).getClass();
        // Start time in milliseconds; it is paired with the end reading below to log the elapsed
        // time.
        long nanoTime = System.nanoTime() / 1000000;
        TaskExecutor executor = host.getExecutor();
        CallableTask2 task = new CallableTask2(this, event, packageName);
        // The executor must be initialized before a priority task is built against it.
        executor.checkInitialized();
        XorStrings.decodeXor("", "");
        PriorityTask priorityTask = new PriorityTask(executor, task, true);
        // On the priority thread the task runs inline, so get() below returns its result without
        // waiting on the queue.
        if (Thread.currentThread() == executor.priorityThread) {
            priorityTask.run();
        } else {
            executor.enqueuePriority(priorityTask);
        }
        try {
            bytes = (byte[]) priorityTask.get();
            // A null result is logged and replaced by an empty array, so the timing log can read a
            // length; an exception instead returns null.
            if (bytes == null) {
                host.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName));
                bytes = new byte[0];
            }
            ((LoaderLocale) host.getConfig()).getClass();
            // Elapsed time is end minus start; for example, readings of 1,250 and 1,300 ms log 50,
            // next to the formatted event name and the byte count.
            long nanoTime2 = System.nanoTime() / 1000000;
            LogEntryHelper timingLogger = host.getLogger().debugLogger;
            timingLogger.logWithThreeValues(XorStrings.decodeXor("", ""), host.appConfig.dispatcherStore.formatName(event.name), Integer.valueOf(bytes.length), Long.valueOf(nanoTime2 - nanoTime));
            return bytes;
        } catch (InterruptedException | ExecutionException e) {
            LogEntryHelper logEntryHelper = host.getLogger().errorLogger;
            Object wrapSensitive = AppLogger.wrapSensitive(packageName);
            describeEvent = host.appConfig.dispatcherStore.formatName(event.name);
            logEntryHelper.logWithThreeValues(XorStrings.decodeXor("", ""), wrapSensitive, describeEvent, e);
            bytes = null;
            return bytes;
        }
    }

    // Runs directly when already on the executor's thread, otherwise queues the task.
    public final void runTask(Runnable runnable) {
        // Tasks started from the priority thread finish before runTask returns; from any other
        // thread runTask returns as soon as the task is queued.
        if (host.getExecutor().isPriorityThread()) {
            runnable.run();
            return;
        }
        host.getExecutor().execute(runnable);
    }

    @Override
    public final void recordEventTimestamp(long timestamp, String origin, String value, String key) {
        // A null value clears the session stored under key; ResultDeliveryTask decides which.
        runTask(new ResultDeliveryTask(this, value, key, origin, timestamp));
    }

    @Override
    public final void resetAnalyticsData(AppInfoParcel appInfoParcel) {
        // Only a non-empty app id and the caller check are required here; the isValidName step of
        // checkAppAccess is skipped.
        Checks.checkNotEmpty(appInfoParcel.appId);
        verifyCaller(appInfoParcel.appId, false);
        runTask(new ConnectionTask(this, appInfoParcel, 2, null));
    }

    @Override
    public final void setConditionalProperty(ConditionalEvent property, AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(property);
        Checks.checkNotNull(property.userProperty);
        checkAppAccess(appInfoParcel);
        // The app id is set on a copy built from the property, using the checked parcel's id
        // rather than any id the caller supplied.
        ConditionalEvent copy = new ConditionalEvent(property);
        copy.appId = appInfoParcel.appId;
        runTask(new CallbackDispatcher(this, copy, appInfoParcel, 1));
    }

    @Override
    public final void setUserProperty(UserPropertyParcel userPropertyParcel, AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(userPropertyParcel);
        checkAppAccess(appInfoParcel);
        runTask(new CallbackDispatcher(this, userPropertyParcel, appInfoParcel, 3));
    }

    @Override
    public final void initializeApp(AppInfoParcel appInfoParcel) {
        // No caller check is done here; the method only requires an app id and a non-null
        // attribution app id.
        Checks.checkNotEmpty(appInfoParcel.appId);
        Checks.checkNotNull(appInfoParcel.attributionAppId);
        UploadTaskRunner task = new UploadTaskRunner(this, appInfoParcel, 0);
        if (host.getExecutor().isPriorityThread()) {
            task.run();
        } else {
            // Off the priority thread the task goes through executeBlocking instead of the plain
            // execute that runTask uses.
            host.getExecutor().executeBlocking(task);
        }
    }

    @Override
    public final void startAppSession(AppInfoParcel appInfoParcel) {
        checkAppAccess(appInfoParcel);
        runTask(new UploadTaskRunner(this, appInfoParcel, 1));
    }

    @Override
    public final List getConditionalProperties(String packageName, String origin, String name) {
        // Package-named form of queryConditionalProperties; the trusted shortcut is allowed here.
        verifyCaller(packageName, true);
        Future future = host.getExecutor().submit(new ServiceCallTask2(this, packageName, origin, name, 1));
        try {
            return (List) ((FutureTask) future).get();
        } catch (InterruptedException | ExecutionException e) {
            host.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppInfoParcel appInfoParcel) {
        checkAppAccess(appInfoParcel);
        String appId = appInfoParcel.appId;
        Checks.checkNotNull(appId);
        runTask(new TaskRunnable2(this, appId, bundle));
    }

    @Override
    public final String fetchAppInstanceId(AppInfoParcel appInfoParcel) {
        checkAppAccess(appInfoParcel);
        // This is the only read with a bounded wait: after 30,000 ms the TimeoutException is
        // caught like any other failure, logged, and null is returned.
        AppMeasurement backgroundUploaderImpl = host;
        Future future = backgroundUploaderImpl.getExecutor().submit(new CallableTask(backgroundUploaderImpl, appInfoParcel));
        try {
            return (String) ((FutureTask) future).get(30000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            LogEntryHelper logEntryHelper = backgroundUploaderImpl.getLogger().errorLogger;
            Object wrapSensitive = AppLogger.wrapSensitive(appInfoParcel.appId);
            logEntryHelper.logWithTwoValues(XorStrings.decodeXor("", ""), wrapSensitive, e);
            return null;
        }
    }

    @Override
    public final void logEvent(Event event, AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(event);
        checkAppAccess(appInfoParcel);
        runTask(new CallbackDispatcher(this, event, appInfoParcel, 2));
    }

    /**
     * host and uploader hold the same engine, and trusted stays null until the first trusted
     * check.
     */
    public AppServiceStub(AppMeasurement backgroundUploaderImpl) {
        Checks.checkNotNull(backgroundUploaderImpl);
        host = backgroundUploaderImpl;
        uploader = backgroundUploaderImpl;
        trustedCaller = null;
    }

    /**
     * Gate for every AppInfoParcel call except resetAnalyticsData and initializeApp: the parcel
     * must be non-null, its app id non-empty and owned by the caller with no trusted shortcut, and
     * then the engine's isValidName runs over the instance id and store.
     */
    public final void checkAppAccess(AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(appInfoParcel);
        Checks.checkNotEmpty(appInfoParcel.appId);
        verifyCaller(appInfoParcel.appId, false);
        host.getMeasurementUtils().isValidName(appInfoParcel.appInstanceId, appInfoParcel.appStore);
    }

    /**
     * An empty name is logged and refused before the try block; every other refusal is logged with
     * the wrapped name in the catch and then rethrown.
     */
    public final void verifyCaller(String packageName, boolean allowTrusted) {
        if (TextUtils.isEmpty(packageName)) {
            host.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            throw new SecurityException(XorStrings.decodeXor("", ""));
        }
        try {
            if (allowTrusted) {
                if (trusted == null) {
                    // Trusted when the stored name equals a fixed decoded string, or the calling
                    // UID passes UidTrustChecker or the signature verifier; the verdict is cached,
                    // so it reflects the UID of the first call that reaches this line.
                    Boolean valueOf = Boolean.valueOf(XorStrings.decodeXor("", "").equals(trustedCaller) || UidTrustChecker.isCallerTrusted(host.appConfig.context, Binder.getCallingUid()) || SignatureVerifier.getInstance(host.appConfig.context).isUidTrusted(Binder.getCallingUid()));
                    trusted = valueOf;
                }
                if (trusted.booleanValue()) {
                    return;
                }
            }
            // Only the first allowed package is bound; after that the UID check is skipped and the
            // name must match exactly, so a stub bound to one package rejects a call naming
            // another even from an allowed UID.
            if (trustedCaller == null) {
                Context context = host.appConfig.context;
                int callingUid = Binder.getCallingUid();
                int minimumVersion = PlayServicesUtil.minimumVersionCode;
                if (UidTrustChecker.isCallerAllowed(context, callingUid, packageName)) {
                    trustedCaller = packageName;
                }
            }
            if (!packageName.equals(trustedCaller)) {
                throw new SecurityException(String.format(XorStrings.decodeXor("", ""), packageName));
            }
        } catch (SecurityException e) {
            LogEntryHelper errorLogger = host.getLogger().errorLogger;
            Object wrapped = AppLogger.wrapSensitive(packageName);
            errorLogger.logWithValue(XorStrings.decodeXor("", ""), wrapped);
            throw e;
        }
    }
}
