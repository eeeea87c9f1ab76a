/*
 * Collects static helpers used across the app: a permission check that also consults the matching
 * app op, shape corner selection, hex encoding, small math and color helpers, theme attribute
 * lookup, elevation updates on a ShapeBackground, precondition checks and null-safe equality. The
 * Parcel writers share one layout: writeHeaderPlaceholder writes a header int and a zero size
 * slot, the payload follows, and finishLengthPrefix seeks back to patch that slot. Each header
 * call must therefore be followed by exactly one finishLengthPrefix with the position it returned.
 * The class is also a Supplier through its shared instance, whose get reads a value from
 * AppRegistry.
 */
package app.support;

import app.util.XorStrings;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import app.analytics.AppRegistry;
import app.analytics.ByteOutput;
import app.analytics.IdentityTask;
import app.compat.CompatHelper;
import app.measurement.CacheSpecs;
import app.measurement.LazyValue;
import app.measurement.Supplier;
import app.material.ShapeBackground;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class AppUtils implements Supplier {
    /**
     * Shared instance for callers that need this class as a Supplier; every other member is
     * static.
     */
    public static final AppUtils instance = new AppUtils();
    /**
     * Indexed by a 4-bit value 0–15, so index 10 gives 'A'; bytesToHex reads this table.
     */
    public static final char[] HEX_UPPER = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Lowercase counterpart of HEX_UPPER with the same 0–15 indexing.
     */
    public static final char[] HEX_LOWER = {
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
    public static CompatHelper cache;


    /**
     * Returns 0 when the permission and its app op are granted, -1 when the permission
     * is denied and -2 when the app op is not allowed.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        // Pid and uid are this process's own, so the check covers the app itself and not a binder
        // caller.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // Any result other than PERMISSION_DENIED counts as held here, and only then is the app op
        // consulted.
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
            int sdkInt = Build.VERSION.SDK_INT;
            String op = null;
            // permissionToOp only exists from API 23; on older releases op stays null and the
            // permission alone decides.
            if (sdkInt >= 23) {
                op = AppOpsManager.permissionToOp(permission);
            }
            // A permission with no app op needs no further check.
            if (op == null) {
                return PackageManager.PERMISSION_GRANTED;
            }
            // Without a package name from the context, the first package sharing this uid is used;
            // a uid with no packages counts as denied (-1).
            if (packageName == null) {
                String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                if (packageNames == null || packageNames.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packageNames[0];
            }
            int callingUid = android.os.Process.myUid();
            String callingPkg = context.getPackageName();
            int callerMode;
            // Both uids come from myUid, so this branch is taken only when the package name came
            // from the context and not from getPackagesForUid.
            if (callingUid == uid && Objects.equals(callingPkg, packageName)) {
                // From API 29 the op is checked without being recorded, first for the binder
                // calling uid and then, if that is allowed, for this uid with the op package name,
                // so both must allow it.
                if (sdkInt >= 29) {
                    AppOpsManager appOpsMgr = context.getSystemService(AppOpsManager.class);
                    callerMode = appOpsMgr.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                    if (callerMode == 0) {
                        callerMode = appOpsMgr.checkOpNoThrow(op, uid, context.getOpPackageName());
                    }
                } else {
                    // Before API 29 the op is noted as a proxy operation for packageName, which
                    // records the access as well as returning its mode.
                    callerMode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
            } else {
                callerMode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
            // Mode 0 is AppOpsManager.MODE_ALLOWED; ignored, errored and default modes all fall
            // through to -2.
            if (callerMode == 0) {
                return PackageManager.PERMISSION_GRANTED;
            }
            return -2;

        }
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * Value 1 selects cut corners; 0 and any other value give rounded corners, and each call
     * returns a new treatment.
     */
    public static CornerTreatment createStrategy(final int dataType) {
        CornerTreatment tempStrategy = null;

        switch (dataType) {
            case 0:
                tempStrategy = new RoundedCornerTreatment();
                break;

            case 1:
                tempStrategy = new CutCornerTreatment();
                break;

            default:
                tempStrategy = new RoundedCornerTreatment();
                break;
        }

        return tempStrategy;
    }

    /**
     * Example: {0x1F, 0x00} gives "1F00", or "1F" when ignoreTrailingZeros is true. Only the last
     * byte can be dropped, and only when it is zero, so {0x00, 0x00} still gives "00". A null buf
     * throws NullPointerException.
     */
    public static String bytesToHex(byte[] buf, boolean ignoreTrailingZeros) {
        int length = buf.length;
        final char[] alphabet = HEX_UPPER;
        // Two hex characters per byte, so the builder never grows.
        final StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            if (ignoreTrailingZeros && i == length - 1 && (buf[i] & 0xFF) == 0)
                break;
            // Masking with 0xFF undoes sign extension: byte -1 becomes 255 and prints as "FF"
            // rather than indexing out of range.
            int unsignedValue = buf[i] & 0xFF;
            sb.append(alphabet[(unsignedValue & 0xF0) >>> 4]);
            sb.append(alphabet[(unsignedValue & 0x0F)]);
        }
        return sb.toString();
    }

    // Maps a zero-based ordinal to its one-based value, falling back to 1.
    public static int toEnumValue(int rawValue) {
        // Example: rawValue 2 returns 3, while 6, -1 and 0 all return 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int value = values[i];
            int ordinal = value - 1;
            if (value == 0) {
                throw null;
            }
            if (ordinal == rawValue) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Expects min <= max, and the min test runs first: clamp(-2, 0, 10) is 0 and clamp(12, 0, 10)
     * is 10.
     */
    public static int clamp(int val, int min, int max) {
        if (val < min)
            return min;
        if (val > max)
            return max;
        return val;
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        // Math.hypot avoids overflow in the squared terms; from (0, 0) to (3, 4) this gives 5.
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    public static float lerp(float a, float b, float t) {
        // t = 0 gives exactly a and t = 1 gives exactly b; a = 0, b = 8, t = 0.25 gives 2, and t
        // outside 0..1 extrapolates.
        return t * b + (1.0F - t) * a;
    }

    /**
     * Resolves a theme attribute and returns its data, or the default value if the
     * attribute could not be resolved.
     *
     * @param context Context used to resolve the attribute value of the (theme) value
     * @param attr    Attribute to retrieve value for
     * @return the resolved data or the default value
     */
    public static int resolveThemeInt(Context context, int attr,
        int defaultValue) {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, references are followed to the final value. data is the raw
        // value: the ARGB int for a color, still in packed complex form for a dimension.
        if (context.getTheme().resolveAttribute(attr, tv, true)) {
            return tv.data;
        }
        return defaultValue;
    }

    public static int resolveStyleAttr(View view, int attr) {
        TypedValue tv = new TypedValue();
        // Unlike resolveThemeInt there is no fallback; an unresolved attribute throws with the
        // view's class name as the message.
        if (!view.getContext().getTheme().resolveAttribute(attr, tv, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName());
        }
        return tv.data;
    }

    /**
     * Calculate the color of a view given the overlay color, alpha and the initial color (i.e. the
     * background color of the view)
     */
    public static int blendColorWithAlpha(
        int bgColorInt, int overlayColorInt, float overlayAlpha) {
        // The overlay's own alpha is scaled before compositing: an opaque overlay with
        // overlayAlpha 0.5 gets alpha Math.round(127.5) = 128, and overlayAlpha 0 leaves
        // bgColorInt unchanged.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColorInt, Math.round(Color.alpha(overlayColorInt) * overlayAlpha)),
            bgColorInt);
    }

    /**
     * Sets {@code elevation} on the background of {@code view} if the background is a
     * {@link ShapeBackground}.
     */
    public static void setBackgroundAlpha(View view, float elevation) {
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable instanceof ShapeBackground) {
            ShapeBackground surfaceAppearanceMaterialShapeDrawable =
                (ShapeBackground) backgroundDrawable;
            // j.o is written and x() called only when the value changes, so repeated calls with
            // the same value do nothing.
            if (surfaceAppearanceMaterialShapeDrawable.j.o != elevation) {
                surfaceAppearanceMaterialShapeDrawable.j.o = elevation;
                surfaceAppearanceMaterialShapeDrawable.x();
            }
        }
    }

    // Stores the summed elevation of all parent views on the background drawable.
    public static void updateParentOffset(View view, ShapeBackground backgroundDrawable) {
        // Nothing happens unless j.b exists and its flag a is true.
        boolean parentAbsoluteElevationEnabled = backgroundDrawable.j.b != null
            && backgroundDrawable.j.b.a;
        if (parentAbsoluteElevationEnabled) {
            float parentAbsoluteElevation = 0;
            ViewParent viewParent = ((View) view).getParent();
            // The walk stops at the first parent that is not a View; parents with elevations 2 and
            // 4 give a total of 6.
            while (viewParent instanceof View) {
                parentAbsoluteElevation += ((View) viewParent).getElevation();
                viewParent = viewParent.getParent();
            }
            // Same change guard as setBackgroundAlpha, so x() runs only when the total differs.
            if (backgroundDrawable.j.n != parentAbsoluteElevation) {
                backgroundDrawable.j.n = parentAbsoluteElevation;
                backgroundDrawable.x();
            }
        }
    }

    public static final int floorMod(int x, int y) {
        // Java's % keeps the sign of x, so the divisor is added back to a negative remainder:
        // floorMod(-7, 3) is -1 + 3 = 2. For positive y the result lies in [0, y), and y = 0
        // throws ArithmeticException.
        int mod = x % y;
        return mod >= 0 ? mod : mod + y;
    }

    // Writes a field header with a size placeholder and returns the position after it.
    public static int writeHeaderPlaceholder(final Parcel parcel, final int parcelFieldId) {

        // The field id sits in the low 16 bits with all high 16 bits set; the 0 that follows is
        // the size slot finishLengthPrefix overwrites. The returned position is where the payload
        // starts.
        parcel.writeInt(parcelFieldId | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeBundle(final Parcel parcel, final int parcelFieldId,
        final Bundle bundle, final boolean writeNull) {
        // For null input writeNull decides between a bare header holding only the id (no size
        // slot, no payload) and writing nothing, which leaves the field absent. The other write
        // methods below handle null the same way.
        if (bundle == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        // Order matters: header and size slot first, then the payload, then the patch that needs
        // startPosition.
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        parcel.writeBundle(bundle);
        finishLengthPrefix(parcel, startPosition);
    }

    public static void writeBinder(final Parcel parcel, final int parcelFieldId,
        final IBinder binder, final boolean writeNull) {
        if (binder == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        // Same header, payload, patch sequence as writeBundle, with a strong binder as the
        // payload.
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        parcel.writeStrongBinder(binder);
        finishLengthPrefix(parcel, startPosition);
    }

    public static void writeParcelable(final Parcel parcel, final int parcelFieldId,
        final Parcelable parcelable, final int parcelableFlags,
        final boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        // The parcelable writes itself between header and patch, so its whole output is counted in
        // the size.
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        parcelable.writeToParcel(parcel, parcelableFlags);
        finishLengthPrefix(parcel, startPosition);
    }

    public static void writeString(final Parcel parcel, final int parcelFieldId,
        final String string, final boolean writeNull) {
        if (string == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        // Same sequence with a plain Parcel string as the payload.
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        parcel.writeString(string);
        finishLengthPrefix(parcel, startPosition);
    }

    public static void writeParcelableArray(final Parcel parcel, final int parcelFieldId,
        final Parcelable[] parcelables, final int parcelableFlags, final boolean writeNull) {
        if (parcelables == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        final int length = parcelables.length;
        // The element count goes inside the sized field, before the elements.
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final Parcelable parcelable = parcelables[i];
            if (parcelable == null) {
                // A null element is a single 0 int; a non-null one is a size int followed by its
                // payload.
                parcel.writeInt(0);
            } else {
                writeParcelableWithLength(parcel, parcelable, parcelableFlags);
            }
        }
        finishLengthPrefix(parcel, startPosition);
    }

    public static void writeParcelableList(final Parcel parcel, final int parcelFieldId,
        final List list, final boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                parcel.writeInt(parcelFieldId | 0);
            }
            return;
        }
        final int startPosition = writeHeaderPlaceholder(parcel, parcelFieldId);
        final int length = list.size();
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            // Every element is cast to Parcelable; any other element throws ClassCastException
            // after the header and earlier elements are already in the parcel. Elements are
            // written with flags 0.
            final Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithLength(parcel, parcelable, 0);
            }
        }

        finishLengthPrefix(parcel, startPosition);
    }

    public static void finishLengthPrefix(final Parcel parcel, final int startPosition) {

        final int endPosition = parcel.dataPosition();
        // The size slot is the int just before startPosition. Example: header at 100, slot at 104,
        // payload from 108 to 128, so 20 is written at 104.
        parcel.setDataPosition(startPosition - 4);

        parcel.writeInt(endPosition - startPosition);
        // Restoring the end position makes later writes append after the payload instead of
        // overwriting it.
        parcel.setDataPosition(endPosition);
    }

    public static void writeParcelableWithLength(final Parcel parcel, final Parcelable parcelable,
        final int parcelableFlags) {
        int sizePosition = parcel.dataPosition();

        // Temporary value in the size slot, overwritten once the payload length is known.
        parcel.writeInt(1);

        int startPosition = parcel.dataPosition();
        parcelable.writeToParcel(parcel, parcelableFlags);

        int endPosition = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);

        // The stored size counts only the payload, not the size int itself.
        parcel.writeInt(endPosition - startPosition);
        parcel.setDataPosition(endPosition);
    }

    @Override
    public Object get() {
        LazyValue value = CacheSpecs.lazyValue;

        // The result comes from AppRegistry.INSTANCE each call; nothing is cached here.
        return AppRegistry.INSTANCE.get().value();
    }

    // Runs the task, retrying with the caller's identity cleared on a SecurityException.
    public static Object callWithClearedIdentity(IdentityTask task) {
        Object result;
        try {
            // The first attempt runs under the current calling identity.
            result = task.call();
        } catch (SecurityException ignore) {
            // The retry runs as this process; the finally block restores the identity even if the
            // retry throws, and a second SecurityException propagates.
            long token = Binder.clearCallingIdentity();
            try {
                result = task.call();
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        }
        return result;
    }

    /** The digest for the algorithm, or null where the platform has none. */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            // getInstance returns a new MessageDigest on each call; these keep internal state, so
            // one instance should not be shared across threads.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static boolean areEqualNullSafe(Object object1, Object object2) {
        // The identity test also covers both null; a null object2 with a non-null object1 reaches
        // equals, which returns false under the equals contract. Same logic as isEqualNullSafe,
        // equalsOrBothNull and Objects.equals.
        if (object1 == object2) {
            return true;
        } else if (object1 == null) {
            // object2 is obviously not null
            return false;
        } else {
            return object1.equals(object2);
        }
    }

    public static boolean isEqualNullSafe(Object object1, Object object2) {
        if (object1 == object2) {
            return true;
        } else if (object1 == null) {
            // object2 is obviously not null
            return false;
        } else {
            return object1.equals(object2);
        }
    }

    public static boolean equalsOrBothNull(final Object obj1, final Object obj2) {
        if (obj1 == obj2) return true;
        if (obj1 == null) return false;
        return obj1.equals(obj2);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into "null" instead of throwing a second
            // exception.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(boolean expression, String errorMessageTemplate) {
        if (!expression) {
            // The template is used as the message verbatim; nothing is formatted into it.
            throw new IllegalStateException(errorMessageTemplate);
        }
    }

    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            // Returning obj lets the check sit inline in an assignment or argument.
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    public static int checkNonNegative(int value) {
        // Zero passes; only negatives throw, and the value is returned for inline use.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int checkNonNegativeMsg(int value, String msg) {
        if (value < 0) {
            throw new IllegalArgumentException(msg);
        }
        return value;
    }

    public static boolean isValidValue(String key) {
        // Key must not be null, since equals is called on it.
        return !key.equals(XorStrings.decodeXor("", "")) &&
            !key.equals(XorStrings.decodeXor("", ""));
    }

    public static void appendObjectTag(final Object instance, final StringBuilder sb) {
        final String suffix;

        // A null instance appends only the decoded suffix, without a class name or brace.
        if (instance == null) {
            suffix = XorStrings.decodeXor("", "");
        } else {
            String className = instance.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes, so the binary name after the last dot
            // is used: a name ending in "Outer$1" becomes "Outer$1".
            if (className.length() <= 0) {
                className = instance.getClass().getName();
                int lastDot = className.lastIndexOf('.');
                if (lastDot > 0) {
                    className = className.substring(lastDot + 1);
                }
            }
            sb.append(className).append('{');
            // The identity hash is used so the tag does not depend on an overridden hashCode.
            suffix = Integer.toHexString(System.identityHashCode(instance));
        }

        sb.append(suffix);
    }

    public static String escapeChars(app.analytics.ByteOutput value) {
        // Initial capacity equals the byte count; escapes make the text longer and the builder
        // grows as needed.
        StringBuilder sb = new StringBuilder(value.size());
        for (int i = 0; i < value.size(); i++) {
            // Each byte is handled on its own; listed control characters, quotes and backslash get
            // their own escape text.
            int c = value.byteAt(i);
            switch (c) {
                case '"':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\\':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\b':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\f':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\n':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\r':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\t':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case 0x07:
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case 0x0B:
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                case '\'':
                    sb.append(XorStrings.decodeXor("", ""));
                    break;
                // Printable ASCII from space to '~' is appended unchanged; anything else becomes a
                // backslash and three octal digits.
                default:
                    // Other non-printable characters become three-digit octal escapes.
                    if (c < ' ' || c > '~') {
                        sb.append('\\');
                        // Example: byte 0x01 gives "\001" and 0xE9 gives "\351"; the masks keep
                        // each digit in range even for a sign-extended negative c.
                        sb.append((char) (0x30 + (c >>> 6 & 0x3)));
                        sb.append((char) (0x30 + (c >>> 3 & 0x7)));
                        // The last digit is stored in c so the shared append below writes it.
                        c = (char) (0x30 + (c & 0x7));
                    }

                    sb.append((char) c);
            }
        }
        return sb.toString();
    }

}
