/*
 * Holds a grant state for each ConsentType in an EnumMap: granted, denied, or unset as null. It
 * can read that state from a Bundle or a compact string, combine two settings, and write the state
 * back out. In every comparison here an unset entry counts the same as a missing key, because
 * statusCode maps null to 0. Each combining method builds a new instance and leaves both inputs
 * unchanged.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
  /**
   * Both primary types are unset; fromBundle(null) also returns this shared instance.
   */
  public static final ConsentSettings DEFAULT = new ConsentSettings((Boolean) null, (Boolean) null);
  public final EnumMap<ConsentType, Boolean> settings;

  public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
    this.settings = new EnumMap<>(ConsentType.class);
    settings.put(ConsentType.AD_STORAGE, adStorage);
    settings.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
  }

  /**
   * Returns TRUE or FALSE only for the two exact strings compared below; null and any other string
   * give null, meaning unset.
   */
  public static Boolean parseBoolean(String str) {
    if (str == null) {
      return null;
    }
    if (str.equals(XorStrings.decodeXor("", ""))) {
      return Boolean.TRUE;
    } else if (str.equals(XorStrings.decodeXor("", ""))) {
      return Boolean.FALSE;
    } else {
      return null;
    }
  }

  /**
   * Copies the given map's entries into a fresh map, so later changes to the argument do not reach
   * this instance.
   */
  public ConsentSettings(EnumMap settings) {
    this.settings = new EnumMap<>(ConsentType.class);
    this.settings.putAll(settings);
  }

  public static ConsentSettings fromBundle(Bundle bundle) {
    if (bundle == null) {
      return DEFAULT;
    }
    EnumMap settings = new EnumMap<>(ConsentType.class);
    for (ConsentType consentType : ConsentType.values()) {
      settings.put(consentType, parseBoolean(bundle.getString(consentType.key)));
    }
    return new ConsentSettings(settings);
  }

  /**
   * Maps the three states to distinct ints, null to 0, true to 1 and false to 2, for equals and
   * hashCode.
   */
  public static final int statusCode(Boolean granted) {
    if (granted == null) {
      return 0;
    }
    return granted ? 1 : 2;
  }

  public static ConsentSettings fromString(String serializedValue) {
    EnumMap settings = new EnumMap(ConsentType.class);
    if (serializedValue != null) {
      // After a two-character prefix, one character per type: '1', '0' or '-'.
      for (int code = 0; code < 2; code++) {
        ConsentType consentType = ConsentType.PRIMARY_TYPES[code];
        int positionInSerialized = code + 2;
        // If the string is too short to reach a position, that type is left out of the map, and
        // any character other than '0' or '1' stores null. For example, a four-character string
        // ending in "1-" grants the first primary type and leaves the second unset.
        if (positionInSerialized < serializedValue.length()) {
          char serializedChar = serializedValue.charAt(positionInSerialized);
          Boolean granted = null;
          switch (serializedChar) {
            case '0':
              granted = Boolean.FALSE;
              break;
            case '1':
              granted = Boolean.TRUE;
              break;
          }
          settings.put(consentType, granted);
        }
      }
    }
    return new ConsentSettings(settings);
  }

  /**
   * Null means no opinion, so for one type TRUE and unset give TRUE, TRUE and FALSE give FALSE,
   * and unset and unset stay unset.
   */
  public ConsentSettings intersect(ConsentSettings consented) {
    EnumMap settings = new EnumMap<>(ConsentType.class);
    for (ConsentType consentType : ConsentType.values()) {
      Boolean consent1 = this.settings.get(consentType);
      Boolean consent2 = consented.settings.get(consentType);
      Boolean granted;
      if (consent1 == null) {
        granted = consent2;
      } else if (consent2 == null) {
        granted = consent1;
      } else {
        granted = consent1 && consent2;
      }
      settings.put(consentType, granted);
    }
    return new ConsentSettings(settings);
  }

  public static boolean isAtMost(int thisValue, int otherValue) {
    return thisValue <= otherValue;
  }

  /**
   * Checks every key present in this map, including keys mapped to null.
   */
  public boolean containsDenialOf(ConsentSettings otherSettings) {
    return hasDenialIn(otherSettings, settings.keySet().toArray(new ConsentType[0]));
  }

  public boolean hasDenialIn(
      ConsentSettings otherSettings, ConsentType... consentTypes) {
    // Returns true as soon as a listed type is denied here but granted or unset in the other
    // settings; a type denied on both sides does not count.
    for (ConsentType consentType : consentTypes) {
      Boolean granted1 = settings.get(consentType), granted2 = otherSettings.settings.get(consentType);
      if (granted1 == Boolean.FALSE && granted2 != Boolean.FALSE) {
        return true;
      }
    }
    return false;
  }

  /**
   * This instance's value wins wherever it is set, and the other's value fills only the unset
   * types, so the result depends on which side calls.
   */
  public ConsentSettings unionWith(ConsentSettings otherSettings) {
    EnumMap merged = new EnumMap<>(ConsentType.class);
    for (ConsentType consentType : ConsentType.values()) {
      Boolean granted1 = this.settings.get(consentType), granted2 = otherSettings.settings.get(consentType), granted;
      granted = granted1 != null ? granted1 : granted2;
      merged.put(consentType, granted);
    }
    return new ConsentSettings(merged);
  }

  public String toCode() {
    StringBuilder message = new StringBuilder(XorStrings.decodeXor("", ""));
    // Writes the two primary types after the prefix as '1', '0', or '-' for unset, the same
    // characters fromString interprets.
    for (int i = 0; i < 2; i++) {
      ConsentType consentType = ConsentType.PRIMARY_TYPES[i];
      Boolean consented = this.settings.get(consentType);
      char value = '-';
      if (consented != null) {
        value = consented ? '1' : '0';
      }
      message.append(value);
    }

    return message.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ConsentSettings)) {
      return false;
    }
    ConsentSettings setting = (ConsentSettings) obj;
    for (ConsentType type : ConsentType.values()) {
      // Because status codes are compared, an unset type is equal to one that is missing from the
      // map.
      if (statusCode(settings.get(type)) != statusCode(setting.settings.get(type))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from 17 and folds in the status code of each stored value, in enum order, with
    // multiplier 31.
    int hashCode = 17;
    for (Boolean granted : settings.values()) {
      hashCode = hashCode * 31 + statusCode(granted);
    }
    return hashCode;
  }

  public boolean isGranted(ConsentType typeToCheck) {
    Boolean granted = settings.get(typeToCheck);
    // An unset or missing type counts as granted; only an explicit FALSE denies.
    return granted == null || granted;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(XorStrings.decodeXor("", ""));
    boolean notFirstEntry = false;
    for (ConsentType key : ConsentType.values()) {
      if (notFirstEntry) {
        builder.append(XorStrings.decodeXor("", ""));
      }
      notFirstEntry = true;
      builder.append(key.name()).append(XorStrings.decodeXor("", "")).append(settings.get(key) != null ? (false == settings
              .get(key) ? XorStrings.decodeXor("", "") : XorStrings.decodeXor("", "")) : XorStrings.decodeXor("", ""));
    }
    return builder.toString();
  }

    // Another name its callers use for intersect(ConsentSettings).
    public ConsentSettings mergeWith(ConsentSettings other) {
        return intersect(other);
    }

    // Another name its callers use for intersect(ConsentSettings).
    public ConsentSettings merge(ConsentSettings other) {
        return intersect(other);
    }

    // Another name its callers use for isGranted(ConsentType).
    public boolean isAllowed(ConsentType type) {
        return isGranted(type);
    }

    // Another name its callers use for toCode().
    public String encode() {
        return toCode();
    }

    // Another name its callers use for isGranted(ConsentType).
    public boolean isEnabled(ConsentType type) {
        return isGranted(type);
    }
}
