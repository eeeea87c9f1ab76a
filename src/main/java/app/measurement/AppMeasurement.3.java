package app.measurement;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import app.analytics.AppInfo;
import app.analytics.ConfigBuilder2;
import app.analytics.EventBatch;
import app.analytics.EventParam;
import app.analytics.EventProtoBuilder;
import app.analytics.EventRecord;
import app.analytics.UploadRecord;
import app.analytics.UserProperty;
import app.analytics.UserPropertyBuilder;
import app.service.remote.Checks;
import tasks.MemberRunnable;
import app.time.LoaderLocale;
import app.util.XorStrings;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppMeasurement implements TaskManager {
    public final Preferences appContext;
    public final Store serializer;
    public List batchList;
    public List entries;
    public int batchSize;
    public FileChannel fileChannel;
    public final Map appMetadata;
    public SqliteStore database;
    public final MemberRunnable callback = new MemberRunnable(this, 7);
    public long lastRunTime;
    public ServiceOwner scheduler2;
    public boolean dirty;
    public ConditionalProperty clientConfig;
    public long recentRunMillis;
    public final UploadManager analyticsService;
    public final MeasurementSystem appConfig;
    public AppContext bundler;
    public boolean alarmArmed;

    public final boolean sendEventBatch(String appId, long intervalMillis) {
        requireInitialized(this.database);
        this.database.beginTransaction2();
        try {
            UploadCallback callback = new UploadCallback(this);
            requireInitialized(this.database);
            this.database.loadSnapshot(null, intervalMillis, this.lastRunTime, callback);
            List events = callback.items;
            if (events == null || events.isEmpty()) {
                requireInitialized(this.database);
                this.database.markTransactionSuccessful();
                return false;
            }

            EventBatch batch = (EventBatch) callback.settings.toBuilder();
            batch.clearItems();
            int validEvents = 0;
            // Becomes 1 once an event stays within the daily limit checked below
            int withinLimit = 0;
            ConfigBuilder2 previousScreenView = null;
            ConfigBuilder2 currentScreenView = null;
            int currentScreenViewIndex = -1;
            int previousScreenViewIndex = -1;

            for (int eventIndex = 0; eventIndex < callback.items.size(); eventIndex++) {
                ConfigBuilder2 entry = (ConfigBuilder2) ((EventRecord) callback.items.get(eventIndex)).toBuilder();
                requireInitialized(this.appContext);
                if (this.appContext.isEventBlocked(callback.settings.getAppId(), entry.getNameValue())) {
                    this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()),
                            this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                    requireInitialized(this.appContext);
                    if (!this.appContext.isAppExempt(callback.settings.getAppId())) {
                        requireInitialized(this.appContext);
                        if (!this.appContext.isAppMuted(callback.settings.getAppId())
                                && !XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                            this.getStore().dispatchCallback(this.callback, callback.settings.getAppId(), 11,
                                    XorStrings.decodeXor("", ""), entry.getNameValue(), 0);
                        }
                    }
                    continue;
                }

                if (entry.getNameValue().equals(TableCodec.encode(XorStrings.decodeXor("", "")))) {
                    entry.setName(XorStrings.decodeXor("", ""));
                    this.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                    if (Log.isLoggable(this.getLogger().getLogTag(), 5)) {
                        for (int j = 0; j < entry.getCount(); j++) {
                            if (XorStrings.decodeXor("", "").equals(entry.getItem(j).getName())
                                    && !entry.getItem(j).getStringValue().isEmpty()
                                    && XorStrings.decodeXor("", "").equalsIgnoreCase(entry.getItem(j).getStringValue())) {
                                this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                            }
                        }
                    }
                }

                requireInitialized(this.appContext);
                boolean isValidEvent = this.appContext.isAllowed(callback.settings.getAppId(), entry.getNameValue());
                boolean checkParams = isValidEvent;
                if (!isValidEvent) {
                    requireInitialized(this.serializer);
                    String eventName = entry.getNameValue();
                    Checks.checkNotEmpty(eventName);
                    checkParams = eventName.equals(XorStrings.decodeXor("", ""));
                }

                if (checkParams) {
                    boolean hasScreenViewName = false;
                    boolean hasScreenClassName = false;
                    for (int i = 0; i < entry.getCount(); i++) {
                        if (XorStrings.decodeXor("", "").equals(entry.getItem(i).getName())) {
                            EventProtoBuilder value = (EventProtoBuilder) entry.getItem(i).toBuilder();
                            value.setLongValue(1L);
                            entry.setItem(i, (EventParam) value.build());
                            hasScreenViewName = true;
                        } else if (XorStrings.decodeXor("", "").equals(entry.getItem(i).getName())) {
                            EventProtoBuilder value = (EventProtoBuilder) entry.getItem(i).toBuilder();
                            value.setLongValue(1L);
                            entry.setItem(i, (EventParam) value.build());
                            hasScreenClassName = true;
                        }
                    }

                    if (!hasScreenViewName && isValidEvent) {
                        this.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                                this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                        EventProtoBuilder param = EventParam.newBuilder();
                        param.setName(XorStrings.decodeXor("", ""));
                        param.setLongValue(1L);
                        entry.addParam(param);
                    }

                    if (!hasScreenClassName) {
                        this.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                                this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                        EventProtoBuilder param = EventParam.newBuilder();
                        param.setName(XorStrings.decodeXor("", ""));
                        param.setLongValue(1L);
                        entry.addParam(param);
                    }

                    requireInitialized(this.database);
                    if (this.database.updateCountsSimple(this.currentDay(), callback.settings.getAppId(), false, true).limitedEventCount
                            > this.getFeatures().readInt(callback.settings.getAppId(), Constants.tagSpec)) {
                        this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                    } else {
                        withinLimit = 1;
                    }

                    if (MeasurementUtils.isNonPrivateName(entry.getNameValue()) && isValidEvent) {
                        requireInitialized(this.database);
                        if (this.database.updateCountsSimple(this.currentDay(), callback.settings.getAppId(), true, false).flaggedEventCount
                                > this.getFeatures().readInt(callback.settings.getAppId(), Constants.feedSpec)) {
                            this.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(callback.settings.getAppId()));
                            boolean hasEventValue = false;
                            int eventParamIndex = -1;
                            EventProtoBuilder paramBuilder = null;
                            for (int i = 0; i < entry.getCount(); i++) {
                                EventParam param = entry.getItem(i);
                                if (XorStrings.decodeXor("", "").equals(param.getName())) {
                                    paramBuilder = (EventProtoBuilder) param.toBuilder();
                                    eventParamIndex = i;
                                } else if (XorStrings.decodeXor("", "").equals(param.getName())) {
                                    hasEventValue = true;
                                }
                            }

                            if (hasEventValue && paramBuilder != null) {
                                entry.removeParam(eventParamIndex);
                            } else if (paramBuilder != null) {
                                EventProtoBuilder replacement = (EventProtoBuilder) paramBuilder.clone();
                                replacement.setName(XorStrings.decodeXor("", ""));
                                replacement.setLongValue(10L);
                                entry.setItem(eventParamIndex, (EventParam) replacement.build());
                            } else {
                                this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                                        AppLogger.wrapSensitive(callback.settings.getAppId()));
                            }
                        }
                    }
                }

                if (isValidEvent) {
                    ArrayList params = new ArrayList<>(entry.getItemsList());
                    int numericParamIndex = -1;
                    int codeParamIndex = -1;
                    for (int i = 0; i < params.size(); i++) {
                        if (XorStrings.decodeXor("", "").equals(((EventParam) params.get(i)).getName())) {
                            numericParamIndex = i;
                        } else if (XorStrings.decodeXor("", "").equals(((EventParam) params.get(i)).getName())) {
                            codeParamIndex = i;
                        }
                    }

                    if (numericParamIndex != -1) {
                        if (!((EventParam) params.get(numericParamIndex)).hasLongValue()
                                && !((EventParam) params.get(numericParamIndex)).hasDoubleValue()) {
                            this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                            entry.removeParam(numericParamIndex);
                            this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                            addEventParam(entry, 18, XorStrings.decodeXor("", ""));
                        } else {
                            // The code parameter must consist of exactly three letters
                            boolean hasValidCode = false;
                            if (codeParamIndex != -1) {
                                String code = ((EventParam) params.get(codeParamIndex)).getStringValue();
                                if (code.length() == 3) {
                                    hasValidCode = true;
                                    int codePoint;
                                    for (int i = 0; i < code.length(); i += Character.charCount(codePoint)) {
                                        codePoint = code.codePointAt(i);
                                        if (!Character.isLetter(codePoint)) {
                                            hasValidCode = false;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!hasValidCode) {
                                this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                                entry.removeParam(numericParamIndex);
                                this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                                addEventParam(entry, 19, XorStrings.decodeXor("", ""));
                            }
                        }
                    }
                }

                // Events of the two paired kinds that lie within a second of each other are merged
                if (XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                    requireInitialized(this.serializer);
                    if (Store.findParam((EventRecord) entry.build(), XorStrings.decodeXor("", "")) == null) {
                        if (currentScreenView != null && Math.abs(currentScreenView.getEndMillis() - entry.getEndMillis()) <= 1000L) {
                            ConfigBuilder2 mergedEvent = (ConfigBuilder2) currentScreenView.clone();
                            if (this.mergeCounts(entry, mergedEvent)) {
                                batch.replaceItem(currentScreenViewIndex, mergedEvent);
                                previousScreenView = null;
                                currentScreenView = null;
                            } else {
                                previousScreenView = entry;
                                previousScreenViewIndex = validEvents;
                            }
                        } else {
                            previousScreenView = entry;
                            previousScreenViewIndex = validEvents;
                        }
                    }
                } else if (XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                    requireInitialized(this.serializer);
                    if (Store.findParam((EventRecord) entry.build(), XorStrings.decodeXor("", "")) == null) {
                        if (previousScreenView != null && Math.abs(previousScreenView.getEndMillis() - entry.getEndMillis()) <= 1000L) {
                            ConfigBuilder2 mergedEvent = (ConfigBuilder2) previousScreenView.clone();
                            if (this.mergeCounts(mergedEvent, entry)) {
                                batch.replaceItem(previousScreenViewIndex, mergedEvent);
                                previousScreenView = null;
                                currentScreenView = null;
                            } else {
                                currentScreenView = entry;
                                currentScreenViewIndex = validEvents;
                            }
                        } else {
                            currentScreenView = entry;
                            currentScreenViewIndex = validEvents;
                        }
                    }
                }

                callback.items.set(eventIndex, (EventRecord) entry.build());
                validEvents++;
                batch.addEvent(entry);
            }

            long eventCountTotal = 0L;
            for (int i = 0; i < validEvents; i++) {
                EventRecord event = batch.getItem(i);
                if (XorStrings.decodeXor("", "").equals(event.getName())) {
                    requireInitialized(this.serializer);
                    if (Store.findParam(event, XorStrings.decodeXor("", "")) != null) {
                        batch.removeItem(i);
                        validEvents--;
                        i--;
                        continue;
                    }
                }

                requireInitialized(this.serializer);
                EventParam engagementParam = Store.findParam(event, XorStrings.decodeXor("", ""));
                if (engagementParam != null) {
                    Long engagementEventCount;
                    if (engagementParam.hasLongValue()) {
                        engagementEventCount = engagementParam.getLongValue();
                    } else {
                        engagementEventCount = null;
                    }
                    if (engagementEventCount != null && engagementEventCount > 0L) {
                        eventCountTotal += engagementEventCount;
                    }
                }
            }

            this.updateEngagementTime(batch, eventCountTotal, false);
            Iterator eventIterator = batch.getItemsList().iterator();
            while (eventIterator.hasNext()) {
                EventRecord event = (EventRecord) eventIterator.next();
                if (XorStrings.decodeXor("", "").equals(event.getName())) {
                    requireInitialized(this.database);
                    this.database.deleteUserProperty(batch.getAppId(), XorStrings.decodeXor("", ""));
                    break;
                }
            }

            if (Store.indexOfUserProperty(batch, XorStrings.decodeXor("", "")) >= 0) {
                this.updateEngagementTime(batch, eventCountTotal, true);
            } else {
                int propertyIndex = Store.indexOfUserProperty(batch, XorStrings.decodeXor("", ""));
                if (propertyIndex >= 0) {
                    batch.removeUserProperty(propertyIndex);
                    this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()));
                }
            }

            Store store = this.serializer;
            requireInitialized(store);
            store.owner.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
            Preferences storePreferences = store.appMeasurement.appContext;
            requireInitialized(storePreferences);
            if (storePreferences.shouldAddProperty(batch.getAppId())) {
                SqliteStore storeDatabase = store.appMeasurement.database;
                requireInitialized(storeDatabase);
                AppEntry storedEntry = storeDatabase.loadEntry(batch.getAppId());
                if (storedEntry != null && storedEntry.isEnabled() && store.owner.getEnvironment().isEnabled()) {
                    store.owner.getLogger().getDebugLogger().logMessage(XorStrings.decodeXor("", ""));
                    UserPropertyBuilder propertyBuilder = UserProperty.newBuilder();
                    propertyBuilder.setName(XorStrings.decodeXor("", ""));
                    propertyBuilder.setStringValue(store.owner.getEnvironment().describe());
                    propertyBuilder.setLongValue(1L);
                    UserProperty property = (UserProperty) propertyBuilder.build();
                    int i = 0;
                    while (true) {
                        if (i >= batch.getUserPropertyCount()) {
                            batch.addUserProperty(property);
                            break;
                        }
                        if (XorStrings.decodeXor("", "").equals(batch.getUserProperty(i).getName())) {
                            batch.setUserProperty(i, property);
                            break;
                        }
                        i++;
                    }
                }
            }

            batch.setMinTimestamp(Long.MAX_VALUE);
            batch.setMaxTimestamp(Long.MIN_VALUE);
            for (int i = 0; i < batch.getItemCount(); i++) {
                EventRecord event = batch.getItem(i);
                if (event.getTimestamp() < batch.getMinTimestamp()) {
                    batch.setMinTimestamp(event.getTimestamp());
                }
                if (event.getTimestamp() > batch.getMaxTimestamp()) {
                    batch.setMaxTimestamp(event.getTimestamp());
                }
            }

            batch.sortItems();
            batch.refreshCounts();
            requireInitialized(this.bundler);
            batch.setBundleData(this.bundler.buildBundle(batch.getAppId(), batch.getItemsList(),
                    batch.getUserPropertiesList(), batch.getMinTimestamp(), batch.getMaxTimestamp()));

            if (this.getFeatures().isOptedIn(callback.settings.getAppId())) {
                Map engagementTypeCounts = new HashMap<>();
                List filteredEvents = new ArrayList<>();
                SecureRandom random = this.getStore().getSecureRandom();
                for (int i = 0; i < batch.getItemCount(); i++) {
                    ConfigBuilder2 eventName = (ConfigBuilder2) batch.getItem(i).toBuilder();
                    if (eventName.getNameValue().equals(XorStrings.decodeXor("", ""))) {
                        requireInitialized(this.serializer);
                        String sampledName = (String) Store.getParamValue((EventRecord) eventName.build(),
                                XorStrings.decodeXor("", ""));
                        RowStats stats = (RowStats) engagementTypeCounts.get(sampledName);
                        if (stats == null) {
                            requireInitialized(this.database);
                            String settingsAppId = callback.settings.getAppId();
                            Checks.checkNotNull(sampledName);
                            stats = this.database.loadSummary(settingsAppId, sampledName);
                            if (stats != null) {
                                engagementTypeCounts.put(sampledName, stats);
                            }
                        }

                        if (stats != null && stats.optionalLongTwo == null) {
                            Long sampleRate = stats.optionalLongThree;
                            if (sampleRate != null && sampleRate > 1L) {
                                requireInitialized(this.serializer);
                                Store.setParam(eventName, XorStrings.decodeXor("", ""), stats.optionalLongThree);
                            }
                            Boolean enabled = stats.enabled;
                            if (enabled != null && enabled) {
                                requireInitialized(this.serializer);
                                Store.setParam(eventName, XorStrings.decodeXor("", ""), 1L);
                            }
                            filteredEvents.add((EventRecord) eventName.build());
                        }
                        batch.replaceItem(i, eventName);
                        continue;
                    }

                    requireInitialized(this.appContext);
                    String settingsAppId = callback.settings.getAppId();
                    String dayOffsetValue = this.appContext.getAttribute(settingsAppId, XorStrings.decodeXor("", ""));
                    long dayOffset = 0L;
                    if (!TextUtils.isEmpty(dayOffsetValue)) {
                        try {
                            dayOffset = Long.parseLong(dayOffsetValue);
                        } catch (NumberFormatException e) {
                            this.appContext.owner.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(settingsAppId), e);
                        }
                    }

                    long currentDay = this.getStore().daysBetween(eventName.getEndMillis(), dayOffset);
                    EventRecord event = (EventRecord) eventName.build();
                    Long one = 1L;
                    String flagParamName = XorStrings.decodeXor("", "");
                    boolean isEachSessionEvent = false;
                    if (!TextUtils.isEmpty(flagParamName)) {
                        Iterator paramIterator = event.getParamsList().iterator();
                        while (paramIterator.hasNext()) {
                            EventParam param = (EventParam) paramIterator.next();
                            if (flagParamName.equals(param.getName())) {
                                isEachSessionEvent = one.equals(param.getLongValue());
                                break;
                            }
                        }
                    }

                    int eventCount;
                    if (isEachSessionEvent) {
                        eventCount = 1;
                    } else {
                        requireInitialized(this.appContext);
                        eventCount = this.appContext.getCount(callback.settings.getAppId(), eventName.getNameValue());
                    }

                    if (eventCount <= 0) {
                        this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                eventName.getNameValue(), eventCount);
                        filteredEvents.add((EventRecord) eventName.build());
                    } else {
                        RowStats summary = (RowStats) engagementTypeCounts.get(eventName.getNameValue());
                        if (summary == null) {
                            requireInitialized(this.database);
                            summary = this.database.loadSummary(callback.settings.getAppId(), eventName.getNameValue());
                            if (summary == null) {
                                this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                        callback.settings.getAppId(), eventName.getNameValue());
                                summary = new RowStats(callback.settings.getAppId(), eventName.getNameValue(), 1L, 1L, 1L,
                                        eventName.getEndMillis(), 0L, null, null, null, null);
                            }
                        }

                        requireInitialized(this.serializer);
                        Long sampledValue = (Long) Store.getParamValue((EventRecord) eventName.build(),
                                XorStrings.decodeXor("", ""));
                        Boolean hasSampledValue = sampledValue != null;
                        if (eventCount != 1) {
                            if (random.nextInt(eventCount) == 0) {
                                requireInitialized(this.serializer);
                                String rateParamName = XorStrings.decodeXor("", "");
                                Long rate = (long) eventCount;
                                Store.setParam(eventName, rateParamName, rate);
                                filteredEvents.add((EventRecord) eventName.build());
                                if (hasSampledValue) {
                                    summary = summary.withOptionalFields(null, rate, null);
                                }
                                engagementTypeCounts.put(eventName.getNameValue(),
                                        summary.withTimes(eventName.getEndMillis(), currentDay));
                            } else {
                                Long storedDay = summary.optionalLong;
                                long previousDay;
                                if (storedDay != null) {
                                    previousDay = storedDay;
                                } else {
                                    previousDay = this.getStore().daysBetween(eventName.getPreviousTimestamp(), dayOffset);
                                }
                                if (previousDay != currentDay) {
                                    requireInitialized(this.serializer);
                                    Store.setParam(eventName, XorStrings.decodeXor("", ""), 1L);
                                    requireInitialized(this.serializer);
                                    String rateParamName = XorStrings.decodeXor("", "");
                                    Long rate = (long) eventCount;
                                    Store.setParam(eventName, rateParamName, rate);
                                    filteredEvents.add((EventRecord) eventName.build());
                                    RowStats updated = hasSampledValue.booleanValue()
                                            ? summary.withOptionalFields(null, rate, Boolean.TRUE) : summary;
                                    engagementTypeCounts.put(eventName.getNameValue(),
                                            updated.withTimes(eventName.getEndMillis(), currentDay));
                                } else if (hasSampledValue) {
                                    engagementTypeCounts.put(eventName.getNameValue(),
                                            summary.withOptionalFields(sampledValue, null, null));
                                }
                            }
                        } else {
                            filteredEvents.add((EventRecord) eventName.build());
                            if (hasSampledValue && (summary.optionalLongTwo != null || summary.optionalLongThree != null
                                    || summary.enabled != null)) {
                                RowStats cleared = summary.withOptionalFields(null, null, null);
                                engagementTypeCounts.put(eventName.getNameValue(), cleared);
                            }
                        }
                    }
                    batch.replaceItem(i, eventName);
                }

                if (filteredEvents.size() < batch.getItemCount()) {
                    batch.clearItems();
                    batch.addAllItems(filteredEvents);
                }

                Iterator summaryIterator = engagementTypeCounts.entrySet().iterator();
                while (summaryIterator.hasNext()) {
                    Map.Entry summaryEntry = (Map.Entry) summaryIterator.next();
                    requireInitialized(this.database);
                    this.database.insertSummary((RowStats) summaryEntry.getValue());
                }
            }

            String batchAppId = callback.settings.getAppId();
            requireInitialized(this.database);
            AppEntry sessionsCount = this.database.loadEntry(batchAppId);
            if (sessionsCount == null) {
                this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(callback.settings.getAppId()));
            } else if (batch.getItemCount() > 0) {
                long firstOpenTimestamp = sessionsCount.getFirstOpenTimestamp();
                if (firstOpenTimestamp != 0L) {
                    batch.setFirstOpen(firstOpenTimestamp);
                } else {
                    batch.clearFirstOpen();
                }

                long lastOpenTimestamp = sessionsCount.getLastOpenTimestamp();
                if (lastOpenTimestamp != 0L) {
                    firstOpenTimestamp = lastOpenTimestamp;
                }
                if (firstOpenTimestamp != 0L) {
                    batch.setLastOpen(firstOpenTimestamp);
                } else {
                    batch.clearLastOpen();
                }

                sessionsCount.incrementEventCount();
                batch.setEventCount((int) sessionsCount.getEventCount());
                sessionsCount.setBundleStartTime(batch.getMinTimestamp());
                sessionsCount.setBundleEndTime(batch.getMaxTimestamp());
                String appInstanceId = sessionsCount.consumeAppInstanceId();
                if (appInstanceId != null) {
                    batch.setAppInstanceId(appInstanceId);
                } else {
                    batch.clearAppInstanceId();
                }

                requireInitialized(this.database);
                this.database.saveEntry(sessionsCount);
            }

            if (batch.getItemCount() > 0) {
                Objects.requireNonNull(this.appConfig);
                requireInitialized(this.appContext);
                AppInfo appInfo = this.appContext.getAppInfo(callback.settings.getAppId());
                if (appInfo != null && appInfo.hasAppInfoId()) {
                    batch.setAppInfoId(appInfo.getAppInfoId());
                } else if (callback.settings.getTags().isEmpty()) {
                    batch.setAppInfoId(-1L);
                } else {
                    this.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()));
                }

                SqliteStore uploadDatabase = this.database;
                requireInitialized(uploadDatabase);
                UploadRecord record = (UploadRecord) batch.build();
                uploadDatabase.pruneOld();
                uploadDatabase.ensureOpen();
                Checks.checkNotEmpty(record.getAppId());
                Checks.checkState(record.isComplete());
                uploadDatabase.ensureCreated();
                long now = ((LoaderLocale) uploadDatabase.owner.getConfig()).currentTimeMillis();
                long timestamp = record.getTimestamp();
                Objects.requireNonNull(uploadDatabase.owner);
                if (timestamp >= now - MetaDataFlags.getDefaultInterval()) {
                    long checkedTimestamp = record.getTimestamp();
                    Objects.requireNonNull(uploadDatabase.owner);
                    if (checkedTimestamp > MetaDataFlags.getDefaultInterval() + now) {
                        uploadDatabase.owner.getLogger().getWarnLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(record.getAppId()), now, record.getTimestamp());
                    }
                } else {
                    uploadDatabase.owner.getLogger().getWarnLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(record.getAppId()), now, record.getTimestamp());
                }

                byte[] payload = record.getPayloadBytes();
                byte[] compressed = null;
                boolean compressedOk = true;
                try {
                    Store compressor = uploadDatabase.appMeasurement.serializer;
                    requireInitialized(compressor);
                    compressed = compressor.gzip(payload);
                } catch (IOException e) {
                    uploadDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(record.getAppId()), e);
                    compressedOk = false;
                }

                if (compressedOk) {
                    uploadDatabase.owner.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                            compressed.length);
                    ContentValues values = new ContentValues();
                    values.put(XorStrings.decodeXor("", ""), record.getAppId());
                    values.put(XorStrings.decodeXor("", ""), Long.valueOf(record.getTimestamp()));
                    values.put(XorStrings.decodeXor("", ""), compressed);
                    values.put(XorStrings.decodeXor("", ""), Integer.valueOf(withinLimit));
                    if (record.hasUploadFlags()) {
                        values.put(XorStrings.decodeXor("", ""), Integer.valueOf(record.getUploadFlags()));
                    }

                    try {
                        if (uploadDatabase.writableDatabase().insert(XorStrings.decodeXor("", ""), null, values) == -1L) {
                            uploadDatabase.owner.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(record.getAppId()));
                        }
                    } catch (SQLiteException e) {
                        uploadDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(record.getAppId()), e);
                    }
                }
            }

            SqliteStore cleanupDatabase = this.database;
            requireInitialized(cleanupDatabase);
            List rowIds = callback.rowIds;
            Checks.checkNotNull(rowIds);
            cleanupDatabase.pruneOld();
            cleanupDatabase.ensureOpen();
            StringBuilder selection = new StringBuilder(XorStrings.decodeXor("", ""));
            for (int i = 0; i < rowIds.size(); i++) {
                if (i != 0) {
                    selection.append(XorStrings.decodeXor("", ""));
                }
                selection.append(((Long) rowIds.get(i)).longValue());
            }
            selection.append(XorStrings.decodeXor("", ""));
            int deleted = cleanupDatabase.writableDatabase().delete(XorStrings.decodeXor("", ""), selection.toString(), null);
            if (deleted != rowIds.size()) {
                cleanupDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        deleted, rowIds.size());
            }

            SqliteStore appDatabase = this.database;
            requireInitialized(appDatabase);
            SQLiteDatabase sqLiteDatabase = appDatabase.writableDatabase();
            try {
                sqLiteDatabase.execSQL(XorStrings.decodeXor("", ""), new String[]{batchAppId, batchAppId});
            } catch (SQLiteException e) {
                appDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(batchAppId), e);
            }

            requireInitialized(this.database);
            this.database.markTransactionSuccessful();
            return true;
        } finally {
            requireInitialized(this.database);
            this.database.endTransaction2();
        }
    }

}
