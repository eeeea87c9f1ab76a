/*
 * Gathers unrelated static helpers and tables. The helpers cover binary search over sorted
 * primitive arrays, array-size rounding, lightness and luminance conversions for colors, padding
 * an AnimatorSet to the longest child, and typed Bundle reads and writes. It also holds
 * attribute-id arrays and color matrices as constants. Its instances act as CacheSource, Supplier
 * and UiCallback, with get reading a value through AppRegistry. A second constructor only writes
 * fields on a SwipeDismissBehavior.
 */
package app.analytics;

import app.util.XorStrings;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;

import color.ColorConversions;
import app.measurement.CacheSource;
import app.measurement.CacheSpecs;
import app.measurement.LazyValue;
import app.measurement.Supplier;
import ui.UiCallback;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.magic.relaxmind.amazing.R;

import java.util.List;

public class ViewUtils implements CacheSource, Supplier, UiCallback {

	public ViewUtils() {
	}

	@Override 
	public Object get() {
		// Reading the field makes sure CacheSpecs is initialized.
		LazyValue lazyValue = CacheSpecs.defaultValue;
		// CacheSpecs.defaultValue is read before the registry is consulted, so that class is
		// initialized before readValue runs.
		return AppRegistry.INSTANCE.get().readValue();
	}

	public void notImplemented() {
		// Throwing null raises a NullPointerException, so every call fails.
		throw null;
	}

	@Override
	public String getAttribute(final String provider, final String key) {
		// Returns null for every provider and key.
		return null;
	}

	/**
	 * volatile makes a write from one thread visible to readers on other threads.
	 */
	public static volatile BaseFeature sharedInstance;
	public static final ViewUtils defaultInstance = new ViewUtils();

	public static final ViewUtils secondaryInstance = new ViewUtils();

	/**
	 * Shared zero-length arrays that callers can use instead of allocating new empty ones.
	 */
	public static final int[] EMPTY_INT_ARRAY = new int[0];
	public static final long[] EMPTY_LONG_ARRAY = new long[0];
	public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

	public static final int[] RECYCLER_VIEW_ATTRS = new int[] {
			android.R.attr.orientation, android.R.attr.clipToPadding,
			android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
			R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
			R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd };

	public static final int[] COLOR_ATTRS = new int[] { android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
			R.attr.alpha, R.attr.lStar };

	public static final int[] FONT_PROVIDER_ATTRS = new int[] { R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
			R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery,
			R.attr.fontProviderSystemFontFamily };

	public static final int[] FONT_FAMILY_ATTRS = new int[] {
			android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
			android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
			R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex };

	public static final int[] GRADIENT_COLOR_ATTRS = new int[] {
			android.R.attr.startColor, android.R.attr.endColor,
			android.R.attr.type, android.R.attr.centerX,
			android.R.attr.centerY, android.R.attr.gradientRadius,
			android.R.attr.tileMode, android.R.attr.centerColor,
			android.R.attr.startX, android.R.attr.startY,
			android.R.attr.endX, android.R.attr.endY };

	public static final int[] COLOR_STOP_ATTRS = new int[] { android.R.attr.color,
			android.R.attr.offset };

	public static final float[][] CONE_RESPONSE_MATRIX = new float[][] {
			{ 0.401288f, 0.650173f, -0.051461f },
			{ -0.250268f, 1.204414f, 0.045854f },
			{ -0.002079f, 0.048952f, 0.953127f } };

	public static final float[][] CONE_RESPONSE_INVERSE_MATRIX = new float[][] {
			{ 1.8620678f, -1.0112547f, 0.14918678f },
			{ 0.38752654f, 0.62144744f, -0.00897398f },
			{ -0.0158415f, -0.03412294f, 1.0499644f } };

	/**
	 * lstarToArgb multiplies its x, y and z values by these three entries, in this order.
	 */
	public static final float[] WHITE_POINT = new float[] { 95.047f, 100.0f, 108.883f };

	public static final float[][] RGB_TO_XYZ_MATRIX = new float[][] {
			{ 0.41233894f, 0.35762063f, 0.18051042f },
			{ 0.2126f, 0.7152f, 0.0722f },
			{ 0.01932141f, 0.11916382f, 0.9503448f } };

	/**
	 * Writes three fields on the given behavior, two of them from helper calls with 0.1 and 0.6
	 * between bounds 0 and 1; the new ViewUtils keeps no state of its own.
	 */
	public ViewUtils(SwipeDismissBehavior instance) {
		instance.e = SwipeDismissBehavior.t(0F, 0.1f, 1F);
		instance.f = SwipeDismissBehavior.t(0F, 0.6f, 1F);
		instance.c = 0;
	}

	/**
	 * Searches the first array_size entries, which must be sorted ascending. It returns a matching
	 * index or the complement of the insertion point. Example with {2,5,9} and target 6: mid 1
	 * sees 5 so lo becomes 2, mid 2 sees 9 so hi becomes 1, the loop ends, and the result is ~2 =
	 * -3. With duplicates, any matching index may be returned.
	 */
	public static int binarySearchInt(int[] array, int array_size, int i) {
		int lo = 0;
		int hi = array_size - 1;

		while (lo <= hi) {
			// The unsigned shift halves the sum correctly even if lo + hi overflows int.
			final int mid = (lo + hi) >>> 1;
			final int midVal = array[mid];

			if (midVal < i) {
				lo = mid + 1;
			} else if (midVal > i) {
				hi = mid - 1;
			} else {
				return mid; // value found
			}
		}
		// ~lo is negative for every lo of 0 or more, so a negative result always means not found,
		// and ~result recovers the insertion point; for an empty range the result is -1.
		return ~lo; // value not present
	}

	/**
	 * Same contract as binarySearchInt for long values: a match index, or the complement of the
	 * insertion point when the value is absent.
	 */
	public static int binarySearchLong(long[] array, int array_size, long i) {
		int lo = 0;
		int hi = array_size - 1;
		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final long midVal = array[mid];
			if (midVal < i) {
				lo = mid + 1;
			} else if (midVal > i) {
				hi = mid - 1;
			} else {
				return mid; // value found
			}
		}
		return ~lo; // value not present
	}

	/**
	 * Two nulls or the same reference are equal, and a null first argument against anything else
	 * is not. Otherwise the result is object.equals(obj2).
	 */
	public static boolean equalsNullable(Object object, Object obj2) {
		if (object == obj2) {
			return true;
		}
		if (object == null || !object.equals(obj2)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the smallest value of the form 2^j - 12, for j from 4 to 31, that is at least i. For
	 * example, 20 returns 20 (j = 5) and 21 returns 52 (j = 6). Any i of 4 or less, including
	 * negatives, gives 4.
	 */
	public static int nextArraySize(int i) {
		for (int j = 4; j < 32; j++) {
			final int value = 1 << j;
			// At j = 31, 1 << 31 is negative and subtracting 12 wraps to 2147483636, so only
			// inputs above that fall through unchanged.
			final int inner_value = value - 12;
			if (i <= inner_value) {
				return inner_value;
			}
		}
		// Reached only when i exceeds every candidate, and then i is returned as given.
		return i;
	}

	/**
	 * Converts an int count to bytes at 4 each, rounds, and converts back. For example, 5 gives
	 * 20, then 20, then 5; 6 gives 24, then 52, then 13. Very large counts overflow in i * 4.
	 */
	public static int idealIntArraySize(int i) {
		return nextArraySize(i * 4) / 4;
	}

	/**
	 * Same rounding at 8 bytes per long; for example, 3 gives 24, then 52, then 6.
	 */
	public static int idealLongArraySize(int i) {
		return nextArraySize(i * 8) / 8;
	}

	/**
	 * Lightness below 1 yields opaque black and above 99 opaque white. Otherwise x, y and z are
	 * each derived from (lstar + 16) / 116, scaled by WHITE_POINT, and converted to ARGB by
	 * ColorConversions.
	 */
	public static int lstarToArgb(float lstar) {
		if (lstar < 1f) {
			return 0xFF000000;
		}
		if (lstar > 99f) {
			return 0xFFFFFFFF;
		}
		final float y = (lstar + 16f) / 116f;
		// The y term chooses its branch by lightness: the cube above 8, and the linear lstar /
		// 903.2963 at or below 8.
		final float yValue = lstar > 8f ? y * y * y : (lstar / 903.2963f);
		final float x = (lstar + 16f) / 116f;
		// x and z instead choose their branch by comparing the cube itself against the threshold
		// constant.
		final float xValue = x * x * x > 0.008856452f ? x * x * x : ((x * (116f) - 16f) / 903.2963f);
		final float z = (lstar + 16f) / 116f;
		final float zValue = z * z * z > 0.008856452f ? z * z * z : ((z * (116f) - 16f) / 903.2963f);
		final float[] whitePoint = new float[] {
				xValue * WHITE_POINT[0],
				yValue * WHITE_POINT[1],
				zValue * WHITE_POINT[2] };
		return ColorConversions.xyzToArgb(whitePoint[0], whitePoint[1], whitePoint[2]);
	}

	/**
	 * Maps an 8-bit channel value to a 0 to 100 scale. For example, 0 gives 0, and 255 gives 1.0,
	 * then (1.055 / 1.055)^2.4 = 1, then 100.
	 */
	public static float channelToLuminance(int channel) {
		float normalizedChannel = channel / 255f;
		// Normalized values up to 0.04045 are divided by 12.92; larger ones are offset, divided by
		// 1.055, and raised to 2.4, where the long literal is float 2.4 widened to double.
		return 100f
				* (normalizedChannel <= 0.04045f ? normalizedChannel / 12.92f : ((float) Math
						.pow((normalizedChannel + 0.055f) / 1.055f, 2.4000000953674316f)));
	}

	/**
	 * Finds the latest end time, start delay plus duration, across the animators, then plays them
	 * together with a filler of that length. Example: delays 100 and 0 with durations 200 and 250
	 * give end times 300 and 250, so the filler lasts 300.
	 */
	public static void playTogetherWithDelay(AnimatorSet animatorset, List animators) {
		long maxDuration = 0L;
		int listSize = animators.size();
		for (int i = 0; i < listSize; i++) {
			final Animator a = (Animator) animators.get(i);
			final long delay = a.getStartDelay();
			final long endTime = delay + a.getDuration();
			if (endTime > maxDuration) {
				maxDuration = endTime;
			}
		}
		// Animates from 0 to 0, so the filler changes nothing and only stretches the set to
		// maxDuration; an empty list gets a zero-length filler.
		Animator dummy = ValueAnimator.ofInt(0, 0);
		dummy.setDuration(maxDuration);
		// The caller's list is modified in place, so it must support add.
		animators.add(0, dummy);
		animatorset.playTogether(animators);
	}

	/**
	 * Converts lightness to Y on a 0 to 100 scale. For example, L = 50 gives (66 / 116)^3 ≈
	 * 0.1842, so Y ≈ 18.42; at 8 or below, L / 903.2963 is used instead.
	 */
	public static float lstarToY(float lstar) {
		final double lstardbl = lstar;
		return 100f * (float) ((lstar > 8f) ? Math.pow((lstardbl + 16) / 116, 3) : ((lstar / 903.2963f)));
	}

	/**
	 * Shifts inputs 0 through 4 up by one to 1 through 5, and sends any other input, including 5
	 * and negatives, to 0.
	 */
	public static int remapIndex(int x) {
		int index;
		switch (x) {
			case 1:
				index = 2;
				break;
			case 2:
				index = 3;
				break;
			case 3:
				index = 4;
				break;
			case 4:
				index = 5;
				break;
			case 0:
				index = 1;
				break;
			default:
				index = 0;
				break;
		}
		return index;
	}

	/**
	 * Returns the stored value, or defaultVal when the key is missing or holds null; the default
	 * itself is never type-checked.
	 */
	public static Object getBundleValue(Bundle paramBundle, final String key,
			final Class valueClass, final Object defaultVal) {
		Object obj = paramBundle.get(key);
		if (obj == null) {
			obj = defaultVal;
		} else {
			// isAssignableFrom also accepts subclasses of valueClass; any other type throws with
			// the key and both class names.
			if (!valueClass.isAssignableFrom(obj.getClass())) {
				throw new IllegalStateException(
						String.format(
								XorStrings.decodeXor("",
										""),
								key, valueClass.getCanonicalName(), obj.getClass().getCanonicalName()));
			}
		}

		return obj;
	}

	/**
	 * Stores a Double or a Long with its own typed put, each under a decoded key; anything else is
	 * stored as its string form.
	 */
	public static void putBundleValue(Bundle bundle, Object paramObject) {
		if (paramObject instanceof Double) {
			bundle.putDouble(XorStrings.decodeXor("", ""),
					((Double) paramObject).doubleValue());
			return;
		}
		if (paramObject instanceof Long) {
			bundle.putLong(XorStrings.decodeXor("", ""),
					((Long) paramObject).longValue());
			return;
		}
		// A null paramObject fails both instanceof tests and throws NullPointerException at
		// toString.
		bundle.putString(XorStrings.decodeXor("", ""), paramObject.toString());
	}

}
