package app.analytics;

import app.util.XorStrings;

/** A factory for {@link Impl}s. */
public final class ImplFactory {

  public static final Impl fullImpl;
  public static final Impl liteImpl;

  static {
    // Loaded by reflection; stays null when the class is not available.
    Impl impl = null;
    try {
      impl = (Impl) Class.forName(XorStrings.decodeXor("", ""))
          .getDeclaredConstructor().newInstance();
    } catch (Exception e) {
    }
    fullImpl = impl;
    liteImpl = new Impl();
  }
}
