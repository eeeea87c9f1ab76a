package app.analytics;

import stringtable.StringResources;

public final class FeatureFlags2 implements FeatureGate {
  public static final FlagValue featureOne;
  public static final FlagValue featureTwo;

  static {
    FlagBuilder flags = new FlagBuilder(
            UriCache.buildContentUri(StringResources.decode("","")), true,
            false).withCached();
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""),
            true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    featureOne = flags.booleanFlag(StringResources.decode("",""), true);
    featureTwo = flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
    flags.booleanFlag(StringResources.decode("",""), true);
  }

  @Override
  public final boolean isActive() {
    return (Boolean) featureOne.get();
  }

  @Override
  public final boolean isReady() {
    return (Boolean) featureTwo.get();
  }
}
