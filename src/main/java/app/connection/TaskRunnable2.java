/*
 * Runnable that performs one of two deferred jobs, chosen by kind. Kind 1 sends a bundle carrying
 * a name to a bound service and logs a null reply or an exception. Any other kind, such as the 2
 * set by the three-argument constructor, filters a bundle of event parameters, encodes them as an
 * EventRecord proto and writes the bytes into SQLite under key. Run reads payload, target and key
 * only through casts, so the objects given to a constructor must match the kind chosen.
 */
package app.connection;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;

import app.measurement.AppLogger;
import app.measurement.AppMeasurement;
import app.measurement.AppServiceStub;
import app.measurement.EventParams2;
import app.measurement.MeasurementSystem;
import app.measurement.ServiceConnectionHandler;
import app.measurement.ServiceOwner;
import app.measurement.SqliteStore;
import app.measurement.Store;

import app.analytics.ConfigBuilder2;
import app.analytics.EventParam;
import app.analytics.EventProtoBuilder;
import app.analytics.EventRecord;
import app.analytics.BoundService;

import app.service.remote.Checks;
import app.util.XorStrings;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Iterator;
import java.util.Objects;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run: 1 for the service call, every other value for the database write.
     */
    public final int kind;
    public final Object payload, target, key;

    public TaskRunnable2(AppServiceStub target, String key, Bundle payload) {
        this.kind = 2;
        this.target = target;
        this.key = key;
        this.payload = payload;
    }

    /**
     * The argument order differs from the field order: the first argument becomes payload and the
     * second becomes target, so callers must pass them this way for the casts in run to hold.
     */
    public TaskRunnable2(Object target, final Object object2, final Object o, int i) {
        this.kind = i;
        this.payload = target;
        this.target = object2;
        this.key = o;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ServiceConnectionHandler handler = (ServiceConnectionHandler) payload;
                ServiceOwner owner = handler.owner;
                String name = handler.name;
                BoundService service = (BoundService) target;
                owner.host.getWorker().stop();
                Bundle bundle = new Bundle();
                bundle.putString(XorStrings.decodeXor("", ""), name);
                try {
                    // A null reply from send is only logged, and an exception is caught with its
                    // message logged, so neither case skips the steps that follow.
                    if (service.send(bundle) == null) {
                        owner.host.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                    }
                } catch (Exception ex) {
                    owner.host.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), ex.getMessage());
                }
                owner.host.getWorker().stop();
                MeasurementSystem.throwNotInitialized();
                throw null;
            }

            default: {
                Bundle bundle = (Bundle) payload;
                String s;
                SqliteStore sqliteStore = ((AppServiceStub) target).host.database;
                AppMeasurement.requireInitialized(sqliteStore);
                sqliteStore.stop();
                sqliteStore.checkInitialized();
                MeasurementSystem system = sqliteStore.system;
                s = XorStrings.decodeXor("", "");
                Checks.checkNotEmpty((String) key);
                Checks.checkNotEmpty(s);
                TextUtils.isEmpty("");
                EventParams2 eventParams2;
                // An absent or empty bundle yields empty params; otherwise a copy is filtered,
                // which leaves the caller's bundle unchanged.
                if (bundle != null && !bundle.isEmpty()) {
                    Bundle bundle2 = new Bundle(bundle);
                    Iterator<String> iterator = bundle2.keySet().iterator();
                    while (iterator.hasNext()) {
                        String s2 = iterator.next();
                        if (s2 == null) {
                            system.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                        } else {
                            // checkParamValue returns the accepted value or null. An accepted
                            // value is written back and kept, while a null key or a rejected value
                            // is logged and then removed through the iterator, so the key set is
                            // never altered outside it during iteration.
                            final Object checked = system.getUtils().checkParamValue(s2, bundle2.get(s2));
                            if (checked != null) {
                                system.getUtils().putParam(bundle2, s2, checked);
                                continue;
                            }
                            system.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), system.dispatcherStore.formatParamName(s2));
                        }
                        // drop parameters that are null or rejected
                        iterator.remove();
                    }
                    eventParams2 = new EventParams2(bundle2);
                } else eventParams2 = new EventParams2(new Bundle());

                Store store = sqliteStore.service.serializer;
                AppMeasurement.requireInitialized(store);
                final ConfigBuilder2 builder = EventRecord.newBuilder();
                builder.ensureMutable();
                EventRecord.setLongValue((EventRecord) builder.instance, 0L);
                final Iterator iterator2 = eventParams2.extras.keySet().iterator();
                while (iterator2.hasNext()) {
                    final String s2 = (String) iterator2.next();
                    final EventProtoBuilder builder2 = EventParam.newBuilder();
                    builder2.setName(s2);
                    final Object value = eventParams2.extras.get(s2);
                    // Every parameter left here is non-null because rejected ones were removed
                    // above; each one becomes a named EventParam added to the record's details.
                    Checks.checkNotNull(value);
                    store.putValue(builder2, value);
                    builder.setDetails(builder2);
                }
                final byte[] bytes = ((EventRecord) builder.build()).toByteArray();
                sqliteStore.system.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), sqliteStore.system.dispatcherStore.formatName((String) key), bytes.length);
                final ContentValues values = new ContentValues();
                values.put(XorStrings.decodeXor("", ""), (String) key);
                values.put(XorStrings.decodeXor("", ""), bytes);
                try {
                    // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the same
                    // key replaces the stored one; a return of -1 means the insert failed, which
                    // is logged with the key wrapped as sensitive.
                    if (sqliteStore.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), null, values, 5) == -1L) {
                        sqliteStore.system.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive((String) key));
                    }
                } catch (SQLiteException ex2) {
                    sqliteStore.system.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive((String) key), ex2);
                }
            }
        }
    }
}
