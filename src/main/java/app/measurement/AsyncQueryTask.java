/*
 * Runs one user-property query against the upload client's remote service and delivers the result
 * in one of two ways, chosen by the constructor. Mode 0 flattens the returned properties into a
 * Bundle and hands a bundle to the callback on every path, an empty one when the service is
 * missing or the query throws. Mode 1 holds the AtomicReference's monitor while it stores the raw
 * list, or an empty list when the service is missing or the call throws RemoteException, and then
 * wakes a thread waiting on that reference.
 */
package app.measurement;

import app.service.remote.Checks;
import app.analytics.BundleCallback;
import app.util.XorStrings;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Queries user properties from the remote service, either into a bundle handed to a callback
 * or into an AtomicReference whose waiters are notified afterwards.
 */
public final class AsyncQueryTask implements Runnable {

	/**
	 * Holds a BundleCallback in mode 0 and an AtomicReference in mode 1, and run casts it
	 * according to mode.
	 */
	public final Object result;
	public final int mode;

	public final UploadClient service;

	public final String packageName;

	public final String eventName;

	public final AppInfoParcel config;

	public final boolean withDetails;

	/**
	 * Builds the mode 1 form, where the result reference is also the monitor a waiting thread must
	 * wait on.
	 */
	public AsyncQueryTask(UploadClient service, AtomicReference result, final String packageName, final String eventName, AppInfoParcel appInfoParcel, final boolean withDetails) {
		this.mode = 1;
		this.service = service;
		this.result = result;
		this.packageName = packageName;
		this.eventName = eventName;
		this.config = appInfoParcel;
		this.withDetails = withDetails;
	}

public AsyncQueryTask(UploadClient service, String packageName, String eventName, AppInfoParcel config, boolean withDetails, BundleCallback bundleCallback) {
	this.mode = 0;
	this.service = service;
	this.packageName = packageName;
	this.eventName = eventName;
	this.config = config;
	this.withDetails = withDetails;
	this.result = bundleCallback;
}

@Override
public final void run() {
	Bundle bundle;
	switch (mode) {
		case 0:
			// Starts empty so that the finally block still has a bundle to send when the service
			// is missing or the query throws.
			bundle = new Bundle();
		try {
			RemoteService mj = service.remoteService;
			if (null == mj) {
				service.owner.getLogger().errors.logWithTwoValues(XorStrings.decodeXor("", ""), packageName, eventName);
			}
			else {
				Checks.checkNotNull(config);
				List<UserPropertyParcel> list = mj.queryConditionalUserProperties(packageName, eventName, withDetails, config);
				Bundle bundle2 = new Bundle();
				if (list != null) {
					for (UserPropertyParcel tv : list) {
						String string = tv.stringValue;
						// Only the first non-null of string, long and double is stored, so a
						// property with both a string and a long value ends up as a string, and a
						// property with none of them is left out.
						if (string != null) {
							bundle2.putString(tv.name, string);
						}
						else {
							Long long1 = tv.longValue;
							if (long1 != null) {
								bundle2.putLong(tv.name, long1);
							}
							else {
								Double double1 = tv.doubleValue;
								if (double1 != null) {
									bundle2.putDouble(tv.name, double1);
								}
							}
						}
					}
				}
				bundle = bundle2;
				service.markConnectionAttempt();
			}
		}
		catch (RemoteException t) {
			service.owner.getLogger().errors.logWithTwoValues(XorStrings.decodeXor("", ""), packageName, t);
		}
		finally {
			service.owner.getUtils().sendBundle((BundleCallback) result, bundle);
		}
		return;
		default:
			// The monitor is held across the remote call so the reference is set before notify,
			// and the finally block wakes the waiter on any path, including an exception other
			// than RemoteException.
			synchronized (((AtomicReference) result)) {
				try {
					RemoteService mj = service.remoteService;
					if (null == mj) {
						service.owner.getLogger().errors.logWithThreeValues(XorStrings.decodeXor("", ""), null, packageName, eventName);
						((AtomicReference) result).set(Collections.emptyList());
					}
					else {
						if (TextUtils.isEmpty(null)) {
							Checks.checkNotNull(config);
							((AtomicReference) result).set(mj.queryConditionalUserProperties(packageName, eventName, withDetails, config));
						} else {
							((AtomicReference) result).set(mj.getUserPropertiesByName(null, packageName, eventName, withDetails));
						}
						service.markConnectionAttempt();
					}
				}
				catch (RemoteException t) {
					service.owner.getLogger().errors.logWithThreeValues(XorStrings.decodeXor("", ""), null, packageName, t);
					((AtomicReference) result).set(Collections.emptyList());
				}
				finally {
					((AtomicReference) result).notify();
				}
			}
			break;
	}
}
}
