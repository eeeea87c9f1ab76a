/*
 * Turns numbered binder transactions into calls on ClientApi. asInterface gives callers either the
 * same-process implementation or an ExpiryPolicyRatio proxy, and dispatchTransaction serves the
 * receiving side. Each case reads its arguments from the incoming Parcel in one fixed order, which
 * must match the order the sender wrote them, then calls ParcelHelper.checkFullyRead, then the
 * ClientApi method. A callback or listener binder becomes a local object when queryLocalInterface
 * finds one in this process, a proxy otherwise, and null when the Parcel carries a null binder.
 * All handled codes share one no-exception reply.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.HashMap;

import app.util.XorStrings;
import app.session.SessionInfo;

/**
 * Binder stub for the {@link ClientApi} interface. Call
 * {@link #asInterface(android.os.IBinder)} on a bound service IBinder to either
 * get the in-process implementation (same process) or an
 * {@link ExpiryPolicyRatio} proxy that marshals calls across the binder.
 *
 * <p>{@link #dispatchTransaction} decodes each transaction code, reads the
 * typed arguments off the incoming Parcel, invokes the matching method on
 * {@link ClientApi} and writes the no-exception result.</p>
 */
public abstract class EventServiceStub extends StubBinder implements ClientApi
{
    /* ---------------------------------------------------------------- */
    /* construction                                                      */
    /* ---------------------------------------------------------------- */

    public EventServiceStub()
    {
        // The string given to the base class comes from the same decodeXor call that asInterface
        // and the callback lookups pass to queryLocalInterface; keep these in step when changing
        // either.
        super(XorStrings.decodeXor("", ""));
    }

    /**
     * Casts a raw binder into a {@link ClientApi}. If the binder lives in
     * the same process this returns the in-process implementation directly,
     * otherwise it wraps the proxy.
     */
    public static ClientApi asInterface(IBinder iBinder)
    {
        // A null binder yields a null ClientApi rather than a proxy, so callers of asInterface
        // must handle a null result.
        if (iBinder == null)
        {
            return null;
        }
        // Any result that is not a ClientApi falls through to a new ExpiryPolicyRatio wrapping the
        // raw binder, so each such call makes a fresh proxy. This includes the null that
        // queryLocalInterface returns for a binder in another process.
        IInterface iInterface = iBinder.queryLocalInterface(XorStrings.decodeXor("", ""));
        return (iInterface instanceof ClientApi)
            ? (ClientApi) iInterface
            : new ExpiryPolicyRatio(iBinder);
    }

    /* ---------------------------------------------------------------- */
    /* dispatchTransaction                                               */
    /* ---------------------------------------------------------------- */

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2)
    {
        // Each case decodes its inputs off `parcel` and calls the matching
        // ClientApi method; a handled code ends with a no-exception reply.
        BundleCallback stateCallbackStub;

        // i selects the method and parcel holds its arguments. parcel2 receives only the
        // no-exception marker, because no case writes a return value. stateCallbackStub is
        // declared once for the whole switch, but each case that uses it assigns it on both the
        // null and non-null branch before the call.
        switch (i)
        {
            case 1: {
                // Case 1 reads a binder, a parcelable, then a long. Swapping any two reads would
                // shift every later value; for example, the timestamp would then be taken from the
                // parcelable's bytes.
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                SessionEvent sessionEvent = (SessionEvent) ParcelHelper.readParcelable(parcel, SessionEvent.CREATOR);
                long timestamp = parcel.readLong();
                // checkFullyRead comes after the last read and before the call in every case, so
                // no ClientApi method starts until its arguments are fully decoded.
                ParcelHelper.checkFullyRead(parcel);
                initialize(wrapper, sessionEvent, timestamp);
                break;
            }
            case 2: {
                String token = parcel.readString();
                String name = parcel.readString();
                Bundle params = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                // Booleans travel as ints: 0 reads as false, and any other value, such as 1 or -1,
                // reads as true.
                boolean b = parcel.readInt() != 0;
                boolean b2 = parcel.readInt() != 0;
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                // The booleans are passed in the order read, so the first int in the Parcel
                // becomes the fourth parameter of logEvent and the second int the fifth.
                logEvent(token, name, params, b, b2, timestamp);
                break;
            }
            case 3: {
                String token = parcel.readString();
                String name = parcel.readString();
                Bundle params = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    // A BundleCallback found in this process is used directly; otherwise
                    // StateCallbackStub wraps the binder so that calls on the callback go back
                    // over binder.
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                // Here the timestamp follows the callback binder. In case 2 it follows the two
                // booleans instead; each case's layout is fixed by its sender.
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                logEventAndBundle(token, name, params, stateCallbackStub, timestamp);
                break;
            }
            case 4: {
                String token = parcel.readString();
                String name = parcel.readString();
                // The third argument reaches setUserProperty as a SessionInfo built from a binder,
                // not as a Parcelable. It sits between the name and the flag.
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                ClassLoader classLoader = ParcelHelper.loader;
                boolean flag = parcel.readInt() != 0;
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setUserProperty(token, name, wrapper, flag, timestamp);
                break;
            }
            case 5: {
                String token = parcel.readString();
                String name = parcel.readString();
                ClassLoader classLoader = ParcelHelper.loader;
                boolean flag = parcel.readInt() != 0;
                // In case 5 the callback binder is read after the flag and no timestamp follows,
                // so the binder is the last value decoded.
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getUserProperties(token, name, flag, stateCallbackStub);
                break;
            }
            case 6: {
                String token = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getMaxUserProperties(token, stateCallbackStub);
                break;
            }
            case 7: {
                // Case 7 carries only a string and a long. readString returns null when the sender
                // wrote null, so setUserId can receive a null id.
                String userId = parcel.readString();
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setUserId(userId, timestamp);
                break;
            }
            case 8: {
                // Every Bundle argument in this switch is read this way, through
                // ParcelHelper.readParcelable with Bundle.CREATOR.
                Bundle params = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setConditionalUserProperty(params, timestamp);
                break;
            }
            case 9: {
                String token = parcel.readString();
                String name = parcel.readString();
                Bundle params = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                clearConditionalUserProperty(token, name, params);
                break;
            }
            case 10: {
                String token = parcel.readString();
                String name = parcel.readString();
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getConditionalUserProperties(token, name, stateCallbackStub);
                break;
            }
            case 11: {
                ClassLoader classLoader = ParcelHelper.loader;
                boolean enabled = parcel.readInt() != 0;
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setMeasurementEnabled(enabled, timestamp);
                break;
            }
            case 12: {
                // Cases 12, 13 and 14 each read a single long. For 13 and 14 it is passed on as a
                // duration, with no timestamp after it.
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                resetAnalyticsData(timestamp);
                break;
            }
            case 13: {
                long duration = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setMinimumSessionDuration(duration);
                break;
            }
            case 14: {
                long duration = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setSessionTimeoutDuration(duration);
                break;
            }
            case 15: {
                // Case 15 reads the binder first and the two strings after it, the reverse of case
                // 4, which reads the strings before the binder.
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                String token = parcel.readString();
                String name = parcel.readString();
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setCurrentScreen(wrapper, token, name, timestamp);
                break;
            }
            case 16: {
                // Cases 16, 17, 19, 20, 21, 22, 40 and 46 each read one callback binder and
                // nothing else before calling their method.
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getCurrentScreenName(stateCallbackStub);
                break;
            }
            case 17: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getCurrentScreenClass(stateCallbackStub);
                break;
            }
            case 18: {
                IBinder binder = parcel.readStrongBinder();
                // Unlike the BundleCallback cases, this one resolves to InboxEvent, with
                // BinderProxy as the remote wrapper. The variable starts as null, so a null binder
                // passes null to setInstanceIdProvider.
                InboxEvent provider = null;
                if (binder != null)
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    provider = (local instanceof InboxEvent)
                            ? (InboxEvent) local
                            : new BinderProxy(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                setInstanceIdProvider(provider);
                break;
            }
            case 19: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getCachedAppInstanceId(stateCallbackStub);
                break;
            }
            case 20: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getAppInstanceId(stateCallbackStub);
                break;
            }
            case 21: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getGmpAppId(stateCallbackStub);
                break;
            }
            case 22: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                generateEventId(stateCallbackStub);
                break;
            }
            case 23: {
                // Cases 23 and 24 share one layout, a string then a long, and differ only in the
                // method they call.
                String adUnit = parcel.readString();
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                beginAdUnitExposure(adUnit, timestamp);
                break;
            }
            case 24: {
                String adUnit = parcel.readString();
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                endAdUnitExposure(adUnit, timestamp);
                break;
            }
            case 25: {
                // Cases 25, 26, 28, 29 and 30 all read a binder then a long. Case 27 adds a Bundle
                // between the two, so its sender must write the Bundle in that position.
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityStarted(wrapper, timestamp);
                break;
            }
            case 26: {
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityStopped(wrapper, timestamp);
                break;
            }
            case 27: {
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityCreated(wrapper, bundle, timestamp);
                break;
            }
            case 28: {
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityDestroyed(wrapper, timestamp);
                break;
            }
            case 29: {
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityPaused(wrapper, timestamp);
                break;
            }
            case 30: {
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivityResumed(wrapper, timestamp);
                break;
            }
            case 31: {
                // Case 31 reads two binders back to back. The first becomes the activity wrapper
                // through SessionInfo.Stub, and the second becomes the callback.
                SessionInfo wrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                onActivitySaveInstanceState(wrapper, stateCallbackStub, timestamp);
                break;
            }
            case 32: {
                // Case 32 reads the Bundle first, then the callback binder, then the timestamp
                // last.
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                performAction(bundle, stateCallbackStub, timestamp);
                break;
            }
            case 33: {
                // Case 33 starts with a plain int and a string, followed by three SessionInfo
                // wrappers in fixed positions. No timestamp is read.
                int level = parcel.readInt();
                String message = parcel.readString();
                SessionInfo firstWrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                SessionInfo secondWrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                SessionInfo thirdWrapper = SessionInfo.Stub.asInterface(parcel.readStrongBinder());
                ParcelHelper.checkFullyRead(parcel);
                logHealthData(level, message, firstWrapper, secondWrapper, thirdWrapper);
                break;
            }
            case 34: {
                IBinder binder = parcel.readStrongBinder();
                // Cases 34, 35 and 36 resolve a ServiceCallback the same way, with
                // SessionBinderProxy for remote binders. A null binder passes null to the method.
                ServiceCallback listener = null;
                if (binder != null)
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    listener = (local instanceof ServiceCallback)
                            ? (ServiceCallback) local
                            : new SessionBinderProxy(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                setEventInterceptor(listener);
                break;
            }
            case 35: {
                IBinder binder = parcel.readStrongBinder();
                ServiceCallback listener = null;
                if (binder != null)
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    listener = (local instanceof ServiceCallback)
                            ? (ServiceCallback) local
                            : new SessionBinderProxy(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                registerOnMeasurementEventListener(listener);
                break;
            }
            case 36: {
                IBinder binder = parcel.readStrongBinder();
                ServiceCallback listener = null;
                if (binder != null)
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    listener = (local instanceof ServiceCallback)
                            ? (ServiceCallback) local
                            : new SessionBinderProxy(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                unregisterOnMeasurementEventListener(listener);
                break;
            }
            case 37: {
                // readHashMap uses ParcelHelper.loader to load the classes of the map's values
                // while unmarshalling. The map is handed on without type parameters.
                HashMap map = parcel.readHashMap(ParcelHelper.loader);
                ParcelHelper.checkFullyRead(parcel);
                initForTests(map);
                break;
            }
            case 38: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                // In case 38 the int flag follows the callback binder, the reverse of case 5,
                // where the flag comes before the binder.
                int flag = parcel.readInt();
                ParcelHelper.checkFullyRead(parcel);
                getTestFlag(stateCallbackStub, flag);
                break;
            }
            case 39: {
                // Case 39 reads one boolean and, unlike case 11, no timestamp.
                ClassLoader classLoader = ParcelHelper.loader;
                boolean enabled = parcel.readInt() != 0;
                ParcelHelper.checkFullyRead(parcel);
                setDataCollectionEnabled(enabled);
                break;
            }
            case 40: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                isDataCollectionEnabled(stateCallbackStub);
                break;
            }
            // There is no case 41, so code 41 falls to default and returns false like any other
            // unknown code.
            case 42: {
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                setDefaultEventParameters(bundle);
                break;
            }
            case 43: {
                // Case 43 reads only a timestamp, the same layout as case 12.
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                clearMeasurementEnabled(timestamp);
                break;
            }
            case 44: {
                // Cases 44 and 45 share case 8's Bundle-then-long layout and differ only in the
                // method they call.
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setConsent(bundle, timestamp);
                break;
            }
            case 45: {
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                long timestamp = parcel.readLong();
                ParcelHelper.checkFullyRead(parcel);
                setConsentThirdParty(bundle, timestamp);
                break;
            }
            case 46: {
                IBinder binder = parcel.readStrongBinder();
                if (binder == null)
                {
                    stateCallbackStub = null;
                }
                else
                {
                    IInterface local = binder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    stateCallbackStub = (local instanceof BundleCallback)
                            ? (BundleCallback) local
                            : new StateCallbackStub(binder);
                }
                ParcelHelper.checkFullyRead(parcel);
                getSessionId(stateCallbackStub);
                break;
            }
            // Returning false reports the code as unhandled, and nothing is written to parcel2.
            default:
                return false;
        }

        // This line is reached only after a case's break, so the marker is written once per
        // handled call, after the target method returns. An exception thrown by that method skips
        // it.
        parcel2.writeNoException();
        return true;
    }
}
