/*
 * Converts measurement data between Android Bundles, plain maps and parcels on one side and the
 * builder-based event, parameter and property records on the other, and renders those records as
 * indented multi-line text for logging. buildEvent passes each Bundle extra to putValue, which
 * stores strings, longs, doubles or arrays of Bundles; getParamValue and findParam read a named
 * parameter back out. formatForLog and formatProperty walk the records and delegate nested parts
 * to appendBundleItems, appendFilter, appendOrigin and appendNested, which all write through
 * appendIndent and appendField with a depth argument. The bit helpers treat a List<Long> as a bit
 * array of 64 bits per word, word 0 holding bits 0 to 63. Gzip, digest and parcel helpers serve
 * the same pipeline.
 */
package app.measurement;

import format.MessageFormatter;
import app.util.XorStrings;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import app.analytics.EventParam;
import app.analytics.f8;
import app.parcel.ParcelReader;
import app.service.remote.Checks;
import app.analytics.lc;
import app.analytics.pb;

/**
 * Declares no fields of its own, so the helpers below work only on their arguments, on static
 * registry state and on the AppHub singletons.
 */
public final class Store extends InitializedComponent {
    /**
     * Hands the whole array, from offset 0 through bytes.length, to the builder along with a
     * registry, and returns the same builder object it was given, cast to the generated builder
     * type rather than copied.
     */
    public static f8 mergeFrom(f8 builder, byte[] bytes) throws app.analytics.InvalidProtocolException {
        // Lazily creates the shared registry with double-checked locking
        y1.q6 registry = y1.q6.b;
        if (registry == null) {
            synchronized (y1.q6.class) {
                // Re-reading inside the lock lets a thread that lost the race reuse the registry
                // another thread already stored, so at most one creation is published.
                registry = y1.q6.b;
                if (registry == null) {
                    registry = y1.y6.b(y1.q6.class);
                    y1.q6.b = registry;
                }
            }
        }
        y1.w5 messageBuilder = (y1.w5) builder;
        // A null builder fails here with NullPointerException before any bytes are handed over.
        Objects.requireNonNull(messageBuilder);
        if (registry != null) {
            int length = bytes.length;
            y1.a7 generatedBuilder = (y1.a7) messageBuilder;
            generatedBuilder.f(bytes, 0, length, registry);
            return generatedBuilder;
        }
        // Reached only when the registry is still null after the creation attempt; the constant
        // held on the same registry class is passed in its place.
        int length = bytes.length;
        y1.a7 generatedBuilder = (y1.a7) messageBuilder;
        generatedBuilder.f(bytes, 0, length, y1.q6.c);
        return generatedBuilder;
    }
    /**
     * Word index is bit / 64 and the mask is 1L shifted by bit % 64; for bit 70 that is word 1,
     * mask 1L << 6. A non-negative bit beyond the last word returns false instead of throwing, so
     * a short list reads as all zeros past its end.
     */
    public static boolean isBitSet(List<Long> list, int bit) {
        List<Long> longList = list;
        if (bit >= longList.size() * 64) {
            return false;
        }
        int longIndex = bit/64;
        return ((((Long) longList.get(longIndex)).longValue() & (1L << (bit % 64))) != 0);
    }

    /**
     * Looks up an existing param by name, builds a fresh param holding the name and, for a Long
     * value, that number, then either overwrites the old entry in place or appends the new one, so
     * the list keeps its order and size when the name already exists.
     */
    public static final void setParam(y1.z2_2 eventRecordBuilder, String name,
                                      Object value) {
        List<y1.d3_2> params = eventRecordBuilder.t();
        int index = -1;
        // Stops at the first match, so with duplicate names only the earliest entry is replaced.
        for (int i = 0; i < params.size(); i++) {
            if (name.equals(params.get(i).B())) {
                index = i;
                break;
            }
        }
        y1.c3_2 eventParamBuilder = y1.d3_2.z();
        eventParamBuilder.i();
        y1.d3_2.E((y1.d3_2) eventParamBuilder.k, name);
        // Only a Long value is written into the new param; any other value type leaves it holding
        // just the name.
        if (value instanceof Long) {
            long longValue = (Long)value;
            eventParamBuilder.k(longValue);
        }
        if (index >= 0) {
            eventRecordBuilder.i();
            y1.a3_2.E((y1.a3_2) eventRecordBuilder.k, index, (y1.d3_2) eventParamBuilder.g());
        } else {
            eventRecordBuilder.n(eventParamBuilder);
        }
    }

    /**
     * Linear scan from index 0 over the batch held by the builder; returns the first index whose
     * name equals the argument, or -1 when none does or the batch is empty.
     */
    public static int indexOfName(y1.i3_2 eventsBatchBuilder,
                                  String name) {
        for (int i = 0; i < ((y1.j3_2)eventsBatchBuilder.k).v1(); ++i) {
            if (name.equals(((y1.j3_2)eventsBatchBuilder.k).K1(i).A()))
                return i;
        }
        return -1;
    }

    /**
     * Builds one record: the expiry time is written first, then one param per Bundle extra, each
     * filled by putValue and appended in the order the extras' key set yields.
     */
    public final y1.a3_2 buildEvent(EventRecord eventRecord) {
        y1.z2_2 recordBuilder = y1.a3_2.z();
        long expiryTime = eventRecord.expiryTime;
        recordBuilder.i();
        y1.a3_2.L((y1.a3_2) recordBuilder.k, expiryTime);
        for (String name : eventRecord.params.extras.keySet()) {
            y1.c3_2 paramBuilder = y1.d3_2.z();
            paramBuilder.l(name);
            Object value = eventRecord.params.extras.get(name);
            // A null extra value stops the build here, before a half-filled param is added.
            Checks.checkNotNull(value);
            putValue(paramBuilder, value);
            recordBuilder.n(paramBuilder);
        }
        return (y1.a3_2) recordBuilder.g();
    }

    /**
     * Writes every non-null batch as a block at depth 1 with its nested properties, config
     * messages and events at depth 2. Optional numeric and boolean fields are read only when their
     * presence check passes; string fields are passed unconditionally and appendField drops them
     * when null. The assembled text is handed to MessageFormatter.format for the returned string.
     */
    public final String formatForLog(y1.h3_2 eventCollection) {
        StringBuilder builder = new StringBuilder();
        builder.append(XorStrings.decodeXor("", ""));
        for (y1.j3_2 eventsBatch : (List<y1.j3_2>) eventCollection.y()) {
            if (eventsBatch != null) {
                appendIndent(builder, 1);
                builder.append(XorStrings.decodeXor("", ""));
                if (eventsBatch.i1()) {
                    Integer number = eventsBatch.s1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            number);
                }
                lc.c();
                // Gated twice: the config must enable primeSpecL for a key taken from this batch,
                // and the batch's own presence check must pass.
                if (AppHub.config.isEnabled(eventsBatch.M1(), CacheSpecs.primeSpecL) && eventsBatch.l1()) {
                    String value = eventsBatch.G();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            value);
                }
                String text = eventsBatch.E();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.e1()) {
                    Long longValue = eventsBatch.A1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.q1()) {
                    Long longValue = eventsBatch.G1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.c1()) {
                    Long longValue = eventsBatch.y1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.Z0()) {
                    Long longValue = eventsBatch.w1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                text = eventsBatch.B();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.L1();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.M1();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.w();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.X0()) {
                    Integer number = eventsBatch.U();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            number);
                }
                text = eventsBatch.A();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.b1()) {
                    Long longValue = eventsBatch.x1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                text = eventsBatch.v();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.p1()) {
                    Long longValue = eventsBatch.F1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.m1()) {
                    Long longValue = eventsBatch.D1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.d1()) {
                    Long longValue = eventsBatch.z1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.h1()) {
                    Long longValue = eventsBatch.C1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                if (eventsBatch.g1()) {
                    Long longValue = eventsBatch.B1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                text = eventsBatch.N1();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.F();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.z();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.f1()) {
                    Boolean flag = eventsBatch.t0();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            flag);
                }
                text = eventsBatch.D();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.y();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                text = eventsBatch.H();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.o1()) {
                    Integer number = eventsBatch.u1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            number);
                }
                if (eventsBatch.Y0()) {
                    Integer number = eventsBatch.U0();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            number);
                }
                if (eventsBatch.k1()) {
                    Boolean flag = eventsBatch.u0();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            flag);
                }
                text = eventsBatch.C();
                appendField(builder, 1, XorStrings.decodeXor("", ""),
                        text);
                if (eventsBatch.j1()) {
                    Integer number = eventsBatch.t1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            number);
                }
                if (eventsBatch.a1()) {
                    String value = eventsBatch.x();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            value);
                }
                pb.c();
                // Unlike the earlier gated field, this config check passes null as its key, so one
                // setting applies to every batch.
                if (AppHub.config.isEnabled(null, CacheSpecs.primeSpecW) &&
                        eventsBatch.n1()) {
                    Long longValue = eventsBatch.E1();
                    appendField(builder, 1, XorStrings.decodeXor("", ""),
                            longValue);
                }
                // Null lists and null entries are skipped rather than printed.
                List properties = eventsBatch.K();
                if (properties != null) {
                    for (y1.s3_2 property : (List<y1.s3_2>) properties) {
                        if (property != null) {
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                            // Absent timestamp, long and double values become null here, and
                            // appendField then writes nothing for them, so only values the
                            // property actually holds appear.
                            Long timestamp = property.M() ? Long.valueOf(property.x()) : null;
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    timestamp);
                            // Names go through the shared nameFormatter before printing, the same
                            // path appendBundleItems and appendFilter use for param names.
                            String name = AppHub.nameFormatter.formatPropertyName(property.A());
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    name);
                            String stringValue = property.B();
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    stringValue);
                            Long longValue = property.L() ? Long.valueOf(property.w()) : null;
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    longValue);
                            Double doubleValue = property.K() ? Double.valueOf(property.v()) : null;
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    doubleValue);
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                        }
                    }
                }
                List configMessages = eventsBatch.I();
                if (configMessages != null) {
                    for (y1.w2_2 configMessage : (List<y1.w2_2>) configMessages) {
                        if (configMessage != null) {
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                            if (configMessage.F()) {
                                Integer number = configMessage.v();
                                appendField(builder, 2, XorStrings.decodeXor("", ""),
                                        number);
                            }
                            if (configMessage.G()) {
                                Boolean flag = configMessage.E();
                                appendField(builder, 2, XorStrings.decodeXor("", ""),
                                        flag);
                            }
                            // The primary results are printed whenever appendNested receives a
                            // non-null object; the secondary results are fetched only when their
                            // presence check passes.
                            y1.o3_2 primary = configMessage.y();
                            appendNested(builder, 2, XorStrings.decodeXor("", ""),
                                    primary);
                            if (configMessage.H()) {
                                y1.o3_2 secondary = configMessage.z();
                                appendNested(builder, 2, XorStrings.decodeXor("", ""),
                                        secondary);
                            }
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                        }
                    }
                }
                // Each event prints its formatted name and any present numbers; its params are
                // printed through appendBundleItems with depth 2, so they indent at level 3 and
                // any nested params one level deeper again.
                List events = eventsBatch.J();
                if (events != null) {
                    for (y1.a3_2 event : (List<y1.a3_2>) events) {
                        if (event != null) {
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                            String eventName =
                                    AppHub.nameFormatter.formatEventName(event.C());
                            appendField(builder, 2, XorStrings.decodeXor("", ""),
                                    eventName);
                            if (event.O()) {
                                Long longValue = event.y();
                                appendField(builder, 2, XorStrings.decodeXor("", ""),
                                        longValue);
                            }
                            if (event.N()) {
                                Long longValue = event.x();
                                appendField(builder, 2, XorStrings.decodeXor("", ""),
                                        longValue);
                            }
                            if (event.M()) {
                                Integer number = event.v();
                                appendField(builder, 2, XorStrings.decodeXor("", ""),
                                        number);
                            }
                            if (event.w() != 0) {
                                appendBundleItems(builder, 2, event.D());
                            }
                            appendIndent(builder, 2);
                            builder.append(XorStrings.decodeXor("", ""));
                        }
                    }
                }
                appendIndent(builder, 1);
                builder.append(XorStrings.decodeXor("", ""));
            }
        }
        return MessageFormatter.format("", "", builder);
    }

    /**
     * Prints a top-level block at depth 0: the optional number, the formatted name, a flags field
     * written only when at least one of the three flags is set, and the filter at depth 1.
     */
    public final String formatProperty(y1.g2_2 property) {
        StringBuilder builder = new StringBuilder();
        builder.append(XorStrings.decodeXor("", ""));
        if (property.E()) {
            Integer number = property.v();
            appendField(builder, 0, XorStrings.decodeXor("", ""),
                    number);
        }
        String name = AppHub.nameFormatter.formatPropertyName(property.z());
        appendField(builder, 0, XorStrings.decodeXor("", ""),
                name);
        String flags = flagsToString(property.B(), property.C(), property.D());
        // flagsToString returns an empty string when all three flags are false; the check keeps an
        // empty flags field out of the output.
        if (!flags.isEmpty()) {
            appendField(builder, 0, XorStrings.decodeXor("", ""),
                    flags);
        }
        appendFilter(builder, 1, property.w());
        return MessageFormatter.format("", "", builder);
    }

    /**
     * Works on a copy, so the caller's list is not modified. Each requested bit is cleared in word
     * bit / 64; negative bits and bits past the last word are logged as warnings and skipped.
     * Example: words [5] (bits 0 and 2), clearing [0, 2] leaves [0], and the trailing-zero trim
     * then returns an empty list.
     */
    public final List<Long> clearBits(List<Long> list,
                                      List<Integer> intList) {
        ArrayList arrayList = new ArrayList<>(list);
        Iterator iterator = intList.iterator();

        while(iterator.hasNext()) {
            int bit = (Integer)iterator.next();
            if (bit < 0) {
                AppHub.logger().warning.logWithValue(XorStrings.decodeXor("", ""), bit);
            } else {
                int index = bit /64;
                if (index >= arrayList.size()) {
                    AppHub.logger().warning.logWithTwoValues(XorStrings.decodeXor("", ""), bit, arrayList.size());
                } else {
                    // For bit 70 this gives word 1 and mask 1L << 6; AND with the inverted mask
                    // clears only that position.
                    long shifted =  1L << (bit % 64);
                    long toClear = (Long)arrayList.get(index) & (~shifted);
                    arrayList.set(index, toClear);
                }
            }
        }

        // Drop trailing words that have no bits left
        int length = arrayList.size() - 1;

        // An all-zero list walks length down to -1, giving subList(0, 0), an empty list.
        while(length >= 0 && (Long)arrayList.get(length) == 0L) {
            --length;
        }

        // subList returns a view backed by the local copy, not by the caller's list.
        return arrayList.subList(0, length + 1);
    }

    /**
     * Four calls on the param's underlying object run before the type switch, and then exactly one
     * branch writes the value. Strings, Longs and Doubles are stored directly; an array of Bundles
     * becomes a list of nested params; any other type is logged as an error and no value is
     * written.
     */
    public final void putValue(y1.c3_2 eventProto, Object value) {
        eventProto.i();
        y1.d3_2.G((y1.d3_2) eventProto.k);
        eventProto.i();
        y1.d3_2.I((y1.d3_2) eventProto.k);
        eventProto.i();
        y1.d3_2.K((y1.d3_2) eventProto.k);
        eventProto.i();
        y1.d3_2.N((y1.d3_2) eventProto.k);
        if (value instanceof String) {
            String stringValue = (String) value;
            eventProto.i();
            y1.d3_2.F((y1.d3_2) eventProto.k, stringValue);
        } else if (value instanceof Long) {
            long longValue = (Long)value;
            eventProto.k(longValue);
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            eventProto.i();
            y1.d3_2.J((y1.d3_2) eventProto.k, doubleValue);
        } else if (value instanceof Bundle[]) {
            Bundle[] bundleArray = (Bundle[]) value;
            ArrayList paramList = new ArrayList();
            // Null bundles in the array are skipped. Inside a bundle only Long, String and Double
            // entries are kept; an entry of any other type is skipped by the continue without
            // being added.
            for (Bundle element : bundleArray) {
                if (element != null) {
                    y1.a7 nestedBuilder = y1.d3_2.z();
                    for (String key : element.keySet()) {
                        y1.c3_2 entryBuilder = y1.d3_2.z();
                        entryBuilder.l(key);
                        Object entryValue = element.get(key);
                        if (entryValue instanceof Long) {
                            entryBuilder.k((Long) entryValue);
                        } else if (entryValue instanceof String) {
                            entryBuilder.m((String)entryValue);
                        } else if (entryValue instanceof Double) {
                            double doubleEntry = (Double)entryValue;
                            entryBuilder.i();
                            y1.d3_2.J((y1.d3_2) entryBuilder.k, doubleEntry);
                        } else {
                            continue;
                        }
                        nestedBuilder.i();
                        y1.d3_2.L((y1.d3_2) nestedBuilder.k, (y1.d3_2) entryBuilder.g());
                    }
                    // Keeps bundles that produced no kept entries out of the list; for example,
                    // {a: 1L, b: true} yields one nested param holding just a, while {b: true}
                    // contributes nothing.
                    if (((y1.d3_2)nestedBuilder.k).x() > 0) {
                        paramList.add((y1.d3_2) nestedBuilder.g());
                    }
                }
            }
            eventProto.i();
            y1.d3_2.M((y1.d3_2) eventProto.k, paramList);
        } else {
            AppHub.logger().error.logWithValue(XorStrings.decodeXor("", ""), value);
        }

    }

    /**
     * User-property counterpart of putValue: a null value throws before anything is written, three
     * calls clear the way, and exactly one of String, Long or Double is stored; any other type is
     * logged as an error.
     */
    public final void putUserValue(y1.r3_2 params, Object value) {
        Checks.checkNotNull(value);
        params.i();
        y1.s3_2.F((y1.s3_2) params.k);
        params.i();
        y1.s3_2.H((y1.s3_2) params.k);
        params.i();
        y1.s3_2.J((y1.s3_2) params.k);
        if (value instanceof String) {
            String stringValue = (String) value;
            params.i();
            y1.s3_2.E((y1.s3_2) params.k, stringValue);
        } else if (value instanceof Long) {
            long longValue = (Long)value;
            params.k(longValue);
        } else if (value instanceof Double) {
            double doubleValue = (Double) value;
            params.i();
            y1.s3_2.I((y1.s3_2) params.k, doubleValue);
        } else {
            AppHub.logger().error.logWithValue(XorStrings.decodeXor("", ""), value);
        }

    }

    /**
     * Treats a zero event time or a non-positive limit as already passed. Otherwise it compares
     * the absolute gap to the limit, so a time in the future counts as well; with eventTime = now
     * - 5000 and limit 3000 it returns true, and with limit 6000 it returns false.
     */
    public final boolean hasIntervalPassed(long eventTime, long limit) {
        if (eventTime != 0L && limit > 0L) {
            Objects.requireNonNull(AppHub.clock);
            return Math.abs(System.currentTimeMillis() - eventTime) > limit;
        } else {
            return true;
        }
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public Store(AppMeasurement measurement) {
        super(measurement);
    }

    /**
     * Packs a BitSet into the same word layout isBitSet and clearBits read. The word count is
     * (length + 63) / 64, so bits 0 and 65 give length 66, two words, and the result [1, 2]. An
     * empty BitSet has length 0 and yields an empty list, and because length ends at the highest
     * set bit the last word is never zero.
     */
    public static List<Long> toLongList(BitSet bits) {
        int longCount = (bits.length() + 63) / 64;
        ArrayList<Long> list = new ArrayList<>(longCount);
        for (int i = 0; i < longCount; i++) {
            long value = 0L;
            for (int bit = 0; bit < 64; bit++) {
                int position = i * 64 + bit;
                // Stops filling the final word once positions pass the BitSet's length.
                if (position >= bits.length()) {
                    break;
                }
                if (bits.get(position)) {
                    value |= 1L << bit;
                }
            }
            list.add(Long.valueOf(value));
        }
        return list;
    }

    /**
     * False for null; otherwise the value must match the decoded pattern and be at most 310
     * characters long.
     */
    public static boolean isValidName(String value) {
        return value != null
                && value.matches(XorStrings.decodeXor("", ""))
                && value.length() <= 310;
    }

    /**
     * The event must be non-null; the result is true when either the id or the alternate id is a
     * non-empty string, and TextUtils.isEmpty counts null as empty.
     */
    public static final boolean hasAppInfo(Event event, AppInfoParcel appInfo) {
        Checks.checkNotNull(event);
        return !TextUtils.isEmpty(appInfo.id) || !TextUtils.isEmpty(appInfo.alternateId);
    }

    /**
     * Closing the gzip stream before reading the byte stream writes out the remaining compressed
     * data and trailer, so toByteArray returns a complete archive; an IOException is logged and
     * rethrown to the caller.
     */
    public final byte[] gzip(byte[] data)throws IOException{try{ByteArrayOutputStream byteStream=new ByteArrayOutputStream();GZIPOutputStream gzipStream=new GZIPOutputStream(byteStream);gzipStream.write(data);gzipStream.close();byteStream.close();return byteStream.toByteArray();}catch(IOException exception){AppHub.logger().error.logWithValue(XorStrings.decodeXor("",""),exception);throw exception;}}
    /**
     * Prints each non-null param as a block one level deeper than the given depth. Absent name,
     * string, long and double values become null and are dropped by appendField; params with
     * nested entries recurse with the child depth, so each nesting level adds two spaces. A null
     * list prints nothing.
     */
    public final void appendBundleItems(StringBuilder data, int depth, List<y1.d3_2> params) {
        if (params == null) {
            return;
        }
        int childDepth = depth + 1;
        for (y1.d3_2 param : params) {
            if (param != null) {
                appendIndent(data, childDepth);
                data.append(XorStrings.decodeXor("", ""));
                String name = param.R() ? AppHub.nameFormatter.formatParamName(param.B()) : null;
                appendField(data, childDepth, XorStrings.decodeXor("", ""),
                        name);
                String stringValue = param.S() ? param.C() : null;
                appendField(data, childDepth, XorStrings.decodeXor("", ""),
                        stringValue);
                Long longValue = param.Q() ? Long.valueOf(param.y()) : null;
                appendField(data, childDepth, XorStrings.decodeXor("", ""),
                        longValue);
                Double doubleValue = param.O() ? Double.valueOf(param.v()) : null;
                appendField(data, childDepth, XorStrings.decodeXor("", ""),
                        doubleValue);
                if (param.x() > 0) {
                    appendBundleItems(data, childDepth, param.D());
                }

                appendIndent(data, childDepth);
                data.append(XorStrings.decodeXor("", ""));
            }
        }
    }

    /**
     * Writes the filter block at depth i, its detail block at i + 1 and the detail lines at i + 2
     * inside a header at i + 1, then the origin part at i + 1. A null filter or null details print
     * nothing for that part.
     */
    public final void appendFilter(java.lang.StringBuilder sbuilder, int i, y1.b2_2 filter) {
        if (filter == null) {
            return;
        }
        appendIndent(sbuilder, i);
        sbuilder.append(XorStrings.decodeXor("", ""));
        if (filter.C()) {
            java.lang.Boolean flag = filter.B();
            appendField(sbuilder, i, XorStrings.decodeXor("", ""),
                    flag);
        }
        if (filter.E()) {
            java.lang.String name = AppHub.nameFormatter.formatParamName(filter.z());
            appendField(sbuilder, i, XorStrings.decodeXor("", ""),
                    name);
        }
        if (filter.F()) {
            int childDepth = i + 1;
            y1.j2_2 details = filter.y();
            if (details != null) {
                appendIndent(sbuilder, childDepth);
                sbuilder.append(XorStrings.decodeXor("", ""));
                if (details.D()) {
                    java.lang.String encoded;
                    java.lang.String key;
                    // Each case from 1 to 6 selects its own encoded pair for XorStrings.decodeXor;
                    // any other code takes the default pair.
                    switch (details.E()) {
                        case 1:
                            encoded = "";
                            key = "";
                            break;
                        case 2:
                            encoded = "";
                            key = "";
                            break;
                        case 3:
                            encoded = "";
                            key = "";
                            break;
                        case 4:
                            encoded = "";
                            key = "";
                            break;
                        case 5:
                            encoded = "";
                            key = "";
                            break;
                        case 6:
                            encoded = "";
                            key = "";
                            break;
                        default:
                            encoded = "";
                            key = "";
                            break;
                    }
                    java.lang.String decoded = XorStrings.decodeXor(encoded, key);
                    appendField(sbuilder, childDepth, XorStrings.decodeXor("", ""),
                            decoded);
                }
                if (details.C()) {
                    java.lang.String value = details.y();
                    appendField(sbuilder, childDepth, XorStrings.decodeXor("", ""),
                            value);
                }
                if (details.B()) {
                    java.lang.Boolean flag = details.A();
                    appendField(sbuilder, childDepth, XorStrings.decodeXor("", ""),
                            flag);
                }
                // Each list entry is written on its own line, indented two levels below the detail
                // block, between an opening and a closing piece of text.
                if (details.v() > 0) {
                    appendIndent(sbuilder, childDepth + 1);
                    sbuilder.append(XorStrings.decodeXor("", ""));
                    for (java.lang.String line : (List<String>) details.z()) {
                        appendIndent(sbuilder, childDepth + 2);
                        sbuilder.append(line);
                        sbuilder.append("\n");
                    }
                    sbuilder.append(XorStrings.decodeXor("", ""));
                }
                appendIndent(sbuilder, childDepth);
                sbuilder.append(XorStrings.decodeXor("", ""));
            }
        }
        if (filter.D()) {
            appendOrigin(sbuilder, i + 1, XorStrings.decodeXor("", ""), filter.x());
        }
        appendIndent(sbuilder, i);
        sbuilder.append(XorStrings.decodeXor("", ""));
    }

    /**
     * Hashes the bytes with the digest from MeasurementUtils and folds the digest bytes into a
     * long with bytesToLong. When no digest is available it logs an error and returns 0.
     */
    public final long digestToLong(byte[] data) {
        AppHub.scheduler().stop();
        MessageDigest messageDigest = MeasurementUtils.getDigest();
        if (messageDigest != null) {
            return MeasurementUtils.bytesToLong(messageDigest.digest(data));
        }
        AppHub.logger().error.log(XorStrings.decodeXor("", ""));
        return 0;
    }

    /**
     * Returns null for null input. setDataPosition(0) is needed because unmarshall leaves the read
     * position at the end of the data; without it the creator would read nothing. The finally
     * block recycles the parcel on every path, including a ParseException, which is logged and
     * turned into null.
     */
    public final Parcelable unmarshall(byte[] bytes, Parcelable.Creator creator) {
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            int n = bytes.length;
            parcel.unmarshall(bytes, 0, n);
            parcel.setDataPosition(0);
            return (Parcelable) creator.createFromParcel(parcel);
        } catch (ParcelReader.ParseException unused) {
            AppHub.logger().error.log(XorStrings.decodeXor("", ""));
            return null;
        } finally {
            parcel.recycle();
        }

    }

    /**
     * Builds an event from the source's map, keeping nested lists; the origin comes from a key in
     * the bundle when it is present and non-null, and keeps its default otherwise.
     */
    public final Event toEvent(y1.b_2 source) {
        Bundle bundle = mapToBundle(source.c, true);
        boolean containsKey = bundle.containsKey(XorStrings.decodeXor("", ""));
        String origin = XorStrings.decodeXor("", "");
        if (containsKey) {
            Object value = bundle.get(XorStrings.decodeXor("", ""));
            if (value != null) {
                origin = value.toString();
            }
        }
        // When TableCodec.decode returns null the raw name is kept, so an unknown name still
        // produces an event.
        String decode = TableCodec.decode(source.a);
        String name = decode == null ? source.a : decode;
        return new Event(name,
                new EventParams2(bundle), origin, source.b);
    }

    /**
     * Copies non-null values key by key. Bundles, Parcelable arrays and ArrayLists become a list
     * of maps, but only when includeNested is true; then only elements that are Bundles are kept,
     * and the inner calls pass false, so one level is converted. Example: {a: 5L, b: [Bundle {x:
     * 1L}]} with true gives {a: 5, b: [{x: 1}]}; with false, b is left out.
     */
    public final Map bundleToMap(Bundle bundle, boolean includeNested) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle) {
                if (includeNested) {
                    ArrayList list = new ArrayList();
                    if (value instanceof Parcelable[]) {
                        for (Parcelable parcelable : (Parcelable[]) value) {
                            if (parcelable instanceof Bundle) {
                                list.add(bundleToMap((Bundle) parcelable, false));
                            }
                        }
                    } else if (value instanceof ArrayList) {
                        ArrayList items = (ArrayList)value;
                        int size = items.size();

                        for(int i = 0; i < size; ++i) {
                            Object item = items.get(i);
                            if (item instanceof Bundle) {
                                list.add(bundleToMap((Bundle) item, false));
                            }
                        }
                    } else if (value instanceof Bundle) {
                        list.add(bundleToMap((Bundle) value, false));
                    }

                    map.put(key, list);
                }
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Inverse of bundleToMap: Longs and Doubles keep their types, ArrayLists become a Parcelable
     * array of Bundles, and any other value is stored as its toString text. A null value is stored
     * through putString as a null string, so the key still exists.
     */
    public final Bundle mapToBundle(Map params, boolean includeNested) {
        Bundle bundle = new Bundle();
        for (String name : (Set<String>) params.keySet()) {
            Object value = params.get(name);
            String stringValue;
            if (value == null) {
                stringValue = null;
            } else if (value instanceof Long) {
                bundle.putLong(name, (Long)value);
                continue;
            } else if (value instanceof Double) {
                bundle.putDouble(name, (Double)value);
                continue;
            } else if (value instanceof ArrayList) {
                // With includeNested false the whole list is dropped. Otherwise each element is
                // cast to Map, converted without further nesting and gathered into one array.
                if (includeNested) {
                    ArrayList items = (ArrayList)value;
                    ArrayList bundles = new ArrayList();
                    int size = items.size();

                    for (int i = 0; i < size; ++i) {
                        bundles.add(mapToBundle((Map) items.get(i), false));
                    }

                    bundle.putParcelableArray(name, (Parcelable[]) bundles.toArray(new Parcelable[0]));
                }
                continue;
            } else {
                stringValue = value.toString();
            }
            bundle.putString(name, stringValue);
        }

        return bundle;
    }
    /**
     * Finds the first param with the given name and returns its value, checking string, then long,
     * then double, then nested entries. Nested entries become a Bundle[]: each nested param's
     * children are copied by type, and bundles that end up empty are left out. Returns null when
     * no param matches or it holds none of these values.
     */
    public static final Object getParamValue(y1.a3_2 params, String name) {
        y1.d3_2 param = findParam(params, name);
        if (param != null) {
            if (param.S()) {
                return param.C();
            } else if (param.Q()) {
                return  param.y();
            } else if (param.O()) {
                return  param.v();
            } else if (param.x() > 0) {
                List<y1.d3_2> nestedParams = param.D();
                List<Bundle> bundleList = new ArrayList<>();
                for (y1.d3_2 nestedParam : nestedParams) {
                    if (nestedParam != null) {
                        Bundle bundle = new Bundle();
                        for (y1.d3_2 dParam : (List<y1.d3_2>) nestedParam.D()) {
                            if (dParam.S()) {
                                bundle.putString(dParam.B(), dParam.C());
                            } else if (dParam.Q()) {
                                bundle.putLong(dParam.B(), dParam.y());
                            } else if (dParam.O()) {
                                bundle.putDouble(dParam.B(), dParam.v());
                            }
                        }
                        if (!bundle.isEmpty()) {
                            bundleList.add(bundle);
                        }
                    }
                }
                return bundleList.toArray(new Bundle[bundleList.size()]);
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose name equals the argument, or null. The entry's name is the
     * receiver of equals, so a null argument never matches instead of throwing.
     */
    public static final EventParam findParam(y1.a3_2 params, String name) {
        for (y1.d3_2 entry : (List<y1.d3_2>) params.D()) {
            if (entry.B().equals(name)) {
                return (EventParam) entry;
            }
        }
        return null;
    }

    /**
     * Two spaces per level; a depth of zero or less appends nothing.
     */
    public static final void appendIndent(StringBuilder builder, int depth) {
        for (int i = 0; i < depth; i++) {
            builder.append("  ");
        }
    }

    /**
     * Each true flag appends its own decoded marker in the fixed order A, B, C; the result is
     * empty when all three are false, which formatProperty checks.
     */
    public static final String flagsToString(boolean flagA, boolean flagB,
                                             boolean flagC) {
        StringBuilder flagsBuilder = new StringBuilder();
        if (flagA) {
            flagsBuilder.append(XorStrings.decodeXor("", ""));
        }
        if (flagB) {
            flagsBuilder.append(XorStrings.decodeXor("", ""));
        }
        if (flagC) {
            flagsBuilder.append(XorStrings.decodeXor("", ""));
        }
        return flagsBuilder.toString();
    }

    /**
     * Prints the label at indent level 3 and then up to four lists at level 4, each written only
     * when its count check is nonzero. Within a list a separator goes before every element except
     * the first, tracked by the previous count; [4, 7, 9] prints 4, separator, 7, separator, 9.
     * Missing counter or entry numbers are appended as the text null.
     */
    public static final void appendNested(StringBuilder output, int indent, String label,
                                          y1.o3_2 results) {
        if (results == null) {
            return;
        }
        appendIndent(output, 3);
        output.append(label);
        output.append(XorStrings.decodeXor("", ""));
        if (results.w() != 0) {
            appendIndent(output, 4);
            output.append(XorStrings.decodeXor("", ""));
            int count = 0;
            for (Long value : (List<Long>) results.D()) {
                int previous = count;
                count = count + 1;
                if (previous != 0) {
                    output.append(XorStrings.decodeXor("", ""));
                }
                output.append(value);
            }
            output.append('\n');
        }
        if (results.y() != 0) {
            appendIndent(output, 4);
            output.append(XorStrings.decodeXor("", ""));
            int count = 0;

            for (Long value : (List<Long>) results.F()) {
                int previous = count;
                count = count + 1;
                if (previous != 0) {
                    output.append(XorStrings.decodeXor("", ""));
                }
                output.append(value);
            }
            output.append('\n');
        }
        if (results.v() != 0) {
            appendIndent(output, 4);
            output.append(XorStrings.decodeXor("", ""));
            int count = 0;
            for (y1.y2_2 counter : (List<y1.y2_2>) results.C()) {
                int previous = count;
                count = count + 1;
                if (previous != 0) {
                    output.append(XorStrings.decodeXor("", ""));
                }

                // Boxing to Object and leaving it null when absent sends the value through
                // StringBuilder.append(Object), which writes "null" rather than throwing.
                Object number = counter.C() ? Integer.valueOf(counter.v()) : null;
                output.append(number);
                output.append(XorStrings.decodeXor("", ""));
                Object longValue = counter.B() ? Long.valueOf(counter.w()) : null;
                output.append(longValue);
            }
            output.append(XorStrings.decodeXor("", ""));
        }
        if (results.x() != 0) {
            appendIndent(output, 4);
            output.append(XorStrings.decodeXor("", ""));
            int count = 0;
            for (y1.q3_2 entry : (List<y1.q3_2>) results.E()) {
                int previous = count;
                count = count + 1;
                if (previous != 0) {
                    output.append(XorStrings.decodeXor("", ""));
                }

                Object number = entry.D() ? Integer.valueOf(entry.w()) : null;
                output.append(number);
                output.append(XorStrings.decodeXor("", ""));
                int innerCount = 0;
                for (Long l : (List<Long>) entry.A()) {
                    long value = l;
                    int innerPrevious = innerCount;
                    innerCount = innerCount + 1;
                    if (innerPrevious != 0) {
                        output.append(XorStrings.decodeXor("", ""));
                    }
                    output.append(value);
                }
                output.append(XorStrings.decodeXor("", ""));
            }
            output.append(XorStrings.decodeXor("", ""));
        }
        appendIndent(output, 3);
        output.append(XorStrings.decodeXor("", ""));
    }

    /**
     * Does nothing for a null value, which lets callers pass absent optional fields without
     * checking them; otherwise it writes one line one level deeper than the given indent: name,
     * separator, value, newline.
     */
    public static final void appendField(StringBuilder output, int indent, String fieldName, Object value) {
        if (value == null) {
            return;
        }
        appendIndent(output, indent + 1);
        output.append(fieldName);
        output.append(XorStrings.decodeXor("", ""));
        output.append(value);
        output.append('\n');
    }

    /**
     * Writes the label at the given indent and each present detail one level deeper through
     * appendField; a null details object prints nothing, not even the label.
     */
    public static final void appendOrigin(StringBuilder output, int indent, String optionType,
                                          y1.e2_2 details) {
        if (details == null) {
            return;
        }
        appendIndent(output, indent);
        output.append(optionType);
        output.append(XorStrings.decodeXor("", ""));
        if (details.B()) {
            int type = details.G();
            String encoded;
            String key;
            // Codes 1 to 4 each select their own encoded pair; any other code takes the default
            // pair.
            switch (type) {
                case 1:
                    encoded = "";
                    key = "";
                    break;
                case 2:
                    encoded = "";
                    key = "";
                    break;
                case 3:
                    encoded = "";
                    key = "";
                    break;
                case 4:
                    encoded = "";
                    key = "";
                    break;
                default:
                    encoded = "";
                    key = "";
                break;
            }
            String decoded = XorStrings.decodeXor(encoded, key);
            appendField(output, indent, XorStrings.decodeXor("", ""),
                    decoded);
        }

        if (details.D()) {
            Boolean flag = details.A();
            appendField(output, indent, XorStrings.decodeXor("", ""),
                    flag);
        }

        if (details.C()) {
            String value = details.x();
            appendField(output, indent, XorStrings.decodeXor("", ""),
                    value);
        }

        if (details.F()) {
            String value = details.z();
            appendField(output, indent, XorStrings.decodeXor("", ""),
                    value);
        }

        if (details.E()) {
            String value = details.y();
            appendField(output, indent, XorStrings.decodeXor("", ""),
                    value);
        }

        appendIndent(output, indent);
        output.append(XorStrings.decodeXor("", ""));
    }

    // Another name its callers use for indexOfName(i3_2, String).
    public static int indexOfUserProperty(y1.i3_2 eventsBatchBuilder, String name) {
        return indexOfName(eventsBatchBuilder, name);
    }

    // Another name its callers use for digestToLong(byte[]); its caller handles a failure like a failed write.
    public final long computeHash(byte[] data) throws IOException {
        return digestToLong(data);
    }

    // Another name its callers use for clearBits(List, List).
    public final List<Long> removeBits(List<Long> list, List<Integer> intList) {
        return clearBits(list, intList);
    }

    // Another name its callers use for formatProperty(g2_2).
    public final String toLogString(y1.g2_2 property) {
        return formatProperty(property);
    }

    // Another name its callers use for buildEvent(EventRecord).
    public final app.analytics.EventRecord toEventProto(CallValue event) {
        // Only the record held by the CallValue is used, and the built record is cast to
        // app.analytics.EventRecord for the caller.
        return (app.analytics.EventRecord) buildEvent(event.record);
    }
}
