/*
 * Reads an UploadRecord field by field: every default method casts this to UploadRecord and
 * forwards one call, so the receiver must be an UploadRecord or each call throws
 * ClassCastException. Optional fields come as a boolean has-method next to a boxed getter. Plain
 * string fields such as platform, OS version or app id have no has-method here. The three list
 * methods at the end expose user properties, audience results and items, and K1 and v1 give
 * indexed access to the first list.
 */
package y1;

import app.analytics.UploadRecord;
import java.util.List;

/**
 * app.analytics.UploadRecord (one app's bundle) under the names Store calls. Store prints the fields
 * in the order its hidden labels fix; each name is joined to the field of that kind in that place.
 */
public interface j3_2 {
    /**
     * Test i1() before using s1(). The same has-then-get order applies to every pair below, such
     * as l1/G for the session token.
     */
    default boolean i1() {
        return ((UploadRecord) this).hasProtocolVersion();
    }

    default Integer s1() {
        return ((UploadRecord) this).getProtocolVersion();
    }

    default boolean l1() {
        return ((UploadRecord) this).hasSessionToken();
    }

    default String G() {
        return ((UploadRecord) this).getSessionToken();
    }

    default String E() {
        return ((UploadRecord) this).getPlatform();
    }

    default boolean e1() {
        return ((UploadRecord) this).hasUploadTime();
    }

    /**
     * Upload time, then the minimum and maximum timestamps: three separate has/get pairs.
     */
    default Long A1() {
        return ((UploadRecord) this).getUploadTime();
    }

    default boolean q1() {
        return ((UploadRecord) this).hasMinTimestamp();
    }

    default Long G1() {
        return ((UploadRecord) this).getMinTimestamp();
    }

    default boolean c1() {
        return ((UploadRecord) this).hasMaxTimestamp();
    }

    default Long y1() {
        return ((UploadRecord) this).getMaxTimestamp();
    }

    default boolean Z0() {
        return ((UploadRecord) this).hasFirstOpen();
    }

    default Long w1() {
        return ((UploadRecord) this).getFirstOpen();
    }

    /**
     * B, L1, M1, w and A, and the id getters further down, have no has-method here, so they are
     * read without a check.
     */
    default String B() {
        return ((UploadRecord) this).getOsVersion();
    }

    default String L1() {
        return ((UploadRecord) this).getDeviceModel();
    }

    default String M1() {
        return ((UploadRecord) this).getAppId();
    }

    default String w() {
        return ((UploadRecord) this).getAppVersion();
    }

    /**
     * App version code is the one Integer among these app fields, and X0() is its has-check.
     */
    default boolean X0() {
        return ((UploadRecord) this).hasAppVersionCode();
    }

    default Integer U() {
        return ((UploadRecord) this).getAppVersionCode();
    }

    default String A() {
        return ((UploadRecord) this).getGmpAppId();
    }

    default boolean b1() {
        return ((UploadRecord) this).hasLastOpen();
    }

    default Long x1() {
        return ((UploadRecord) this).getLastOpen();
    }

    default String v() {
        return ((UploadRecord) this).getAppInstanceId();
    }

    default boolean p1() {
        return ((UploadRecord) this).hasSdkVersion();
    }

    default Long F1() {
        return ((UploadRecord) this).getSdkVersion();
    }

    default boolean m1() {
        return ((UploadRecord) this).hasInstanceVersion();
    }

    default Long D1() {
        return ((UploadRecord) this).getInstanceVersion();
    }

    /**
     * App info id, digest and timestamp are Long pairs, each with its own has-check (d1, h1, g1).
     */
    default boolean d1() {
        return ((UploadRecord) this).hasAppInfoId();
    }

    default Long z1() {
        return ((UploadRecord) this).getAppInfoId();
    }

    default boolean h1() {
        return ((UploadRecord) this).hasDigest();
    }

    default Long C1() {
        return ((UploadRecord) this).getDigest();
    }

    default boolean g1() {
        return ((UploadRecord) this).hasTimestamp();
    }

    default Long B1() {
        return ((UploadRecord) this).getTimestamp();
    }

    default String N1() {
        return ((UploadRecord) this).getAdId();
    }

    default String F() {
        return ((UploadRecord) this).getTrackingId();
    }

    default String z() {
        return ((UploadRecord) this).getSecondaryTrackingId();
    }

    /**
     * f1() tells whether limit-ad-tracking is set before t0() gives its boxed Boolean.
     */
    default boolean f1() {
        return ((UploadRecord) this).hasLimitAdTracking();
    }

    default Boolean t0() {
        return ((UploadRecord) this).isLimitAdTracking();
    }

    default String D() {
        return ((UploadRecord) this).getConsentString();
    }

    default String y() {
        return ((UploadRecord) this).getLocaleTag();
    }

    default String H() {
        return ((UploadRecord) this).getAppName();
    }

    /**
     * Timezone offset and event count are Integer pairs (o1/u1 and Y0/U0).
     */
    default boolean o1() {
        return ((UploadRecord) this).hasTimezoneOffsetMinutes();
    }

    default Integer u1() {
        return ((UploadRecord) this).getTimezoneOffsetMinutes();
    }

    default boolean Y0() {
        return ((UploadRecord) this).hasEventCount();
    }

    default Integer U0() {
        return ((UploadRecord) this).getEventCount();
    }

    /**
     * Debug-upload flag: k1 tests it and u0 returns it boxed.
     */
    default boolean k1() {
        return ((UploadRecord) this).hasDebugUpload();
    }

    default Boolean u0() {
        return ((UploadRecord) this).isDebugUpload();
    }

    default String C() {
        return ((UploadRecord) this).getVersionString();
    }

    default boolean j1() {
        return ((UploadRecord) this).hasUploadFlags();
    }

    default Integer t1() {
        return ((UploadRecord) this).getUploadFlags();
    }

    /**
     * A string field that, like the session token, has its own has-check.
     */
    default boolean a1() {
        return ((UploadRecord) this).hasRotatingId();
    }

    default String x() {
        return ((UploadRecord) this).getRotatingId();
    }

    default boolean n1() {
        return ((UploadRecord) this).hasRuntimeVersion();
    }

    default Long E1() {
        return ((UploadRecord) this).getRuntimeVersion();
    }

    /**
     * v1 forwards getUserPropertiesCount while K1 indexes getUserPropertiesList, so valid indices
     * run from 0 to the list's size minus one; List.get throws IndexOutOfBoundsException outside
     * that range.
     */
    default int v1() {
        return ((UploadRecord) this).getUserPropertiesCount();
    }

    /**
     * Each element is cast to s3_2, so the list must hold objects implementing it; for example,
     * K1(0) on a one-property bundle returns that property as an s3_2.
     */
    default s3_2 K1(int index) {
        return (s3_2) ((UploadRecord) this).getUserPropertiesList().get(index);
    }

    default List K() {
        return ((UploadRecord) this).getUserPropertiesList();
    }

    default List I() {
        return ((UploadRecord) this).getAudienceResultsList();
    }

    default List J() {
        return ((UploadRecord) this).getItemsList();
    }
}
