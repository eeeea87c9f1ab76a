/*
 * Validates and normalizes analytics names and parameter bundles, and holds helpers for ids,
 * version checks and callback replies. The validate*Name methods run three checks in order:
 * syntax, reserved names, then length in code points. Each returns 0 or the first error code.
 * filterParams, validateBundle and validateBundleValue walk bundle keys in sorted order and remove
 * rejected params. putErrorCodeIfAbsent and putErrorDetails record only the first error in the
 * bundle. The coerce* methods turn values into Long, Double, String or Bundle[], and putTypedValue
 * stores exactly those types. Shared state is a cached services version, a lazily made
 * SecureRandom and an id seed that onInit must set before nextUniqueId leaves its fallback path.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

import javax.security.auth.x500.X500Principal;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.analytics.BundleCallback;
import app.analytics.FlagRegistry;
import app.analytics.ViewUtils;
import app.availability.PlayServicesUtil;
import tasks.MemberRunnable;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;
import app.support.AppUtils;

/**
 * The inherited context field supplies the logger, config stores and application context used
 * throughout, and onInit and isEnabled override the initializer hooks.
 */
public final class MeasurementUtils extends LazyInitializer {

  /**
   * isAllowedParam tests every value against each of these three prefixes before any per-call
   * reserved list, so a prefixed name is rejected even when it appears in an allowed list.
   */
  public static final String[] RESERVED_PREFIXES =
      new String[] {
          XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")
      };

  public static final String[] RESERVED_NAMES =
      new String[] {
          XorStrings.decodeXor("", "")
      };

  /**
   * getSecureRandom creates this on first use, and the worker-thread check guards that call.
   */
  public SecureRandom secureRandom;
  /**
   * Zero means unseeded: nextUniqueId treats zero as "not initialized yet" and also uses this
   * object as its lock.
   */
  public final AtomicLong uniqueIdSeed;
  /**
   * Changed only in the unseeded branch of nextUniqueId, inside the lock on uniqueIdSeed, so each
   * fallback id gets a distinct offset.
   */
  public int eventCounter;
  /** Cached version code of the services package, divided by 1000. */
  public Integer apkVersion;

  /**
   * apkVersion starts null so the first getApkVersion call queries the package manager; the seed
   * starts at zero so ids use the fallback path until onInit runs.
   */
  public MeasurementUtils(MeasurementSystem context) {
    super(context);
    this.apkVersion = null;
    this.uniqueIdSeed = new AtomicLong(0L);
  }

  /**
   * Returns false for null or empty names without touching the prefix. The callers use a true
   * result to raise a value limit from 100 to 256 code points.
   */
  public static boolean hasReservedPrefix(String name) {
    return !TextUtils.isEmpty(name) && name.startsWith(XorStrings.decodeXor("", ""));
  }

  /**
   * Counts as public any name whose first character is not an underscore, plus one fixed
   * underscore-prefixed name. For example "level" gives true and "_x" gives false. The name must
   * not be empty, because charAt(0) would fail on an empty string.
   */
  public static boolean isNonPrivateName(String name) {
    Checks.checkNotEmpty(name);
    boolean check = name.charAt(0) != '_';
    if (!check) {
        check = name.equals(XorStrings.decodeXor("", ""));
    }
    return check;
  }

  /**
   * Looks up a receiver class inside the caller's own package with no extra flags. The result is
   * false when there is no PackageManager, when the component is not declared, or when its info
   * reports it disabled.
   */
  public static boolean isReceiverEnabled(Context c) {
    Checks.checkNotNull(c);
    try {
      PackageManager pm = c.getPackageManager();
      if (pm == null) {
        return false;
      }
      ActivityInfo receiverInfo =
          pm.getReceiverInfo(
              new ComponentName(c, XorStrings.decodeXor("", "")), 0);
      if (receiverInfo != null && receiverInfo.enabled) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Ignore
    }
    return false;
  }

  /**
   * The class name chosen depends on the API level, 24 and above versus below; the lookup itself
   * is shared with isServiceEnabled.
   */
  public static boolean isServiceEnabledForSdk(Context c) {
    Checks.checkNotNull(c);
    return isServiceEnabled(c,
            Build.VERSION.SDK_INT >= 24 ?
                    XorStrings.decodeXor("", "") :
                    XorStrings.decodeXor("", ""));
  }

  /**
   * First error wins. Bundle.getLong returns 0 for a missing key, so an absent key and a stored 0
   * both count as "no error yet". For example, a bundle already holding 3 keeps 3 when 14 arrives,
   * and the call returns false; only a write returns true.
   */
  public static final boolean putErrorCodeIfAbsent(Bundle bundle, int errorCode) {
    if (bundle == null) {
      return false;
    }
    long existingCode = bundle.getLong(XorStrings.decodeXor("", ""));
    if (existingCode == 0) {
      bundle.putLong(XorStrings.decodeXor("", ""), errorCode);
      return true;
    }
    return false;
  }

  /** Check whether an object is found in a given array. */
  public static boolean containsString(String object, String[] values) {
    // The comparison is null-safe, so a null object matches a null entry; the array itself must
    // not be null.
    Checks.checkNotNull(values);
    for (String value : values) {
      if (AppUtils.areEqualNullSafe(object, value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The same lookup as isReceiverEnabled but for services. A NameNotFoundException yields false,
   * and c is used without a null check.
   */
  public static boolean isServiceEnabled(Context c, String serviceName) {
    try {
      PackageManager pm = c.getPackageManager();
      if (pm == null) {
        return false;
      }
      ServiceInfo serviceInfo = pm.getServiceInfo(new ComponentName(c, serviceName), 0);
      if (serviceInfo != null && serviceInfo.enabled) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Ignore
    }
    return false;
  }

  /**
   * Convert the last eight bytes of the buffer to a long value, assuming big endian.
   */
  public static long bytesToLong(byte[] bytes) {
    // Reads at most the last eight bytes, walking from the end, so the final byte is least
    // significant. Shorter arrays are zero-extended. Masking with 0xFF keeps negative bytes from
    // sign-extending. For example {0x01, 0x02} gives 2 + (1 << 8) = 258.
    Checks.checkNotNull(bytes);
    int length = bytes.length;
    int shift = 0;
    Checks.checkState(length > 0);

    long val = 0;
    // The second condition stops after eight bytes, so any leading bytes of a longer array are
    // ignored.
    while (--length >= 0 && length >= bytes.length - 8) {
      val += (bytes[length] & 0xFFL) << shift;
      shift += 8;
    }

    return val;
  }

  /**
   * Returns a MessageDigest instance, or null if none could be created.
   */
  public static MessageDigest getDigest() {
    // Makes two attempts at the same algorithm and returns null only if both throw
    // NoSuchAlgorithmException.
    for (int i = 0; i < 2; i++) {
      try {
        MessageDigest digest = MessageDigest.getInstance(XorStrings.decodeXor("", ""));
        if (digest != null) {
          return digest;
        }
      } catch (NoSuchAlgorithmException e) {
        // Try again
      }
    }
    return null;
  }

  /** Convert iterables of conditional user properties to a list of bundles. */
  @SuppressWarnings("unchecked")
  public static ArrayList eventsToBundles(List conditionalEvents) {
    // A null list gives an empty list. Elements are cast to ConditionalEvent, so any other element
    // type fails with ClassCastException while iterating.
    if (conditionalEvents == null) {
      return new ArrayList<>(0);
    }

    ArrayList bundles = new ArrayList<>(conditionalEvents.size());
    for (ConditionalEvent conditionalEvent : (List<ConditionalEvent>) conditionalEvents) {
      Bundle bundle = new Bundle();
      bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.appId);
      bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.origin);
      bundle.putLong(XorStrings.decodeXor("", ""), conditionalEvent.creationTimestamp);
      bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.userProperty.name);
      // Each property value must be non-null, or the check below throws before the bundle is
      // added.
      Object value = conditionalEvent.userProperty.getValue();
      Checks.checkNotNull(value);
      ViewUtils.putBundleValue(bundle, value);
      bundle.putBoolean(XorStrings.decodeXor("", ""), conditionalEvent.active);
      // The optional events, trigger, timed-out, triggered and expired, are written only when
      // present, and their params only when those are set too.
      if (conditionalEvent.triggerEventName != null) {
        bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.triggerEventName);
      }
      if (conditionalEvent.timedOutEvent != null) {
        bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.timedOutEvent.name);
        if (conditionalEvent.timedOutEvent.params != null) {
          bundle.putBundle(
              XorStrings.decodeXor("", ""), conditionalEvent.timedOutEvent.params.getExtras());
        }
      }
      bundle.putLong(XorStrings.decodeXor("", ""), conditionalEvent.triggerTimeout);
      if (conditionalEvent.triggeredEvent != null) {
        bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.triggeredEvent.name);
        if (conditionalEvent.triggeredEvent.params != null) {
          bundle.putBundle(
              XorStrings.decodeXor("", ""), conditionalEvent.triggeredEvent.params.getExtras());
        }
      }
      bundle.putLong(XorStrings.decodeXor("", ""), conditionalEvent.userProperty.timestamp);
      bundle.putLong(XorStrings.decodeXor("", ""), conditionalEvent.timeToLive);
      if (conditionalEvent.expiredEvent != null) {
        bundle.putString(XorStrings.decodeXor("", ""), conditionalEvent.expiredEvent.name);
        if (conditionalEvent.expiredEvent.params != null) {
          bundle.putBundle(
              XorStrings.decodeXor("", ""), conditionalEvent.expiredEvent.params.getExtras());
        }
      }

      bundles.add(bundle);
    }
    return bundles;
  }

  /**
   * Put the event's values into the bundle unless they are already present; if overwrite is true,
   * existing values are replaced. With a null event and overwrite set, the values are removed.
   */
  public static void putConditionalProperty(
      TimedEvent conditionalEvent, Bundle bundle, boolean overwrite) {
    // This branch runs only when both arguments are non-null. It writes when the name key is
    // missing or overwrite is set, and a null name or origin removes that key instead of storing
    // null.
    if (bundle != null && conditionalEvent != null) {
      if (!bundle.containsKey(XorStrings.decodeXor("", "")) || overwrite) {
        String name = conditionalEvent.name;
        if (name != null) {
          bundle.putString(XorStrings.decodeXor("", ""), name);
        } else {
          bundle.remove(XorStrings.decodeXor("", ""));
        }
        String origin = conditionalEvent.origin;
        if (origin != null) {
          bundle.putString(XorStrings.decodeXor("", ""), origin);
        } else {
          bundle.remove(XorStrings.decodeXor("", ""));
        }
        bundle.putLong(XorStrings.decodeXor("", ""), conditionalEvent.timestamp);
        return;
      }
      overwrite = false;
    }

    // Clearing happens only for a null event with overwrite set; a null bundle or a false
    // overwrite leaves everything untouched.
    if (bundle != null && conditionalEvent == null && overwrite) {
      bundle.remove(XorStrings.decodeXor("", ""));
      bundle.remove(XorStrings.decodeXor("", ""));
      bundle.remove(XorStrings.decodeXor("", ""));
    }
  }

  /**
   * @return True if it was an array, bundle, or an array list.
   */
  public final boolean isArrayOrBundle(Object value) {
    // Bundle[] is a Parcelable[], so it matches as well, and any ArrayList matches whatever its
    // elements are.
    return value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle;
  }

  /**
   * Decides from the keys first and looks at the values only when a key is missing. Examples: keys
   * "a" and "b" give true whatever the values; with both keys empty, values "a" and "b" give true,
   * "a" and "" give false, and "" and "b" give true.
   */
  public final boolean isValueChanged(String key1, String key2, String value1, String value2) {
    boolean firstKeyEmpty = TextUtils.isEmpty(key1);
    boolean secondKeyEmpty = TextUtils.isEmpty(key2);

    // When both keys are present only they are compared, and the values are ignored.
    if (!firstKeyEmpty && !secondKeyEmpty) {
      Checks.checkNotNull(key1);
      return !key1.equals(key2);
    } else if (firstKeyEmpty && secondKeyEmpty) {
      // If either value is empty, the result is true exactly when the new value is non-empty.
      if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
        return !TextUtils.isEmpty(value2);
      }
      return !value1.equals(value2);
    } else if (!firstKeyEmpty) {
      // Only the first key is present: this counts as a change only if a non-empty second value
      // differs from the first or replaces an empty one.
      return !TextUtils.isEmpty(value2)
          && (TextUtils.isEmpty(value1) || !value1.equals(value2));
    } else {
      // Only the second key is present: an empty first value, or any difference, counts as a
      // change.
      return TextUtils.isEmpty(value1) || !value1.equals(value2);
    }
  }

  /**
   * Returns null for a null input. The pooled Parcel is recycled in the finally block even if
   * writeToParcel throws.
   */
  public final byte[] marshall(Parcelable value) {
    if (value == null) {
      return null;
    }

    Parcel parcel = Parcel.obtain();
    try {
      value.writeToParcel(parcel, 0);
      return parcel.marshall();
    } finally {
      parcel.recycle();
    }
  }

  /**
   * Three named params get 2048, 256 and 100 code points, and every other name gets 36.
   * coerceValueForKey and validateParamValue both take their limit from here.
   */
  public final int getMaxParamLength(String paramName) {
    if (XorStrings.decodeXor("", "").equals(paramName)) {
      return 2048;
    } else if (XorStrings.decodeXor("", "").equals(paramName)) {
      return 256;
    } else if (XorStrings.decodeXor("", "").equals(paramName)) {
      return 100;
    }
    return 36;
  }

  /**
   * Always reports enabled, whatever the configuration.
   */
  @Override
  public final boolean isEnabled() {
    return true;
  }

  /**
   * Returns the first failure: 2 for bad syntax, 13 for a reserved name, 2 again for more than 40
   * code points, or 0 if valid. A name in the first TableCodec table is reserved unless it is also
   * in the second table.
   */
  public final int validateEventName(String name) {
    if (!isValidEventName(XorStrings.decodeXor("", ""), name)) {
      return 2;
    } else if (!isAllowedParam(XorStrings.decodeXor("", ""), TableCodec.forwardTable, TableCodec.singleTable, name)) {
      return 13;
    } else if (!checkValueLength(XorStrings.decodeXor("", ""), 40,
            name)) {
      return 2;
    }
    return 0;
  }

  /**
   * Same sequence as validateEventName, but no reserved list is passed, so only the shared prefix
   * check can give 14; syntax and length failures give 3.
   */
  public final int validateUserPropertyName(String name) {
    if (!isValidEventName(XorStrings.decodeXor("", ""), name)) {
      return 3;
    } else if (!isAllowedParam(XorStrings.decodeXor("", ""), null, null, name)) {
      return 14;
    } else if (!checkValueLength(XorStrings.decodeXor("", ""), 40,
            name)) {
      return 3;
    }
    return 0;
  }

  /**
   * Uses the stricter isValidParamName, so a leading underscore fails here with 3 even though
   * validateUserPropertyName would accept it.
   */
  public final int validateParamName(String paramName) {
    if (!isValidParamName(XorStrings.decodeXor("", ""), paramName)) {
      return 3;
    } else if (!isAllowedParam(XorStrings.decodeXor("", ""), null, null,
            paramName)) {
      return 14;
    } else if (!checkValueLength(
        XorStrings.decodeXor("", ""),
            40,
        paramName)) {
      return 3;
    }
    return 0;
  }

  /**
   * Origins get their own reserved table, no allowed list and a 24 code point limit, with codes 6,
   * 15 and 6.
   */
  public final int validateOriginName(String origin) {
    if (!isValidEventName(XorStrings.decodeXor("", ""), origin)) {
      return 6;
    } else if (!isAllowedParam(XorStrings.decodeXor("", ""),
            StringTables.firstTable, null, origin)) {
      return 15;
    } else if (!checkValueLength(XorStrings.decodeXor("", ""), 24,
            origin)) {
      return 6;
    }
    return 0;
  }

  /**
   * Counts code points, not chars, so a surrogate pair counts once. For example "ab😀" is 4 chars
   * but 3 code points and passes a limit of 3. A null value is logged and fails.
   */
  public final boolean checkValueLength(String valueName, int maxLength, String value) {
    if (value == null) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    }

    if (value.codePointCount(0, value.length()) > maxLength) {
      context
          .getLogger()
          .errorDetails
          .logWithThreeValues(
              XorStrings.decodeXor("", ""),
              valueName,
              maxLength,
              value);
      return false;
    }
    return true;
  }

  /** Checks the format of the first id, or of the second one when the first is empty. */
  public final boolean isValidName(String primaryId, String secondaryId) {
    if (!TextUtils.isEmpty(primaryId)) {
      Checks.checkNotNull(primaryId);
      if (!primaryId.matches(XorStrings.decodeXor("", ""))) {
        if (context.isLoggingEnabled()) {
          context
              .getLogger()
              .errorDetails
              .logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(primaryId));
        }
        return false;
      }
    } else {
      if (TextUtils.isEmpty(secondaryId)) {
        if (context.isLoggingEnabled()) {
          context.getLogger().errorDetails.logMessage(XorStrings.decodeXor("", ""));
        }
        return false;
      }
      Checks.checkNotNull(secondaryId);
      if (!secondaryId.matches(XorStrings.decodeXor("", ""))) {
        context
            .getLogger()
            .errorDetails
            .logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(secondaryId));
        return false;
      }
    }
    return true;
  }

  /**
   * A null value fails. The reserved prefixes are checked on every call. A name in reservedNames
   * is rejected only if allowedNames is null or lacks it; a name in both lists passes.
   */
  public final boolean isAllowedParam(String valueName, String[] reservedNames, String[] allowedNames, String value) {
    if (value == null) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    }
    for (String reservedPrefix : RESERVED_PREFIXES) {
      // Names must not start with a reserved prefix
      if (value.startsWith(reservedPrefix)) {
        context
            .getLogger()
            .errorDetails
            .logWithTwoValues(XorStrings.decodeXor("", ""),
                valueName,
                value);
        return false;
      }
    }

    if (reservedNames != null && containsString(value, reservedNames)
        && (allowedNames == null || !containsString(value, allowedNames))) {
      context.getLogger().errorDetails.logWithTwoValues(XorStrings.decodeXor("", ""), valueName, value);
      return false;
    }
    return true;
  }

  /**
   * Null, boxed numbers and booleans always pass. Text is measured in code points against
   * maxLength, though the warning logs its UTF-16 length. Every other type returns false, which is
   * how validateBundleValue reaches its nested array and bundle handling.
   */
  public final boolean checkBundleValueLength(String paramType, String paramName, int maxLength, Object value) {
    if (value == null) {
      return true;
    }

    if (value instanceof Long
        || value instanceof Float
        || value instanceof Integer
        || value instanceof Byte
        || value instanceof Short
        || value instanceof Boolean
        || value instanceof Double) {
      return true;
    }

    if (value instanceof String || value instanceof Character || value instanceof CharSequence) {
      String stringVal = value.toString();
      if (stringVal.codePointCount(0, stringVal.length()) > maxLength) {
        context
            .getLogger()
            .warnDetails
            .logWithThreeValues(
                XorStrings.decodeXor("", ""),
                paramType,
                paramName,
                stringVal.length());
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * The first code point must be a letter or underscore, and the rest letters, digits or
   * underscores. The walk is by code point, so supplementary letters are accepted. Examples:
   * "_ab1" passes, while "1ab" and "a-b" fail. Null and empty are logged as separate failures.
   */
  public final boolean isValidEventName(String valueName, String value) {
    if (value == null) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    } else if (value.length() == 0) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    } else {
      int cp = value.codePointAt(0);
      if (!Character.isLetter(cp) && cp != '_') {
        context
            .getLogger()
            .errorDetails
            .logWithTwoValues(
                XorStrings.decodeXor("", ""),
                valueName,
                value);
        return false;
      }

      int charCount = Character.charCount(cp);
      int length = value.length();
      // Advances by Character.charCount so a surrogate pair is read as one code point rather than
      // two halves.
      while (charCount < length) {
        cp = value.codePointAt(charCount);
        if (cp != '_' && !Character.isLetterOrDigit(cp)) {
          context
              .getLogger()
              .errorDetails
              .logWithTwoValues(
                  XorStrings.decodeXor("", ""),
                  valueName,
                  value);
          return false;
        }
        charCount += Character.charCount(cp);
      }
      return true;
    }
  }

  /**
   * Same walk as isValidEventName except the first code point must be a letter, so "_x" fails
   * here.
   */
  public final boolean isValidParamName(String valueName, String value) {
    if (value == null) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    } else if (value.length() == 0) {
      context.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), valueName);
      return false;
    } else {
      int cp = value.codePointAt(0);
      if (!Character.isLetter(cp)) {
        context
            .getLogger()
            .errorDetails
            .logWithTwoValues(XorStrings.decodeXor("", ""), valueName, value);
        return false;
      }

      int charCount = Character.charCount(cp);
      int length = value.length();
      while (charCount < length) {
        cp = value.codePointAt(charCount);
        if (cp != '_' && !Character.isLetterOrDigit(cp)) {
          context
              .getLogger()
              .errorDetails
              .logWithTwoValues(
                  XorStrings.decodeXor("", ""),
                  valueName,
                  value);
          return false;
        }
        charCount += Character.charCount(cp);
      }
      return true;
    }
  }

  /**
   * Must run on the worker thread. It uses checkCallingOrSelfPermission through the provider's
   * context, so a permission held by the current process also counts; a denial is logged at debug
   * level.
   */
  public final boolean checkPermission(String permName) {
    checkOnWorkerThread();
    if (PackageInfoProvider.forContext(context.context).context.checkCallingOrSelfPermission(permName)
        == PackageManager.PERMISSION_GRANTED) {
      return true;
    }

    context.getLogger().debugLogger.logWithValue(XorStrings.decodeXor("", ""), permName);
    return false;
  }

  /**
   * Empty input returns false before the config store is consulted.
   */
  public final boolean matchesStoredValue(String str) {
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    return context.configStore.reflectLookup(XorStrings.decodeXor("", ""), "").equals(str);
  }

  /**
   * The parameter named context shadows the field, which is why the logging calls use
   * this.context. Only the first signature is parsed as an X.509 certificate, and its subject is
   * compared with a fixed principal. Certificate and lookup failures are logged.
   */
  public final boolean checkSignature(Context context, String packageName) {
    final X500Principal baseSignature =
        new X500Principal(XorStrings.decodeXor("", ""));
    X509Certificate cert;
    try {
      PackageManager packageManager = PackageInfoProvider.forContext(context).context.getPackageManager();
      PackageInfo info =
          packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      if (info != null && info.signatures != null && info.signatures.length > 0) {
        Signature signature = info.signatures[0];
        CertificateFactory certFactory =
            CertificateFactory.getInstance(XorStrings.decodeXor("", ""));
        InputStream bis = new ByteArrayInputStream(signature.toByteArray());
        cert = (X509Certificate) certFactory.generateCertificate(bis);
        return cert.getSubjectX500Principal().equals(baseSignature);
      }
      return true;
    } catch (CertificateException e) {
      this.context.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    } catch (PackageManager.NameNotFoundException e) {
      this.context.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
    return true;
  }

  /**
   * Both sides are in thousands of version code. For example, required 231100000 becomes 231100,
   * and a services version code of 231112345, cached as 231112, passes. Below the threshold the
   * result is true only when the job store explicitly reports the service unavailable; null or
   * true gives false.
   */
  public final boolean isAboveVersionThreshold(int required, boolean useCache) {
    Boolean isMonogle = context.getJobStore().serviceAvailable;
    if (getApkVersion() < required / 1000) {
      return isMonogle != null && !isMonogle;
    }
    return true;
  }

  /**
   * Runs on the worker thread. It draws a seed and retries once if it is zero. If it is still
   * zero, that is logged and zero is stored, so nextUniqueId stays on its fallback path.
   */
  @Override
  public final void onInit() {
    checkOnWorkerThread();
    SecureRandom localSecureRandom = new SecureRandom();
    long localRandomLong = localSecureRandom.nextLong();

    if (localRandomLong == 0) {
      localRandomLong = localSecureRandom.nextLong();
      if (localRandomLong == 0) {
        context.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
      }
    }

    uniqueIdSeed.set(localRandomLong);
  }

  /**
   * Computed once and then cached. A missing services package is logged and caches 0. The division
   * by 1000 turns, for example, 231112345 into 231112.
   */
  @EnsuresNonNull("this.apkVersion")
  public final int getApkVersion() {
    if (apkVersion == null) {
      Context appContext = context.context;
      int versionCode = 0;
      try {
        PackageInfo packageInfo =
            appContext.getPackageManager().getPackageInfo(PlayServicesUtil.playServicesPackageName, 0);
        versionCode = packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
      }
      apkVersion = versionCode / 1000;
    }
    return apkVersion;
  }

  /**
   * Once seeded, ids are consecutive counter values. A seed of -1 is swapped for 1 before the
   * increment, so 0, the unseeded marker, and -1 are never returned. For example, seed -2 returns
   * -2, and the next call returns 1. Before seeding, each id is a fresh time-seeded Random value
   * plus the counter.
   */
  public final long nextUniqueId() {
    long result = uniqueIdSeed.get();
    long fallbackId;
    synchronized (uniqueIdSeed) {
      if (result != 0L) {
        uniqueIdSeed.compareAndSet(-1L, 1L);
        return uniqueIdSeed.getAndIncrement();
      }
      // Not seeded yet: use a time-seeded random value plus a counter.
      long seed = System.nanoTime() ^ System.currentTimeMillis();
      fallbackId = new Random(seed).nextLong() + ++eventCounter;
    }
    return fallbackId;
  }

  /**
   * Reads seven query parameters, plus one more when altUrl is set, and returns null unless at
   * least one is non-empty. Opaque URIs skip the reads and end with null. An
   * UnsupportedOperationException is logged and also gives null.
   */
  public final Bundle bundleFromUri(Uri uri, boolean altUrl) {
    if (uri != null) {
      String firstValue = null;
      String secondValue = null;
      String thirdValue = null;
      String fourthValue = null;
      String fifthValue = null;
      String sixthValue = null;
      String seventhValue = null;
      String altValue = null;

      try {
        if (uri.isHierarchical()) {
          firstValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          secondValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          thirdValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          fourthValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          fifthValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          sixthValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          seventhValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          if (altUrl) {
            altValue = uri.getQueryParameter(XorStrings.decodeXor("", ""));
          }
        }
      } catch (UnsupportedOperationException e) {
        context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
        return null;
      }

      if (!TextUtils.isEmpty(firstValue)
          || !TextUtils.isEmpty(secondValue)
          || !TextUtils.isEmpty(thirdValue)
          || !TextUtils.isEmpty(fourthValue)
          || !TextUtils.isEmpty(fifthValue)
          || !TextUtils.isEmpty(sixthValue)
          || !TextUtils.isEmpty(seventhValue)
          || altUrl && !TextUtils.isEmpty(altValue)) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(firstValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), firstValue);
        }
        if (!TextUtils.isEmpty(secondValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), secondValue);
        }
        if (!TextUtils.isEmpty(thirdValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), thirdValue);
        }
        if (!TextUtils.isEmpty(fourthValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), fourthValue);
        }
        // The remaining parameters are read only after a primary value was found, which also means
        // the URI is hierarchical. They are copied when non-empty but never cause a bundle to be
        // built on their own.
        String firstExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(firstExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), firstExtra);
        }
        String secondExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(secondExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), secondExtra);
        }
        String thirdExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(thirdExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), thirdExtra);
        }
        String fourthExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(fourthExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), fourthExtra);
        }
        String fifthExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(fifthExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), fifthExtra);
        }
        if (!TextUtils.isEmpty(fifthValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), fifthValue);
        }
        if (!TextUtils.isEmpty(sixthValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), sixthValue);
        }
        String sixthExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(sixthExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), sixthExtra);
        }
        String seventhExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(seventhExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), seventhExtra);
        }
        String eighthExtra = uri.getQueryParameter(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty(eighthExtra)) {
          bundle.putString(XorStrings.decodeXor("", ""), eighthExtra);
        }
        if (!TextUtils.isEmpty(seventhValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), seventhValue);
        }
        if (altUrl && !TextUtils.isEmpty(altValue)) {
          bundle.putString(XorStrings.decodeXor("", ""), altValue);
        }
        return bundle;
      }
    }
    return null;
  }

  /**
   * Builds a new bundle and leaves the input unchanged; a null input gives an empty bundle. Each
   * value goes through coerceParamValue, and values that coerce to null are dropped with a
   * warning.
   */
  public final Bundle sanitizeBundle(Bundle paramBundle) {
    Bundle result = new Bundle();
    if (paramBundle != null) {
      for (String key : paramBundle.keySet()) {
        Object newVal = coerceParamValue(key, paramBundle.get(key));
        if (newVal == null) {
          context
              .getLogger()
              .warnDetails
              .logWithValue(
                  XorStrings.decodeXor("", ""),
                  context.dispatcherStore.formatParamName(key));
          continue;
        }
        putTypedValue(result, key, newVal);
      }
    }
    return result;
  }

  /**
   * Stores only Long, String, Double and Bundle[], the types the coerce methods produce. Anything
   * else is dropped, with a warning only when the key is non-null. A null bundle is ignored.
   */
  public final void putTypedValue(Bundle bundle, String key, Object newVal) {
    if (bundle == null) {
      return;
    }
    if (newVal instanceof Long) {
      bundle.putLong(key, (Long) newVal);
    } else if (newVal instanceof String) {
      bundle.putString(key, String.valueOf(newVal));
    } else if (newVal instanceof Double) {
      bundle.putDouble(key, (Double) newVal);
    } else if (newVal instanceof Bundle[]) {
      bundle.putParcelableArray(key, (Bundle[]) newVal);
    } else {
      if (key != null) {
        context
            .getLogger()
            .warnDetails
            .logWithTwoValues(
                XorStrings.decodeXor("", ""),
                context.dispatcherStore.formatParamName(key),
                newVal != null ? newVal.getClass().getSimpleName() : null);
      }
    }
  }

  /**
   * Builds an error bundle with the code, an optional name/value pair and sometimes a length, then
   * routes it by the reporter's kind. The reporter must be a MemberRunnable, or the cast fails.
   */
  public final void dispatchCallback(
      ConfigMarker reporter,
      String targetId,
      int errorCode,
      String paramName,
      String paramValue,
      int length) {
    Bundle bundle = new Bundle();
    putErrorCodeIfAbsent(bundle, errorCode);
    if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
      bundle.putString(paramName, paramValue);
    }
    // The length is attached only for codes 6, 7 and 2, which are the origin, value-length and
    // event-name failures produced in this class.
    if (errorCode == 6 || errorCode == 7 || errorCode == 2) {
      bundle.putLong(XorStrings.decodeXor("", ""), length);
    }
    XorStrings.decodeXor("", "");
    MemberRunnable callback = (MemberRunnable) reporter;
    switch (callback.kind) {
      case 6: {
        String eventName = XorStrings.decodeXor("", "");
        EventManager sink = (EventManager) callback.target;
        if (!TextUtils.isEmpty(targetId)) {
          XorStrings.decodeXor("", "");
          MeasurementSystem.getInstance();
          // This path always ends in a NullPointerException.
          throw null;
        }
        sink.logEvent(XorStrings.decodeXor("", ""), eventName, bundle);
        break;
      }
      default: {
        String eventName = XorStrings.decodeXor("", "");
        // Without a target id the event is only logged as an error, and only when the measurement
        // instance has an app config. With an id the bundle goes to the executor as an
        // EventLogTask.
        if (TextUtils.isEmpty(targetId)) {
          MeasurementSystem appContext = ((AppMeasurement) callback.target).appConfig;
          if (appContext != null) {
            appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), eventName);
          }
          break;
        }
        ((AppMeasurement) callback.target).getExecutor().execute(new EventLogTask(callback, targetId, bundle));
        break;
      }
    }
  }

  /**
   * Passes the bundle to the callback as is. A RemoteException is logged at warn level and not
   * rethrown, so a failed reply does not reach the caller.
   */
  public final void sendBundle(BundleCallback callback, Bundle bundle) {
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Wraps the flag under one fixed key and replies through the same logged-and-swallowed
   * RemoteException pattern as sendBundle.
   */
  public final void returnBoolean(BundleCallback callback, boolean z) {
    Bundle data = new Bundle();
    data.putBoolean(XorStrings.decodeXor("", ""), z);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(data);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Wraps the byte array under a fixed key; a null array is stored as given.
   */
  public final void sendBytes(BundleCallback callback, byte[] bArr) {
    Bundle bundle = new Bundle();
    bundle.putByteArray(XorStrings.decodeXor("", ""), bArr);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Sends a single int under a fixed key with the same error handling as the other send methods.
   */
  public final void sendInt(BundleCallback callback, int i) {
    Bundle bundle = new Bundle();
    bundle.putInt(XorStrings.decodeXor("", ""), i);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Sends a single long under a fixed key; delivery failures are only logged.
   */
  public final void sendLong(BundleCallback callback, long j) {
    Bundle bundle = new Bundle();
    bundle.putLong(XorStrings.decodeXor("", ""), j);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Sends a single string under a fixed key; a null string is stored as given.
   */
  public final void sendString(BundleCallback callback, String str) {
    Bundle bundle = new Bundle();
    bundle.putString(XorStrings.decodeXor("", ""), str);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }

  /**
   * Sends the list under a fixed key as a parcelable array list, so its elements must be
   * parcelable for the bundle to be written.
   */
  public final void sendParcelableArrayList(BundleCallback callback, ArrayList parcelableArrayList) {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(XorStrings.decodeXor("", ""),
            parcelableArrayList);
    try {
      // keeps the checked catch below legal (the callback is a binder proxy)
      if (false) {
        throw (RemoteException) null;
      }
      callback.onResult(bundle);
    } catch (RemoteException e) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), e);
    }
  }


  /**
   * Validates the params of a nested bundle in place: invalid params are removed and an error code
   * is recorded in the bundle.
   * removedParamList: keys in this list skip the name checks.
   * ignoreInternalCheck: skips the stricter param name check.
   */
  public final void validateBundle(
      String type,
      String name,
      String param,
      Bundle paramBundle,
      List removedParamList,
      boolean ignoreInternalCheck) {

    // A null nested bundle is a no-op.
    if (paramBundle == null) {
      return;
    }

    // The flag registry is loaded before the flag is read, here and again before the per-key flag
    // check below.
    FlagRegistry.ensureLoaded();
    int maxParamPerBundle;
    // The per-bundle limit is 35 only when the extended-limit flag matches and the services
    // version passes the threshold.
    if (context.configStore.context.configStore.checkValueMatches(
            /* value= */ null,
            CacheSpecs.EXTENDED_PARAM_LIMIT)
        && context.configStore.context.getUtils().isAboveVersionThreshold(231100000, true)) {
      maxParamPerBundle = 35;
    } else {
      maxParamPerBundle = 0;
    }

    int totalNonPrivateParams = 0;
    // Iterates a sorted copy of the keys. This makes removal during the loop possible and decides
    // deterministically which params survive a limit: the alphabetically first ones are kept.
    for (String paramKey : new TreeSet<>(paramBundle.keySet())) {
      int validationCode = 0;
      // Keys in removedParamList skip both name checks. ignoreInternalCheck skips only the
      // stricter param-name check.
      if (removedParamList == null || !removedParamList.contains(paramKey)) {
        if (!ignoreInternalCheck) {
          validationCode = validateParamName(paramKey);
        }
        if (validationCode == 0) {
          validationCode = validateUserPropertyName(paramKey);
        }
      }
      if (validationCode != 0) {
        // For code 3, the key is passed as the value so its length is recorded; other codes record
        // no length.
        this.putErrorDetails(
            paramBundle,
            validationCode,
            paramKey,
            ((validationCode == 3) ? paramKey : null));
        paramBundle.remove(paramKey);
        continue;
      }
      int result = 0;
      // Arrays and bundles inside a nested bundle are rejected with 22, so nesting stops at one
      // level.
      if (isArrayOrBundle(paramBundle.get(paramKey))) {
        context
            .getLogger()
            .warnDetails
            .logWithThreeValues(
                XorStrings.decodeXor("", ""),
                name,
                param,
                paramKey);
        result = 22;
      } else {
        // With parsingPublicApiData false, a value that fails the length check returns 4; for
        // example, text over 100 code points is removed.
        result = validateBundleValue(
                type,
                name,
                paramKey,
                paramBundle.get(paramKey),
                paramBundle,
                removedParamList,
                ignoreInternalCheck,
                /* parsingPublicApiData= */ false);
      }
      // One fixed key is never removed for a bad value, though it still goes through the counting
      // below.
      if (result != 0 && !XorStrings.decodeXor("", "").equals(paramKey)) {
        this.putErrorDetails(paramBundle, result, paramKey, paramBundle.get(paramKey));
        paramBundle.remove(paramKey);
      } else if (isNonPrivateName(paramKey)
          && !containsString(paramKey, TableData.fourthTable)) {
        totalNonPrivateParams++;
        if (isAboveVersionThreshold(231100000, true)) {
          if (totalNonPrivateParams > maxParamPerBundle) {
            int logReason = 23;
            FlagRegistry.ensureLoaded();
            if (context.configStore.checkValueMatches(
                /* value= */ null,
                CacheSpecs.EXTENDED_PARAM_LIMIT)) {
              context
                  .getLogger()
                  .errorDetails
                  .logWithTwoValues(
                      XorStrings.decodeXor("", "")
                          + maxParamPerBundle
                          + XorStrings.decodeXor("", ""),
                      context.dispatcherStore.formatName(name),
                      context.dispatcherStore.formatBundle(paramBundle));
              // Code 28 marks an overflow past the flag-enabled limit, and 23 marks the default
              // case; putErrorCodeIfAbsent keeps only the first of these.
              logReason = 28;
            } else {
              context
                  .getLogger()
                  .errorDetails
                  .logWithTwoValues(
                      XorStrings.decodeXor("", ""),
                      context.dispatcherStore.formatName(name),
                      context.dispatcherStore.formatBundle(paramBundle));
            }
            putErrorCodeIfAbsent(paramBundle, logReason);
            paramBundle.remove(paramKey);
          }
        } else {
          context
              .getLogger()
              .errorDetails
              .logWithTwoValues(
                  XorStrings.decodeXor("", ""),
                  context.dispatcherStore.formatName(name),
                  context.dispatcherStore.formatBundle(paramBundle));
          putErrorCodeIfAbsent(paramBundle, 23);
          paramBundle.remove(paramKey);
        }
      }
    }
  }

  /**
   * The && short-circuits, so only public names advance the count. Each public key after the first
   * maxParams in sorted order is removed, and the first removal stores code 5. For example, with
   * maxParams 25 and 27 public keys, the two alphabetically last are dropped.
   */
  public final void limitEventParams(EventParams event, int maxParams) {
    int paramCount = 0;
    for (String key : new TreeSet<>(event.params.keySet())) {
      if (isNonPrivateName(key) && ++paramCount > maxParams) {
        String message = XorStrings.decodeXor("", "") + maxParams
            + XorStrings.decodeXor("", "");
        context
            .getLogger()
            .errorDetails
            .logWithTwoValues(
                message,
                context.dispatcherStore.formatName(event.name),
                context.dispatcherStore.formatBundle(event.params));
        putErrorCodeIfAbsent(event.params, 5);
        event.params.remove(key);
      }
    }
  }

  /**
   * Reads from params but writes and removes only on the copy, so the caller's bundle keeps all
   * its keys. An event listed in the extra table is allowed array and bundle values, through the
   * parsingPublicApiData argument.
   */
  public final Bundle filterParams(String type, String name, Bundle params, List removedParams, boolean dropPrivate) {
    Bundle filteredParams = new Bundle(params);
    boolean isConfigDrivenServer = containsString(name, TableCodec.extraTable);
    int totalNonPrivateParams = 0;
    // The public-param limit comes from the config store, not a constant.
    int maxParamPerBundle = context.configStore.getThreadLimit();

    for (String paramKey : new TreeSet<>(params.keySet())) {
      int validationCode = 0;
      if (removedParams == null || !removedParams.contains(paramKey)) {
        if (!dropPrivate) {
          validationCode = validateParamName(paramKey);
        }
        if (validationCode == 0) {
          validationCode = validateUserPropertyName(paramKey);
        }
      }
      if (validationCode != 0) {
        this.putErrorDetails(
            filteredParams,
            validationCode,
            paramKey,
            ((validationCode == 3) ? paramKey : null));
        filteredParams.remove(paramKey);
        continue;
      }
      int result =
          validateBundleValue(
              type,
              name,
              paramKey,
              params.get(paramKey),
              filteredParams,
              removedParams,
              dropPrivate,
              isConfigDrivenServer);
      // Code 17 means an array was cut to 200 entries. The param is kept, the error is recorded
      // without a length, and it still counts toward the limit.
      if (result == 17) {
        this.putErrorDetails(filteredParams, result, paramKey, Boolean.FALSE);
      } else {
        if (result != 0 && !XorStrings.decodeXor("", "").equals(paramKey)) {
          // Code 21, an array not allowed for this event, is reported under the event name instead
          // of the param key.
          String errorKey = result == 21 ? name : paramKey;
          this.putErrorDetails(filteredParams, result, errorKey, params.get(paramKey));
          filteredParams.remove(paramKey);
          continue;
        }
      }
      if (isNonPrivateName(paramKey)) {
        totalNonPrivateParams++;
        // Each public param beyond the limit is removed, and the first such removal records code
        // 5.
        if (totalNonPrivateParams > maxParamPerBundle) {
          context
              .getLogger()
              .errorDetails
              .logWithTwoValues(
                  XorStrings.decodeXor("", "")
                      + maxParamPerBundle
                      + XorStrings.decodeXor("", ""),
                  context.dispatcherStore.formatName(name),
                  context.dispatcherStore.formatBundle(params));
          putErrorCodeIfAbsent(filteredParams, /* errorCode= */ 5);
          filteredParams.remove(paramKey);
        }
      }
    }
    return filteredParams;
  }

  /**
   * Returns an event for the given name and params, or null if the name is empty. Throws
   * IllegalArgumentException if the name is invalid. The params are filtered into a new bundle.
   * nonProxy: If set, the filtered params are also sanitized.
   */
  public final Event createEvent(
      String source,
      String name,
      Bundle params,
      String origin,
      long timestamp,
      boolean nonProxy) {
    // An empty name gives null. An invalid name is logged and throws IllegalArgumentException, so
    // callers must validate or catch.
    if (TextUtils.isEmpty(name)) {
      return null;
    }

    if (validateEventName(name) != 0) {
      context
          .getLogger()
          .errorLogger
          .logWithValue(
              XorStrings.decodeXor("", ""),
              context.dispatcherStore.formatName(name));
      throw new IllegalArgumentException();
    }
    // Works on a copy with the origin added under a fixed key. That key is exempted from the name
    // checks, and dropPrivate is set so the stricter param-name check is skipped.
    Bundle populatedParams = (params != null) ? new Bundle(params) : new Bundle();
    populatedParams.putString(XorStrings.decodeXor("", ""), origin);
    Bundle newParams =
        filterParams(source, name, populatedParams, Collections.singletonList(XorStrings.decodeXor("", "")), true);

    // When nonProxy is set, sanitizeBundle also coerces each value, for example Integer to Long
    // and Boolean to 1 or 0.
    Bundle trimmedParams = nonProxy ? sanitizeBundle(newParams) : newParams;
    return new Event(name, new EventParams2(trimmedParams), origin, timestamp);
  }

  /**
   * Returns 0 for valid, 17 for truncated, 20 when this key may not carry an array, 21 when arrays
   * are not allowed here, 25 when the services version is too old, and 4 for any other invalid
   * value. It must run on the worker thread.
   */
  public final int validateBundleValue(
      String type,
      String name,
      String key,
      Object value,
      Bundle paramsBuilder,
      List removedParams,
      boolean ignoreKeys,
      boolean parsingPublicApiData) {
    checkOnWorkerThread();
    int result = 0;
    if (isArrayOrBundle(value)) {
      if (parsingPublicApiData) {
        if (!containsString(key, TableData.thirdTable)) {
          return 20;
        }
        UploadClient jobStore = context.getJobStore();
        jobStore.checkOnWorkerThread();
        jobStore.checkInitialized();
        // 200900 is in the same thousands-of-version-code units as getApkVersion.
        if (jobStore.resolveServiceAvailability() && jobStore.context.getUtils().getApkVersion() < 200900) {
          return 25;
        }
        // Only the stored copy in paramsBuilder is truncated to the first 200 entries. For
        // example, 250 bundles become 200, and the method goes on with result 17.
        if (value instanceof Parcelable[] && ((Parcelable[]) value).length > 200) {
          context
              .getLogger()
              .warnDetails
              .logWithThreeValues(
                  XorStrings.decodeXor("", ""),
                  XorStrings.decodeXor("", ""),
                  key,
                  ((Parcelable[]) value).length);
          paramsBuilder.putParcelableArray(
              key, Arrays.copyOf((Parcelable[]) value, 200));
          result = 17;
        }
        if (value instanceof ArrayList && ((ArrayList) value).size() > 200) {
          context
              .getLogger()
              .warnDetails
              .logWithThreeValues(
                  XorStrings.decodeXor("", ""),
                  XorStrings.decodeXor("", ""),
                  key,
                  ((ArrayList) value).size());
          paramsBuilder.putParcelableArrayList(
              key, new ArrayList<>(((ArrayList) value).subList(0, 200)));
          result = 17;
        }
      } else {
        return 21;
      }
    }
    // For example, a key with a reserved prefix allows 256 code points, while an ordinary one
    // allows 100.
    int maxValueLength =
        (hasReservedPrefix(name) || hasReservedPrefix(key))
            ? 256
            : 100;
    // Scalars and short text return here, keeping a 17 from the truncation above. Arrays and
    // bundles always fail this check and continue to the nested validation.
    if (checkBundleValueLength(XorStrings.decodeXor("", ""), key, maxValueLength, value)) {
      return result;
    }
    // Nested bundles are validated in place through validateBundle. Any element that is not a
    // Bundle, and long text on this path, gives 4.
    if (parsingPublicApiData) {
      if (value instanceof Bundle) {
        validateBundle(
            type,
            name,
            key,
            (Bundle) value,
            removedParams,
            ignoreKeys);
      } else if (value instanceof Parcelable[]) {
        for (Parcelable parcelable : (Parcelable[]) value) {
          if (!(parcelable instanceof Bundle)) {
            context
                .getLogger()
                .warnDetails
                .logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    parcelable.getClass(),
                    key);
            return 4;
          }
          validateBundle(
              type,
              name,
              key,
              (Bundle) parcelable,
              removedParams,
              ignoreKeys);
        }
      } else if (value instanceof ArrayList) {
        for (Object obj : (ArrayList) value) {
          if (!(obj instanceof Bundle)) {
            context
                .getLogger()
                .warnDetails
                .logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    (obj != null) ? obj.getClass() : XorStrings.decodeXor("", ""),
                    key);
            return 4;
          }
          validateBundle(
              type,
              name,
              key,
              (Bundle) obj,
              removedParams,
              ignoreKeys);
        }
      } else {
        return 4;
      }
    } else {
      return 4;
    }
    return result;
  }

  /**
   * Clean param value and return a clean copy.
   */
  public final Object coerceParamValue(String key, Object value) {
    // One fixed key is truncated to 256 code points. For other keys, too-long text becomes null,
    // which sanitizeBundle then drops. Arrays of bundles are allowed in both cases.
    Object coerceValue;
    if (XorStrings.decodeXor("", "").equals(key)) {
      coerceValue =
          coerceValue(
              256,
              value,
              /* truncateString= */ true,
              /* allowArrayOrBundle= */ true);
    } else {
      int maxLength;
      if (hasReservedPrefix(key)) {
        maxLength = 256;
      } else {
        maxLength = 100;
      }

      coerceValue = coerceValue(maxLength, value, false, true);
    }

    return coerceValue;
  }

  /**
   * Clean param value and return a clean copy.
   */
  public final Object coerceValueForKey(String key, Object value) {
    // Same as coerceParamValue but with per-name limits from getMaxParamLength and with arrays not
    // allowed, so they coerce to null.
    int maxValueLength = getMaxParamLength(key);
    if (XorStrings.decodeXor("", "").equals(key)) {
      return coerceValue(maxValueLength, value, /* truncateString= */ true, /* allowArrayOrBundle= */ false);
    } else {
      return coerceValue(maxValueLength, value, false, false);
    }
  }

  /**
   * Widens Integer, Byte and Short to Long, and turns Boolean into 1 or 0. Float becomes double,
   * so 0.1f becomes 0.10000000149011612. Parcelable arrays keep only their Bundle elements that
   * are non-empty after sanitizing. ArrayList and other types give null.
   */
  public final Object coerceValue(
      int maxLength, Object value, boolean truncateString, boolean allowArrayOrBundle) {
    if (value == null) {
      return null;
    }

    if (value instanceof Long) {
      return value;
    } else if (value instanceof Double) {
      return value;
    } else if (value instanceof Integer) {
      return (long) (Integer) value;
    } else if (value instanceof Byte) {
      return (long) (Byte) value;
    } else if (value instanceof Short) {
      return (long) (Short) value;
    } else if (value instanceof Boolean) {
      return (Boolean) value ? 1L : 0L;
    } else if (value instanceof Float) {
      return ((Float) value).doubleValue();
    } else if (value instanceof String || value instanceof Character || value instanceof CharSequence) {
      return (truncateString(String.valueOf(value), maxLength, truncateString));
    } else if (allowArrayOrBundle && (value instanceof Bundle[] || value instanceof Parcelable[])) {
      ArrayList<Object> bundles = new ArrayList<>();
      for (Parcelable parcelable : (Parcelable[]) value) {
        if (parcelable instanceof Bundle) {
          Bundle bundle = sanitizeBundle((Bundle) parcelable);
          if (!bundle.isEmpty()) {
            bundles.add(bundle);
          }
        }
      }

      return bundles.toArray(new Bundle[bundles.size()]);
    }
    return null;
  }

  /**
   * Returns 0 or 7. The limit comes from getMaxParamLength, and any type other than text, numbers
   * and booleans fails.
   */
  public final int validateParamValue(String paramName, Object paramValue) {
    int result;
    if (XorStrings.decodeXor("", "").equals(paramName)) {
      result = checkBundleValueLength(XorStrings.decodeXor("", ""), paramName, getMaxParamLength(paramName),
              paramValue) ? 0 : 7;
    } else {
      result = checkBundleValueLength(XorStrings.decodeXor("", ""), paramName, getMaxParamLength(paramName),
              paramValue) ? 0 : 7;
    }
    return result;
  }

  /**
   * Adds the offset in milliseconds and divides into whole days since the epoch. For example,
   * 86399999 ms with a 1 minute offset gives (60000 + 86399999) / 86400000 = 1. Division truncates
   * toward zero.
   */
  public final long daysBetween(long currentTimeMillis, long offsetMinutes) {
    return (offsetMinutes * 60000L + currentTimeMillis) / 86400000L;
  }

  /** Adds the long value already stored in the bundle to the given value and stores the sum. */
  public final void incrementLongField(Bundle bundle, long value) {
    long existing = bundle.getLong(XorStrings.decodeXor("", ""));
    if (existing != 0L) {
      context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), existing);
    } else {
      existing = 0L;
    }
    long sum = value + existing;
    bundle.putLong(XorStrings.decodeXor("", ""), sum);
  }

  /**
   * Sixteen bytes from the worker-thread SecureRandom. BigInteger with signum 1 makes them a
   * non-negative 128-bit number, and Locale.US keeps the formatted digits ASCII.
   */
  public final String generateRandomId() {
    byte[] randomBytes = new byte[16];
    getSecureRandom().nextBytes(randomBytes);
    return String.format(Locale.US, XorStrings.decodeXor("", ""), new BigInteger(1, randomBytes));
  }

  /**
   * Counts and cuts by code point, so a surrogate pair is never split. For example, "abcdef" with
   * limit 4 and sanitize gives "abcd" plus a fixed suffix; without sanitize an over-long string
   * becomes null.
   */
  public final String truncateString(String str, int maxLength, boolean sanitize) {
    if (str == null) {
      return null;
    }

    if (str.codePointCount(0, str.length()) > maxLength) {
      return sanitize
          ? String.valueOf(str.substring(0, str.offsetByCodePoints(0, maxLength)))
              .concat(XorStrings.decodeXor("", ""))
          : null;
    }
    return str;
  }

  /**
   * Created on first use and reused after that, and it may only be called on the worker thread.
   */
  @EnsuresNonNull("this.secureRandom")
  public final SecureRandom getSecureRandom() {
    checkOnWorkerThread();
    if (secureRandom == null) {
      secureRandom = new SecureRandom();
    }
    return secureRandom;
  }

  /**
   * Details are written only when this call set the error code, so the key and length belong to
   * the first error. The key is cut to 40 code points. A length is stored only for text, in UTF-16
   * units; for example "hello" stores 5.
   */
  public final void putErrorDetails(Bundle bundle, int errorCode, String key, Object value) {
    if (putErrorCodeIfAbsent(bundle, errorCode)) {
      bundle.putString(
          XorStrings.decodeXor("",
                  ""),
          truncateString(key, 40, /* sanitize= */ true));
      if (value != null && (value instanceof String || value instanceof CharSequence)) {
        bundle.putLong(XorStrings.decodeXor("", ""),
                value.toString().length());
      }
    }
  }

  /**
   * Keys already in target win. Values go through putTypedValue, so types other than Long, String,
   * Double and Bundle[] are dropped with a warning. target must be non-null.
   */
  public final void putAllMissing(Bundle target, Bundle source) {
    if (source == null) {
      return;
    }

    for (String key : source.keySet()) {
      if (!target.containsKey(key)) {
        context.getUtils().putTypedValue(target, key, source.get(key));
      }
    }
  }

  /**
   * Every element is cast to Bundle, so any other Parcelable throws. Each bundle gets its own
   * count over sorted public keys outside the fourth table, and keys past the limit are removed
   * with code 28 when the flag argument is set, or 23 otherwise.
   */
  public final void limitNestedParams(Parcelable[] arr, int paramCountLimit, boolean cosIndexExpToErrorTable) {
    Checks.checkNotNull(arr);
    for (Parcelable item : arr) {
      Bundle bundle = (Bundle) item;
      int nestedBundleParamCount = 0;
      for (String key : new TreeSet<>(bundle.keySet())) {
        if (isNonPrivateName(key) && !containsString(key, TableData.fourthTable)
            && ++nestedBundleParamCount > paramCountLimit) {
          AppLogger logger = context.getLogger();
          int errorCode;
          if (cosIndexExpToErrorTable) {
            logger
                .errorDetails
                .logWithTwoValues(
                    XorStrings.decodeXor("", "")
                        + paramCountLimit
                        + XorStrings.decodeXor("", ""),
                    context.dispatcherStore.formatParamName(key),
                    context.dispatcherStore.formatBundle(bundle));
            errorCode = 28;
          } else {
            logger
                .errorDetails
                .logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    context.dispatcherStore.formatParamName(key),
                    context.dispatcherStore.formatBundle(bundle));
            errorCode = 23;
          }
          putErrorCodeIfAbsent(bundle, errorCode);
          bundle.remove(key);
        }
      }
    }
  }

    // Another name its callers use for coerceValueForKey(String, Object).
    public final Object checkParamValue(String key, Object value) {
        return coerceValueForKey(key, value);
    }

    // Another name its callers use for coerceParamValue(String, Object).
    public final Object sanitizeValue(String key, Object value) {
        return coerceParamValue(key, value);
    }

    // Another name its callers use for putTypedValue(Bundle, String, Object).
    public final void putParam(Bundle bundle, String key, Object value) {
        putTypedValue(bundle, key, value);
    }

    // Another name its callers use for putTypedValue(Bundle, String, Object).
    public final void replaceValue(Bundle bundle, String key, Object value) {
        putTypedValue(bundle, key, value);
    }

    // Another name its callers use for getSecureRandom().
    public final SecureRandom getRandom() {
        return getSecureRandom();
    }

    // Another name its callers use for getApkVersion().
    public final int getServiceVersion() {
        return getApkVersion();
    }

    // Another name its callers use for limitEventParams(EventParams, int).
    public final void limitBundleEntries(EventParams event, int maxParams) {
        limitEventParams(event, maxParams);
    }

    // Another name its callers use for hasReservedPrefix(String).
    public static boolean isReservedName(String name) {
        return hasReservedPrefix(name);
    }

    // Another name its callers use for !isNonPrivateName(String).
    public static boolean isInternalName(String name) {
        // True for underscore-prefixed names except the one name isNonPrivateName treats as
        // public.
        return !isNonPrivateName(name);
    }

    // Another name its callers use for generateRandomId().
    public final String nextId() {
        return generateRandomId();
    }

    // Another name its callers use for putAllMissing(Bundle, Bundle) (on the event's parameters).
    public final void putAllMissing(EventParams target, Bundle source) {
        putAllMissing(target.params, source);
    }
}
