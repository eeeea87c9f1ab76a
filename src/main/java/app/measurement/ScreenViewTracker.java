/*
 * Tracks which screen each Activity shows and logs screen changes. setCurrentScreen updates the
 * volatile current and previous screens on the calling thread, then hands the change to the
 * owner's executor as a DispatchTask. logScreenChange builds the event bundle, records engagement
 * time for the screen being left, updates lastEvent and lastNamedScreen, and queues the screen to
 * the upload client. Per-activity screens live in a concurrent map that getScreenInfo fills lazily
 * and restoreScreenState fills from saved instance state.
 */
package app.measurement;

import app.util.XorStrings;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import app.connection.GenericTask;
import app.service.remote.Checks;
import app.support.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScreenViewTracker extends TimedOperation {

	public volatile TimedEvent currentScreen;
	public volatile TimedEvent previousScreen;

	/**
	 * When set, returned by {@link #getScreenInfo(Activity)} in place of the activity's own screen.
	 */
	public volatile TimedEvent overrideScreen;

	public final Object lock = new Object();

	/**
	 * Keyed by Activity instance with TimedEvent values; getScreenInfo and restoreScreenState add
	 * the entries.
	 */
	public final Map screensByActivity = new ConcurrentHashMap<>();

	public boolean pending;
	public TimedEvent lastEvent;

	/**
	 * The last screen logged with the important flag set.
	 */
	public TimedEvent lastNamedScreen;

	public volatile boolean collecting;

	public Activity currentActivity;

	public ScreenViewTracker(MeasurementSystem measurementService) {
		super(measurementService);
	}

	public final void logScreenChange(TimedEvent timedEvent, TimedEvent previousEvent, long currentTimeMillis, boolean isInitialEvent, Bundle extras) {
		ensureReady();
		int loadEvent;
		boolean appearingEvent = false;
		// A change is logged only when there is no previous screen or its timestamp, origin or
		// name differs; an identical repeat still updates lastEvent below.
		if (previousEvent == null || previousEvent.timestamp != timedEvent.timestamp || !AppUtils.equalsOrBothNull(previousEvent.origin, timedEvent.origin) || !AppUtils.equalsOrBothNull(previousEvent.name, timedEvent.name)) {
			loadEvent = 1;
		} else {
			loadEvent = 0;
		}
		if (isInitialEvent && lastEvent != null) {
			appearingEvent = true;
		}
		if (loadEvent != 0) {
			// Copies the caller's extras so the keys added here do not alter the caller's bundle.
			Bundle bundle = null != extras ? new Bundle(extras) : new Bundle();
			MeasurementUtils.putConditionalProperty(timedEvent, bundle, true);
			if (null != previousEvent) {
				String elemID = previousEvent.name;
				if (null != elemID) {
					bundle.putString(XorStrings.decodeXor("", ""), elemID);
				}

				elemID = previousEvent.origin;
				if (null != elemID) {
					bundle.putString(XorStrings.decodeXor("", ""), elemID);
				}

				bundle.putLong(XorStrings.decodeXor("", ""), previousEvent.timestamp);
			}

			if (appearingEvent) {
				MeasurementTimer utils = owner.getTaskStore().workerCallback;
				// This is the engagement time since the previous mark: lastTimeMs 1000 and
				// currentTimeMillis 4500 add 3500. The mark moves forward even when the difference
				// is zero or negative, and in that case nothing is added.
				long measureTime = currentTimeMillis - utils.lastTimeMs;
				utils.lastTimeMs = currentTimeMillis;
				if (measureTime > 0L) {
					owner.getUtils().incrementLongField(bundle, measureTime);
				}
			}

			if (!owner.configStore.isEnabled()) {
				bundle.putLong(XorStrings.decodeXor("", ""), 1L);
			}

			String topicString = true == timedEvent.important ? XorStrings.decodeXor("", "") : XorStrings.decodeXor("", "");
			long currentTs = System.currentTimeMillis();
			final long timestamp;
			// An important screen with a nonzero ttl is logged at that ttl value; every other
			// screen is logged at the current wall-clock time.
			if (timedEvent.important && timedEvent.ttl != 0L) {
				timestamp = timedEvent.ttl;
			} else {
				timestamp = currentTs;
			}
			owner.getActivityTracker().logEventWithTimestamp(topicString, XorStrings.decodeXor("", ""), timestamp, bundle);
		}

		if (appearingEvent) {
			// Closes out the time of the screen being left, using lastEvent before it is replaced
			// just below.
			recordScreenTime(lastEvent, true, currentTimeMillis);
		}

		lastEvent = timedEvent;
		if (timedEvent.important) {
			lastNamedScreen = timedEvent;
		}

		UploadClient uploadClient = owner.getJobStore();
		uploadClient.ensureReady();
		uploadClient.ensureStarted();
		uploadClient.runWhenConnected(new GenericTask(uploadClient, timedEvent, 6, null));
	}

	public final void recordScreenTime(final TimedEvent event, final boolean isVisible, final long flushUntil) {
		EngagementTimer timer = owner.getTaskScheduler();
		timer.flushTimers(SystemClock.elapsedRealtime());
		// Only an event still marked active is passed as pausing, and it is marked inactive once
		// recordElapsed reports true.
		boolean pauseMeasurement = null != event && true == event.active;
		if (owner.getTaskStore().workerCallback.recordElapsed(pauseMeasurement, isVisible, flushUntil) && null != event) {
			event.active = false;
		}

	}

	public final void restoreScreenState(Activity activity, Bundle savedInstanceState) {
		// Nothing is restored when the config store is disabled or when there is no saved state or
		// nested bundle.
		if (!owner.configStore.isEnabled()) {
			;
		} else if (null == savedInstanceState) {
			;
		} else {

			Bundle data;
			if ((data = savedInstanceState.getBundle(XorStrings.decodeXor("", ""))) == null) {
			} else {
				screensByActivity.put(activity, new TimedEvent(data.getString(XorStrings.decodeXor("", "")), data.getString(XorStrings.decodeXor("", "")), data.getLong(XorStrings.decodeXor("", ""))));
			}
		}
	}

	public final void setCurrentScreen(final Activity activity, TimedEvent event, final boolean important) {
		TimedEvent updatedEvent = event;
		// The screen being replaced, or previousScreen when no current screen is set.
		TimedEvent oldCurrent = currentScreen == null ? previousScreen : currentScreen;
		if (event.origin == null) {
			// A missing origin is filled with the activity's class name, or left null when there
			// is no activity.
			String className = null == activity ? null : getScreenName(activity.getClass(), XorStrings.decodeXor("", ""));
			updatedEvent = new TimedEvent(event.name, className, event.timestamp, event.important, event.ttl);
		}

		previousScreen = currentScreen;
		currentScreen = updatedEvent;

		// Uses elapsed realtime rather than wall-clock time, so the time handed to the task is not
		// affected by clock changes.
		long currentTimeMillis = SystemClock.elapsedRealtime();

		owner.getExecutor().execute(new DispatchTask(this, updatedEvent, oldCurrent, currentTimeMillis, important));
	}

	@Override
	public final boolean isDisabled() {
		return false;
	}

	/**
	 * Gets the currently tracking Screen Info.
	 *
	 * @param isPrimary When true, falls back to the last important screen if there is no current one.
	 */
	public final TimedEvent getCurrentScreen(boolean isPrimary) {
		ensureStarted();
		ensureReady();
		TimedEvent event;
		if (!isPrimary) {
			event = lastEvent;
		}
		else if (null != lastEvent) {
			event = lastEvent;
		}
		else {
			event = lastNamedScreen;
		}

		return event;
	}

	/**
	 * Returns the last segment of the class's canonical name, cut to 100 characters.
	 */
	public final String getScreenName(Class activityClass, String screenNameOverride) {
		String canonicalName = activityClass.getCanonicalName();
		// getCanonicalName returns null for local and anonymous classes, which get the fallback
		// string instead.
		if (null == canonicalName) {
			return XorStrings.decodeXor("", "");
		}
		else {
			String[] nameParts = canonicalName.split(XorStrings.decodeXor("", ""));
			String className = "";
			// split can return an empty array, for example when the name holds only separators,
			// and then the empty string is returned.
			if (nameParts.length > 0) {
				className = nameParts[nameParts.length - 1];
			}

			// For example, a 130-character segment keeps only its first 100 characters.
			if (className.length() > 100) {
				className = className.substring(0, 100);
			}

			return className;
		}
	}


	/**
	 * Gets the currently tracking Screen Info for given Activity.
	 */
	public final TimedEvent getScreenInfo(Activity screenActivity) {
		Checks.checkNotNull(screenActivity);
		TimedEvent tv = (TimedEvent) screensByActivity.get(screenActivity);
		if (tv == null) {
			String className = getScreenName(screenActivity.getClass(), XorStrings.decodeXor("", ""));
			// A new screen gets no name, the class name as its origin and a fresh id from
			// nextUniqueId. It is cached so that later calls for the same activity return the same
			// object.
			long screenIdentifier = owner.getUtils().nextUniqueId();
			tv = new TimedEvent(null, className, screenIdentifier);
			screensByActivity.put(screenActivity, tv);
		}

		// The per-activity entry is still created and cached even when the override is returned.
		return overrideScreen != null ? overrideScreen : tv;

	}
}
