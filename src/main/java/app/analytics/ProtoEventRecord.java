/*
 * Message record that tracks which fields were set in a bit mask: timestamp, label, category,
 * duration and ratio. Static setters and clearers update the mask and the value together.
 * dynamicMethod supplies schema info, new instances, builders and the shared default that the
 * static block registers.
 */
package app.analytics;

import java.util.Objects;

import app.util.XorStrings;

public final class ProtoEventRecord extends UserProperty
        implements MessageSchema {

    /**
     * Presence bits: 1 timestamp, 2 label, 4 category, 8 duration, 32 ratio.
     */
    private int zzd;
    private long zze;
    /**
     * String fields start empty rather than null, and their setters reject null.
     */
    private String zzf = "";
    private String zzg = "";
    private long zzh;
    private float zzi;
    private double zzj;

    public static void setTimestamp(ProtoEventRecord ref, long value) {
        ref.zzd |= 1;
        ref.zze = value;
    }

    public String getLabel() {
        return zzf;
    }

    public static void setLabel(ProtoEventRecord ref, String label) {
        Objects.requireNonNull(label);
        ref.zzd |= 2;
        ref.zzf = label;
    }

    public String getCategory() {
        return zzg;
    }

    public static void setCategory(ProtoEventRecord ref, String category) {
        Objects.requireNonNull(category);
        ref.zzd |= 4;
        ref.zzg = category;
    }

    public static void clearCategory(ProtoEventRecord ref) {
        // -5 is ~4 in two's complement, so only the category bit is cleared, and the value reverts
        // to the default instance's.
        ref.zzd &= -5;
        ref.zzg = DEFAULT_INSTANCE.zzg;
    }

    public boolean hasRatio() {
        return (zzd & 32) != 0;
    }

    public boolean hasDurationMs() {
        return (zzd & 8) != 0;
    }

    public boolean hasTimestamp() {
        return (zzd & 1) != 0;
    }

    public boolean hasCategory() {
        return (zzd & 4) != 0;
    }

    public static void setDurationMs(ProtoEventRecord ref, long duration) {
        ref.zzd |= 8;
        ref.zzh = duration;
    }

    public static void clearDurationMs(ProtoEventRecord ref) {
        // -9 is ~8, which clears only the duration bit.
        ref.zzd &= -9;
        ref.zzh = 0;
    }

    public double getRatio() {
        return zzj;
    }

    public long getDurationMs() {
        return zzh;
    }

    public static void setRatio(ProtoEventRecord ref, double value) {
        ref.zzd |= 32;
        ref.zzj = value;
    }

    public static void clearRatio(ProtoEventRecord ref) {
        // -33 is ~32, which clears only the ratio bit.
        ref.zzd &= -33;
        ref.zzj = 0.0;
    }

    public long getTimestamp() {
        return zze;
    }

    public static StructBuilder newBuilder3() {
        return (StructBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public Object dynamicMethod(int method, Object arg1, Object arg2) {
        // The selector is shifted down by one: 1 returns byte 1, 3 schema info, 4 a new record, 5
        // a new builder and 6 the default instance; 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[] {
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", "")
                };
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        XorStrings.decodeXor("", ""),
                        objects
                );
            case 3:
                return new ProtoEventRecord();
            case 4:
                return new StructBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoEventRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Assigned here, before its declaration below, which Java allows for a plain assignment;
        // then registered under ProtoEventRecord.class.
        DEFAULT_INSTANCE = new ProtoEventRecord();
        MessageBase.registerDefaultInstance(ProtoEventRecord.class, ProtoEventRecord.DEFAULT_INSTANCE);
    }

    private static final ProtoEventRecord DEFAULT_INSTANCE;

    /**
     * Same as newBuilder3: a builder created from the default instance.
     */
    public static StructBuilder newBuilder() {
        return newBuilder3();
    }
}
