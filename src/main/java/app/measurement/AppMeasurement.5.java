package app.measurement;

import app.util.XorStrings;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.analytics.BatchPayload;
import app.analytics.BatchPayloadBuilder;
import app.analytics.EventBatch;
import app.analytics.UploadCallback;
import app.analytics.UploadRecord;
import app.analytics.ValidatorHolder;
import app.service.remote.Checks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public final class AppMeasurement implements TaskManager {
    public boolean batchSent;
    public boolean uploading;
    public FileLock fileLock;
    public FileChannel fileChannel;
    public List pendingEvents;
    public SessionState sessionState;
    public String appId;
    public SqliteStore database;
    public AlarmJobScheduler scheduler;
    public AdvertisingIdTracker appAnalytics;
    public ConfigCache cache;
    public long backoffMillis;
    public boolean running = false;
    public final ServiceOwner serviceOwner;
    public long lastRunTime;
    public final UrlResolver urlResolver;
    public final Store serializer;
    public final NetworkConnectivityCheck analyticsService;
    public final Map appMetadata;

    public final void uploadBatch() {
        List eventList;

        getExecutor().stop();
        requireStarted();
        uploading = true;

        try {
            Objects.requireNonNull(serviceOwner);
            Boolean uploadBlocked = serviceOwner.getAppConfig().getUploadBlockedFlag();

            if (uploadBlocked == null) {
                getLogger().getWarnLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }
            if (uploadBlocked) {
                getLogger().getErrorLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }

            if (backoffMillis > 0) {
                scheduleUpload();
                return;
            }

            getExecutor().stop();

            if (pendingEvents != null) {
                getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }

            NetworkConnectivityCheck analyticsService = this.analyticsService;
            requireInitialized(analyticsService);
            if (!analyticsService.isNetworkConnected()) {
                getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                scheduleUpload();
                return;
            }

            long timeMillis = ((app.time.LoaderLocale) getConfig()).currentTimeMillis();

            MetaDataFlags flags = getFeatures();
            LazyValue flag = CacheSpecs.bannerSpec;
            int maxBatches = flags.readInt(null, flag);

            getFeatures();
            long batchWindowMillis = MetaDataFlags.getDefaultTimeout();
            long startTime = timeMillis - batchWindowMillis;

            // Keep sending until no batch is left or the limit is reached
            for (int i = 0; i < maxBatches && sendEventBatch(null, startTime); i++) {
            }

            long l1 = appAnalytics.sessionLimiter.get();
            if (l1 != 0L) {
                LogWriter debugLogger = getLogger().getDebugLogger();
                String text = XorStrings.decodeXor("", "");
                debugLogger.logWithValue(text, Math.abs(timeMillis - l1));
            }

            SqliteStore store = database;
            requireInitialized(store);
            String nextAppId = store.readFirstString();

            if (TextUtils.isEmpty(nextAppId)) {
                lastRunTime = -1L;
                SqliteStore db = database;
                requireInitialized(db);
                getFeatures();
                long defaultTimeout = MetaDataFlags.getDefaultTimeout();
                long timestamp = timeMillis - defaultTimeout;

                db.checkWorkerThread();
                db.checkInitialized();

                Cursor cursor = null;
                String appIdFromDb;

                try {
                    cursor = db.writableDatabase().rawQuery(XorStrings.decodeXor("", ""),
                            new String[]{String.valueOf(timestamp)});

                    if (!cursor.moveToFirst()) {
                        db.owner.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                        appIdFromDb = null;
                    } else {
                        appIdFromDb = cursor.getString(0);
                    }
                } catch (SQLiteException e) {
                    LogWriter errorLogger = db.owner.getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logWithValue(text, e);
                    appIdFromDb = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (TextUtils.isEmpty(appIdFromDb)) {
                    return;
                }

                SqliteStore db2 = database;
                requireInitialized(db2);
                EntryState entry = db2.loadEntry(appIdFromDb);
                if (entry != null) {
                    uploadAppRecord(entry);
                }
                return;
            }

            if (lastRunTime == -1L) {
                SqliteStore db = database;
                requireInitialized(db);

                Cursor cursor = null;
                long n = -1L;
                try {
                    cursor = db.writableDatabase().rawQuery(XorStrings.decodeXor("", ""), null);
                    if (cursor.moveToFirst()) {
                        n = cursor.getLong(0);
                    }
                } catch (SQLiteException e) {
                    LogWriter errorLogger = db.owner.getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logWithValue(text, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                lastRunTime = n;
            }

            int eventLog = getFeatures().readInt(nextAppId, CacheSpecs.thumbnailSpec);
            int eventLog2 = Math.max(0, getFeatures().readInt(nextAppId, CacheSpecs.bufferSpec));
            SqliteStore db = database;
            requireInitialized(db);
            db.checkWorkerThread();
            db.checkInitialized();

            Checks.checkArgument(eventLog > 0);
            Checks.checkArgument(eventLog2 > 0);
            Checks.checkNotEmpty(nextAppId);

            Cursor cursor = null;
            try {
                cursor = db.writableDatabase().query(
                    XorStrings.decodeXor("", ""),
                    new String[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                    XorStrings.decodeXor("", ""),
                    new String[]{nextAppId},
                    null,
                    null,
                    XorStrings.decodeXor("", ""),
                    String.valueOf(eventLog)
                );
                if (!cursor.moveToFirst()) {
                    eventList = Collections.emptyList();
                } else {
                    List list = new ArrayList();
                    int totalSize = 0;
                    do {
                        long id = cursor.getLong(0);
                        try {
                            byte[] blob = cursor.getBlob(1);
                            Store serializer = db.measurement.serializer;
                            requireInitialized(serializer);

                            // Stored blobs are gzip-compressed
                            byte[] byteArray;
                            try {
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(blob);
                                GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                byte[] bArr = new byte[1024];
                                while (true) {
                                    int read = gzipInputStream.read(bArr);
                                    if (read <= 0) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(bArr, 0, read);
                                }
                                gzipInputStream.close();
                                inputStream.close();
                                byteArray = byteArrayOutputStream.toByteArray();
                            } catch (IOException e) {
                                serializer.owner.getLogger().getErrorLogger().logWithValue(
                                    XorStrings.decodeXor("", ""), e);
                                throw e;
                            }

                            if (!list.isEmpty() && byteArray.length + totalSize > eventLog2) {
                                break;
                            }

                            try {
                                EventBatch builder = (EventBatch) Store.mergeFrom(UploadRecord.newBuilder(), byteArray);
                                if (!cursor.isNull(2)) {
                                    builder.setAttemptCount(cursor.getInt(2));
                                }
                                totalSize += byteArray.length;
                                list.add(Pair.create((UploadRecord) builder.build(), Long.valueOf(id)));
                            } catch (IOException e) {
                                db.owner.getLogger().getErrorLogger().logWithTwoValues(
                                    XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e);
                            }
                        } catch (IOException e2) {
                            db.owner.getLogger().getErrorLogger().logWithTwoValues(
                                XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e2);
                        }
                    } while (cursor.moveToNext() && totalSize <= eventLog2);
                    eventList = list;
                }
            } catch (SQLiteException e3) {
                db.owner.getLogger().getErrorLogger().logWithTwoValues(
                    XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e3);
                eventList = Collections.emptyList();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (eventList.isEmpty()) {
                return;
            }

            // Only send records that share the first non-empty batch key
            if (getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE)) {
                Object ref = null;
                for (int j = 0; j < eventList.size(); ++j) {
                    UploadRecord record = (UploadRecord) ((Pair) eventList.get(j)).first;
                    String packageName = record.getBatchKey();
                    if (ref == null && !packageName.isEmpty()) {
                        ref = record.getBatchKey();
                    } else if (ref != null && !packageName.isEmpty() && !packageName.equals(ref)) {
                        eventList = eventList.subList(0, j);
                        break;
                    }
                }
            }

            BatchPayloadBuilder builder = BatchPayload.newBuilder();
            int eventCount = eventList.size();
            List eventIds = new ArrayList(eventList.size());

            boolean collectDeviceIds = false;
            if (getFeatures().isDeviceIdEnabled(nextAppId) && getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE)) {
                collectDeviceIds = true;
            }
            boolean hasAdStorage = getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE);
            boolean hasAnalytics = getConsentSettings(nextAppId).isGranted(ConsentType.ANALYTICS_STORAGE);

            ValidatorHolder.ensureReady();
            boolean flag2 = getFeatures().readBoolean(nextAppId, CacheSpecs.primeSpecL);

            for (int i = 0; i < eventCount; ++i) {
                EventBatch eventBuilder = (EventBatch) ((UploadRecord) ((Pair) eventList.get(i)).first).toBuilder();
                eventIds.add((Long) ((Pair) eventList.get(i)).second);
                getFeatures().syncFlags();
                eventBuilder.clearUploadTime();
                eventBuilder.setUploadTime(timeMillis);
                Objects.requireNonNull(serviceOwner);
                eventBuilder.setDebugUpload(false);

                if (!collectDeviceIds) {
                    eventBuilder.clearDeviceIds();
                }
                if (!hasAdStorage) {
                    eventBuilder.clearAdId();
                    eventBuilder.clearAdTrackingFlag();
                }
                if (!hasAnalytics) {
                    eventBuilder.clearAppInstanceId();
                }

                populateEventBundle(nextAppId, eventBuilder);

                if (!flag2) {
                    eventBuilder.clearExtraFields();
                }

                boolean nullable = getFeatures().readBoolean(nextAppId, CacheSpecs.nullableFlagSpec);
                if (nullable) {
                    byte[] uploadBytes = ((UploadRecord) eventBuilder.build()).toByteArray();

                    Store serializer = this.serializer;
                    requireInitialized(serializer);
                    eventBuilder.setDigest(serializer.digest(uploadBytes));
                }

                builder.addBundle(eventBuilder);
            }

            String eventStringBuilder = null;
            if (Log.isLoggable(getLogger().getLogTag(), 2)) {
                Store serializer = this.serializer;
                requireInitialized(serializer);
                eventStringBuilder = serializer.formatForLog((BatchPayload) builder.build());
            }

            Store serializer = this.serializer;
            requireInitialized(serializer);
            byte[] bytes = ((BatchPayload) builder.build()).toByteArray();

            UrlResolver urlResolver = this.urlResolver;
            androidx.appcompat.widget.k_2 uploadResult = urlResolver.resolveUrl(nextAppId);

            try {
                Checks.checkArgument(!eventIds.isEmpty());

                if (pendingEvents != null) {
                    LogWriter errorLogger = getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logMessage(text);
                } else {
                    pendingEvents = new ArrayList(eventIds);
                }

                appAnalytics.crashLimiter.set(timeMillis);

                String emptyText = XorStrings.decodeXor("", "");
                String tag = emptyText;

                if (eventCount > 0) {
                    tag = builder.getFirstBundle().getAppId();
                }

                LogWriter analytics = getLogger().getVerboseLogger();
                String text = XorStrings.decodeXor("", "");
                int bytesLen = bytes.length;

                analytics.logWithThreeValues(text, tag, bytesLen, eventStringBuilder);
                batchSent = true;

                NetworkConnectivityCheck uploadManager = this.analyticsService;
                requireInitialized(uploadManager);

                URL url = new URL(uploadResult.f());
                Map headers = uploadResult.g();

                UploadCallback callback = new UploadCallback(this, nextAppId);
                uploadManager.checkWorkerThread();
                uploadManager.checkInitialized();

                HttpUploadTask task = new HttpUploadTask(uploadManager, nextAppId, url, bytes, headers, callback);
                uploadManager.owner.getExecutor().postBackground(task);

            } catch (MalformedURLException e) {
                getLogger().getErrorLogger().logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(nextAppId),
                    uploadResult.f()
                );
            }
        } finally {
            uploading = false;
            flushPendingTasks();
        }
    }
}
