/*
 * Runs one of two bundle jobs, chosen by mode. Mode 0 merges an incoming bundle into the bundle
 * kept in consentStore. It drops keys with a reserved prefix, removes keys whose value is null,
 * and keeps only String, Long and Double values that pass a length check. It then trims the result
 * to a configured size, saves it and passes a MeasurementTask3 to the UploadClient. Any other mode
 * reads a conditional property from the bundle, builds an Event and a ConditionalEvent from it,
 * and hands them to the job store. It does this only while measurement is enabled.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Objects;
import java.util.TreeSet;

import app.service.remote.Checks;

public final class BundleEventTask implements Runnable {
    /**
     * 0 selects the merge path; every other value selects the conditional-property path.
     */
    public final int mode;
    public final EventManager target;
    public final Bundle bundle;

    public BundleEventTask(EventManager x, Bundle bundle, int mode) {
        this.mode = mode;
        target = x;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EventManager manager = target;
                Bundle incoming = bundle;
                // A null incoming bundle clears the stored one by saving an empty bundle, and
                // nothing is passed on for upload.
                if (incoming == null) {
                    manager.service.getEventStore().consentStore.saveBundle(new Bundle());
                    return;
                }
                // Starts from the stored bundle, so incoming keys add or replace entries while
                // stored keys absent from the incoming bundle survive.
                Bundle bundle = manager.service.getEventStore().consentStore.getBundle();
                for (String key : incoming.keySet()) {
                    Object value = incoming.get(key);
                    // Null is accepted here only so the key can be removed below; any other type
                    // falls to the warning branch.
                    if (value == null || (value instanceof String) || (value instanceof Long) || (value instanceof Double)) {
                        // A reserved-prefix key is only warned about and never stored or removed,
                        // even when its value is null.
                        if (MeasurementUtils.hasReservedPrefix(key)) {
                            manager.service.getLog().warningLog.logWithValue(XorStrings.decodeXor("",
                                    ""), key);
                        } else if (value == null) {
                            bundle.remove(key);
                        } else {
                            MeasurementUtils utils = manager.service.getUtils();
                            Objects.requireNonNull(manager.service);
                            // Values are checked against a length limit of 100, and values that
                            // fail are skipped without removing an older stored value.
                            if (utils.checkBundleValueLength(XorStrings.decodeXor("",
                                    ""), key, 100, value)) {
                                manager.service.getUtils().putTypedValue(bundle, key, value);
                            }
                        }
                    } else {
                        // Arrays and bundles also raise callback code 27 before the warning; other
                        // unsupported types are only logged.
                        if (manager.service.getUtils().isArrayOrBundle(value)) {
                            manager.service.getUtils().dispatchCallback(manager.eventSender, null, 27, null, null, 0);
                        }
                        manager.service.getLog().warningLog.logWithTwoValues(XorStrings.decodeXor("",
                                ""), key, value);
                    }
                }
                manager.service.getUtils();
                int maxEntries = manager.service.configStore.getThreadLimit();
                // Trimming keeps the alphabetically first keys: with a limit of 3 and keys e, a,
                // d, b, c, the TreeSet yields a, b, c, d, e, and d and e are removed.
                if (bundle.size() > maxEntries) {
                    int count = 0;
                    // Iterates over a sorted copy of the keys, so removing from the bundle does
                    // not disturb the iteration.
                    for (Iterator iterator = new TreeSet(bundle.keySet()).iterator(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        if (++count > maxEntries) {
                            bundle.remove(key);
                        }
                    }
                    // Code 26 is reported once per trim, however many keys were dropped.
                    manager.service.getUtils().dispatchCallback(manager.eventSender, null, 26, null, null, 0);
                    manager.service.getLog().warningLog.logMessage(XorStrings.decodeXor("",
                            ""));
                }
                // The trimmed bundle is saved before it is handed to the upload task, so both hold
                // the same entries.
                manager.service.getEventStore().consentStore.saveBundle(bundle);
                UploadClient client = manager.service.getJobStore();
                // The client's thread and initialization checks run before its upload options are
                // built.
                client.checkThread();
                client.checkInitialized();
                AppInfoParcel info = client.buildUploadOptions(false);
                client.runWhenConnected(new MeasurementTask3(client, info, bundle, 2));
                return;
            }
            default: {
                EventManager manager = target;
                Bundle incoming = bundle;
                manager.checkThread();
                manager.checkInitialized();
                // A null bundle is rejected and an empty name fails before the enabled check, so
                // bad input is caught even while measurement is off.
                Checks.checkNotNull(incoming);
                String name = incoming.getString(XorStrings.decodeXor("",
                        ""));
                Checks.checkNotEmpty(name);
                // While measurement is disabled the request is only logged at debug level and
                // dropped.
                if (!manager.service.isMeasurementEnabled()) {
                    manager.service.getLog().debugLog.logMessage(XorStrings.decodeXor("",
                            ""));
                    return;
                }
                // The property starts with the name, a zero timestamp and no value.
                UserPropertyParcel property = new UserPropertyParcel(name, 0L, null, "");
                Event event;
                try {
                    event = manager.service.getUtils().createEvent(incoming.getString(XorStrings.decodeXor("", "")),
                            incoming.getString(XorStrings.decodeXor("",
                                    "")), incoming.getBundle(XorStrings.decodeXor("", "")), "",
                            incoming.getLong(XorStrings.decodeXor("", "")), true);
                } catch (IllegalArgumentException e) {
                    // A bundle that createEvent rejects is dropped without logging.
                    return;
                }
                String keyName = XorStrings.decodeXor("",
                        "");
                ConditionalEvent conditionalEvent = new ConditionalEvent(incoming.getString(keyName), "",
                        property, incoming.getLong(XorStrings.decodeXor("",
                        "")), incoming.getBoolean(XorStrings.decodeXor("", "")),
                        incoming.getString(XorStrings.decodeXor("", "")), null,
                        incoming.getLong(XorStrings.decodeXor("",
                                "")), null, incoming.getLong(XorStrings.decodeXor("",
                        "")), event);
                // The finished conditional event goes to the job store; nothing is stored when
                // either earlier check returns.
                manager.service.getJobStore().setConditionalProperty(conditionalEvent);
                return;
            }
        }
    }
}
