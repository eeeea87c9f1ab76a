/*
 * Registers a fixed set of boolean flags under one content URI when the class loads. It keeps two
 * of them and exposes their current values through the FeatureGate checks. Each call reads the
 * flag again rather than copying it once.
 */
package app.analytics;

import app.util.XorStrings;


public final class FeatureFlags2 implements FeatureGate {
  public static final FlagValue featureOne;
  public static final FlagValue featureTwo;

  static {
    // The flag names and the URI are built from XorStrings, and withCached() is applied to the
    // builder before any flag is added.
    FlagBuilder flags = new FlagBuilder(
            UriCache.buildContentUri(XorStrings.decodeXor("","")), true,
            false).withCached();
    // Every flag here is registered with a default of true, but this class reads only the two it
    // keeps in fields.
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""),
            true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    // The position of these two calls in the sequence sets which registered flags the fields refer
    // to.
    featureOne = flags.booleanFlag(XorStrings.decodeXor("",""), true);
    featureTwo = flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
    flags.booleanFlag(XorStrings.decodeXor("",""), true);
  }

  @Override
  public final boolean isActive() {
    // The value is fetched on every call and unboxed, so a null flag value would throw here.
    return (Boolean) featureOne.get();
  }

  @Override
  public final boolean isReady() {
    // This reads featureTwo, not featureOne, so the two checks can disagree.
    return (Boolean) featureTwo.get();
  }
}
