package app.analytics;

import app.util.XorStrings;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.service.remote.Checks;
import app.measurement.BackgroundUploader;
import app.measurement.LongPreference;
import app.measurement.MainThreadHandler;
import app.measurement.NetworkConnectivityCheck;
import app.measurement.ResponseCallback;
import app.measurement.SqliteStore;
import app.time.LoaderLocale;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class UploadCallback implements ResponseCallback {

    public Object receiver;
    public final Object name;

    public UploadCallback(Object obj, String str) {
        this.receiver = obj;
        this.name = str;
    }

    @Override
    public void onComplete(String str, int i, Throwable th, byte[] bArr, Map map) {
        BackgroundUploader backgroundUploader = (BackgroundUploader) this.receiver;
        backgroundUploader.getScheduler().checkOnWorkerThread();
        backgroundUploader.requireStarted();
        try {
            if (bArr == null) {
                bArr = new byte[0];
            }
            List list = backgroundUploader.inFlightRowIds;
            Checks.checkNotNull(list);
            backgroundUploader.inFlightRowIds = null;
            if (i == 200 || i == 204) {
                if (th == null) {
                    try {
                        LongPreference lastSuccessTime = backgroundUploader.uploadPrefs.lastSuccessTime;
                        Objects.requireNonNull((LoaderLocale) backgroundUploader.getConfig());
                        lastSuccessTime.set(System.currentTimeMillis());
                        backgroundUploader.uploadPrefs.lastFailureTime.set(0L);
                        backgroundUploader.scheduleUpload();
                        backgroundUploader.getLogger().info.logValues(XorStrings.decodeXor("", ""), Integer.valueOf(i), Integer.valueOf(bArr.length));
                        SqliteStore sqliteStore = backgroundUploader.database;
                        BackgroundUploader.requireInitialized(sqliteStore);
                        sqliteStore.beginTransaction2();
                        try {
                            for (Long l : (List<Long>) list) {
                                try {
                                    SqliteStore sqliteStore2 = backgroundUploader.database;
                                    BackgroundUploader.requireInitialized(sqliteStore2);
                                    long jLongValue = l.longValue();
                                    sqliteStore2.checkOnWorkerThread();
                                    sqliteStore2.checkInitialized();
                                    SQLiteDatabase sQLiteDatabaseWritableDatabase = sqliteStore2.writableDatabase();
                                    String[] strArr = {String.valueOf(jLongValue)};
                                    try {
                                        if (sQLiteDatabaseWritableDatabase.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), strArr) != 1) {
                                            throw new SQLiteException(XorStrings.decodeXor("", ""));
                                        }
                                    } catch (SQLiteException e) {
                                        sqliteStore2.service.getLogger().error.logValue(XorStrings.decodeXor("", ""), e);
                                        throw e;
                                    }
                                } catch (SQLiteException e2) {
                                    // rows listed in entries may already be gone
                                    List list2 = backgroundUploader.entries;
                                    if (list2 == null || !list2.contains(l)) {
                                        throw e2;
                                    }
                                }
                            }
                            SqliteStore sqliteStore3 = backgroundUploader.database;
                            BackgroundUploader.requireInitialized(sqliteStore3);
                            sqliteStore3.markTransactionSuccessful();
                        } finally {
                            SqliteStore sqliteStore4 = backgroundUploader.database;
                            BackgroundUploader.requireInitialized(sqliteStore4);
                            sqliteStore4.endTransaction2();
                        }
                        backgroundUploader.entries = null;
                        NetworkConnectivityCheck networkConnectivityCheck = backgroundUploader.analyticsService;
                        BackgroundUploader.requireInitialized(networkConnectivityCheck);
                        if (networkConnectivityCheck.isNetworkConnected() && backgroundUploader.isReady()) {
                            backgroundUploader.uploadBatch();
                        } else {
                            backgroundUploader.lastRunTime = -1L;
                            backgroundUploader.scheduleUpload();
                        }
                        backgroundUploader.backoffMillis = 0L;
                        return;
                    } catch (SQLiteException e3) {
                        backgroundUploader.getLogger().error.logValue(XorStrings.decodeXor("", ""), e3);
                        Objects.requireNonNull((LoaderLocale) backgroundUploader.getConfig());
                        backgroundUploader.backoffMillis = SystemClock.elapsedRealtime();
                        backgroundUploader.getLogger().info.logValue(XorStrings.decodeXor("", ""), Long.valueOf(backgroundUploader.backoffMillis));
                        return;
                    }
                }
            }
            backgroundUploader.getLogger().info.logValues(XorStrings.decodeXor("", ""), Integer.valueOf(i), th);
            LongPreference lastFailureTime = backgroundUploader.uploadPrefs.lastFailureTime;
            Objects.requireNonNull((LoaderLocale) backgroundUploader.getConfig());
            lastFailureTime.set(System.currentTimeMillis());
            if (i == 503 || i == 429) {
                LongPreference lastThrottleTime = backgroundUploader.uploadPrefs.lastThrottleTime;
                Objects.requireNonNull((LoaderLocale) backgroundUploader.getConfig());
                lastThrottleTime.set(System.currentTimeMillis());
            }
            SqliteStore sqliteStore6 = backgroundUploader.database;
            BackgroundUploader.requireInitialized(sqliteStore6);
            sqliteStore6.deleteKeys(list);
            backgroundUploader.scheduleUpload();
        } finally {
            backgroundUploader.batchSent = false;
            backgroundUploader.flushPendingTasks();
        }
    }

    public UploadCallback(MainThreadHandler mainThreadHandler) {
        this.name = mainThreadHandler;
    }

    public UploadCallback(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceCallback serviceCallback) {
        this.name = appMeasurementDynamiteService;
        this.receiver = serviceCallback;
    }
}
