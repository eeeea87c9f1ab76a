/*
 * Builds an UploadRecord by editing the record held in this.message, which starts as
 * UploadRecord's default instance. Each mutator calls ensureMutable() before writing, passes the
 * record to one of UploadRecord's static setters or clear methods, and returns this so calls can
 * be chained. Getters read the held record directly without calling ensureMutable(), and the two
 * list getters return unmodifiable views of it. Item and user-property methods call build() on the
 * builders they are given and cast the results, so callers must pass builders whose output matches
 * those casts.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link UploadRecord}. */
public final class UploadBuilder extends y1.i3_2 implements MessageSchema {
    /**
     * The LoaderLocale argument is never read. UploadRecord.dynamicMethod creates builders with
     * new UploadBuilder(null), so null is accepted here.
     */
    public UploadBuilder(LoaderLocale unused) {
        // Every edit made through this builder goes to the record passed to super here, reached as
        // this.message.
        super(UploadRecord.getDefaultInstance());
    }

    /**
     * Sets attemptCount and bit 32 of the record's first presence mask, so a count of 0 still
     * reads as present.
     */
    public final UploadBuilder setAttemptCount(int value) {
        ensureMutable();
        UploadRecord.setAttemptCount((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setUploadTime(long value) {
        ensureMutable();
        UploadRecord.setUploadTime((UploadRecord) this.message, value);
        return this;
    }

    /**
     * Clears bit 64 and resets uploadTime to 0, so hasUploadTime() on the record is false again
     * after an earlier setUploadTime.
     */
    public final UploadBuilder clearUploadTime() {
        ensureMutable();
        UploadRecord.clearUploadTime((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder setDebugUpload(boolean value) {
        ensureMutable();
        UploadRecord.setDebugUpload((UploadRecord) this.message, value);
        return this;
    }

    /**
     * Despite the plural name, UploadRecord.clearDeviceIds resets only the single deviceId field
     * and its bit 256.
     */
    public final UploadBuilder clearDeviceIds() {
        ensureMutable();
        UploadRecord.clearDeviceIds((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearAdId() {
        ensureMutable();
        UploadRecord.clearAdId((UploadRecord) this.message);
        return this;
    }

    /**
     * Resets limitAdTracking to false and clears bit 1024. setLimitAdTracking below sets both
     * again.
     */
    public final UploadBuilder clearAdTrackingFlag() {
        ensureMutable();
        UploadRecord.clearAdTrackingFlag((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearAppInstanceId() {
        ensureMutable();
        UploadRecord.clearAppInstanceId((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearExtraFields() {
        ensureMutable();
        UploadRecord.clearExtraField((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder setDigest(long value) {
        ensureMutable();
        UploadRecord.setDigest((UploadRecord) this.message, value);
        return this;
    }

    /**
     * value must not be null. UploadRecord.setVersionString calls Objects.requireNonNull, which
     * throws before the field or its bit changes, and every String setter in this builder reaches
     * a record setter that does the same.
     */
    public final UploadBuilder setVersionString(String value) {
        ensureMutable();
        UploadRecord.setVersionString((UploadRecord) this.message, value);
        return this;
    }

    /**
     * Reads the held record without calling ensureMutable(), so the result includes every change
     * made so far on this builder.
     */
    public final String getAppId() {
        return ((UploadRecord) this.message).getAppId();
    }

    /**
     * appId has no presence bit in the record. Setting it changes only the stored string, and no
     * has-method reports it.
     */
    public final UploadBuilder setAppId(String value) {
        ensureMutable();
        UploadRecord.setAppId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setAppVersion(String value) {
        ensureMutable();
        UploadRecord.setAppVersion((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setGmpAppId(String value) {
        ensureMutable();
        UploadRecord.setGmpAppId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setSessionToken(String value) {
        ensureMutable();
        UploadRecord.setSessionToken((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setAppVersionCode(int value) {
        ensureMutable();
        UploadRecord.setAppVersionCode((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setSdkVersion(long value) {
        ensureMutable();
        UploadRecord.setSdkVersion((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setTrackingId(String value) {
        ensureMutable();
        UploadRecord.setTrackingId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setConsentString(String value) {
        ensureMutable();
        UploadRecord.setConsentString((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setSecondaryTrackingId(String value) {
        ensureMutable();
        UploadRecord.setSecondaryTrackingId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setInstanceVersion(long value) {
        ensureMutable();
        UploadRecord.setInstanceVersion((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setLimitAdTracking(boolean value) {
        ensureMutable();
        UploadRecord.setLimitAdTracking((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setDeviceModel(String value) {
        ensureMutable();
        UploadRecord.setDeviceModel((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setOsVersion(String value) {
        ensureMutable();
        UploadRecord.setOsVersion((UploadRecord) this.message, value);
        return this;
    }

    /**
     * Stored as given, with bit 524288 of the second mask. Nothing checks the range, so negative
     * offsets are kept.
     */
    public final UploadBuilder setTimezoneOffsetMinutes(int value) {
        ensureMutable();
        UploadRecord.setTimezoneOffsetMinutes((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setLocaleTag(String value) {
        ensureMutable();
        UploadRecord.setLocaleTag((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setRuntimeVersion(long value) {
        ensureMutable();
        UploadRecord.setRuntimeVersion((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setAppInstanceId(String value) {
        ensureMutable();
        UploadRecord.setAppInstanceId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setAppName(String value) {
        ensureMutable();
        UploadRecord.setAppName((UploadRecord) this.message, value);
        return this;
    }

    /**
     * minTimestamp and maxTimestamp are stored independently, with bits 4 and 8 of the second
     * mask. No ordering between them is enforced.
     */
    public final UploadBuilder setMinTimestamp(long value) {
        ensureMutable();
        UploadRecord.setMinTimestamp((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setMaxTimestamp(long value) {
        ensureMutable();
        UploadRecord.setMaxTimestamp((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setFirstOpen(long value) {
        ensureMutable();
        UploadRecord.setFirstOpen((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setLastOpen(long value) {
        ensureMutable();
        UploadRecord.setLastOpen((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setEventCount(int value) {
        ensureMutable();
        UploadRecord.setEventCount((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setAppInfoId(long value) {
        ensureMutable();
        UploadRecord.setAppInfoId((UploadRecord) this.message, value);
        return this;
    }

    /**
     * Because appId has no presence bit, clearing it only puts back the default instance's string.
     */
    public final UploadBuilder clearAppId() {
        ensureMutable();
        UploadRecord.clearAppId((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearFirstOpen() {
        ensureMutable();
        UploadRecord.clearFirstOpen((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearLastOpen() {
        ensureMutable();
        UploadRecord.clearLastOpen((UploadRecord) this.message);
        return this;
    }

    /** Marks the bundle as written in the first protocol version. */
    public final UploadBuilder setDefaultProtocol() {
        // Goes through setProtocolVersion, so bit 1 of the record's second mask is set and
        // hasProtocolVersion() becomes true.
        return setProtocolVersion(1);
    }

    public final UploadBuilder setProtocolVersion(int value) {
        ensureMutable();
        UploadRecord.setProtocolVersion((UploadRecord) this.message, value);
        return this;
    }

    /** Marks the platform field present with its default value. */
    public final UploadBuilder setDefaultPlatform() {
        // Copies the platform value from the default instance but still sets bit 32768 of the
        // first mask. The field counts as set even though its value equals the default.
        ensureMutable();
        UploadRecord.setPlatform((UploadRecord) this.message, UploadRecord.getDefaultInstance().getPlatform());
        return this;
    }

    /**
     * Writes the record's adId field and sets bit 512. clearAdId above undoes both.
     */
    public final UploadBuilder setAdvertisingId(String value) {
        ensureMutable();
        UploadRecord.setAdId((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setCollectionFlag(Boolean value) {
        // A null value leaves the record untouched and skips ensureMutable(). A non-null value is
        // unboxed and sets bit 4194304 of the second mask. For example, setCollectionFlag(null)
        // after setCollectionFlag(true) keeps true.
        if (value != null) {
            ensureMutable();
            UploadRecord.setCollectionFlag((UploadRecord) this.message, value);
        }
        return this;
    }

    public final String getTrackingId() {
        return ((UploadRecord) this.message).getTrackingId();
    }

    public final long getMinTimestamp() {
        return ((UploadRecord) this.message).getMinTimestamp();
    }

    public final long getMaxTimestamp() {
        return ((UploadRecord) this.message).getMaxTimestamp();
    }

    /**
     * If the record's experimentIds list is not mutable, it is first replaced with the list from
     * MessageBase.growArray, and then values is handed to AbstractMessage.addAllTo with that list.
     */
    public final UploadBuilder addAllExperimentIds(java.util.List values) {
        ensureMutable();
        UploadRecord.addAllExperimentIds((UploadRecord) this.message, values);
        return this;
    }

    /** Drops the bundle's audience results before they are worked out again. */
    public final UploadBuilder refreshCounts() {
        // The record points its audience list back at the shared empty list instead of emptying
        // the list in place. A list read earlier through getAudienceResultsList keeps its old
        // entries.
        ensureMutable();
        UploadRecord.clearAudienceResults((UploadRecord) this.message);
        return this;
    }

    /** Adds the audience results worked out for the bundle. */
    public final UploadBuilder setBundleData(java.util.List results) {
        // Results are added to whatever the record already holds. Call refreshCounts() first to
        // replace the results instead of extending them.
        ensureMutable();
        UploadRecord.addAllAudienceResults((UploadRecord) this.message, results);
        return this;
    }

    public final EventRecord getItem(int index) {
        // The cast requires the stored item to be an EventRecord, and index must lie between 0 and
        // getItemCount()-1.
        return (EventRecord) ((UploadRecord) this.message).getItemsList().get(index);
    }

    public final int getItemCount() {
        return ((UploadRecord) this.message).getItemsCount();
    }

    public final java.util.List getItemsList() {
        // The view wraps the list the record holds right now. After clearItems the record holds a
        // different list, so an older view still shows the old items.
        return java.util.Collections.unmodifiableList(((UploadRecord) this.message).getItemsList());
    }

    public final UploadBuilder addEvent(ConfigBuilder2 event) {
        ensureMutable();
        // event.build() runs first. UploadRecord.addItems then rejects a null result through
        // Objects.requireNonNull.
        UploadRecord.addItems((UploadRecord) this.message, event.build());
        return this;
    }

    public final UploadBuilder replaceItem(int index, ConfigBuilder2 event) {
        ensureMutable();
        // The record uses the list's set method, so index must already exist. This cannot append
        // past the end.
        UploadRecord.setItems((UploadRecord) this.message, index, event.build());
        return this;
    }

    public final UploadBuilder removeItem(int index) {
        ensureMutable();
        UploadRecord.removeItems((UploadRecord) this.message, index);
        return this;
    }

    public final UploadBuilder clearItems() {
        ensureMutable();
        UploadRecord.clearItems((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder addAllItems(java.util.List events) {
        ensureMutable();
        UploadRecord.addAllItems((UploadRecord) this.message, events);
        return this;
    }

    /** Puts the bundle's events in the order they happened. */
    public final UploadBuilder sortItems() {
        // The copy into an ArrayList can be sorted, and it keeps the events after clearItems below
        // swaps the record's list for the shared empty one.
        java.util.List events = new java.util.ArrayList(((UploadRecord) this.message).getItemsList());
        // Collections.sort is stable, so events with equal timestamps keep their relative order.
        // The casts need every item to be an EventRecord. For example, timestamps 30, 10, 20 come
        // out as 10, 20, 30.
        java.util.Collections.sort(events, (a, b) -> Long.compare(((EventRecord) a).getTimestamp(), ((EventRecord) b).getTimestamp()));
        // clearItems and addAllItems each call ensureMutable() themselves, so the record is
        // written only after the sort has finished.
        clearItems();
        return addAllItems(events);
    }

    public final UploadBuilder addUserProperty(StructBuilder property) {
        // property.build() must yield a UserProperty. The overload below also needs that object to
        // be a ProtoEventRecord, or a ClassCastException is thrown.
        return addUserProperty((UserProperty) property.build());
    }

    public final UploadBuilder addUserProperty(UserProperty property) {
        ensureMutable();
        // UploadRecord.addProperty accepts only a ProtoEventRecord, so a UserProperty of any other
        // class fails at this cast.
        UploadRecord.addProperty((UploadRecord) this.message, (ProtoEventRecord) property);
        return this;
    }

    public final UploadBuilder setUserProperty(int index, UserProperty property) {
        ensureMutable();
        UploadRecord.setProperty((UploadRecord) this.message, index, (ProtoEventRecord) property);
        return this;
    }

    public final UploadBuilder removeUserProperty(int index) {
        ensureMutable();
        UploadRecord.removeEntryAt((UploadRecord) this.message, index);
        return this;
    }

    public final UserProperty getUserProperty(int index) {
        return (UserProperty) ((UploadRecord) this.message).getUserPropertiesList().get(index);
    }

    public final int getUserPropertyCount() {
        return ((UploadRecord) this.message).getUserPropertiesCount();
    }

    public final java.util.List getUserPropertiesList() {
        // A read-only view over the record's current userProperties list, with the same staleness
        // after a list swap as getItemsList.
        return java.util.Collections.unmodifiableList(((UploadRecord) this.message).getUserPropertiesList());
    }
}
