/*
 * Creates threads with Executors.defaultThreadFactory and then renames each one, so every thread
 * from this factory gets the same fixed name.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** A {@link java.util.concurrent.ThreadFactory} which creates named threads. */
public final class NamedThreadFactory implements ThreadFactory {
  public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

  @Override
  public final Thread newThread(Runnable r) {
    Thread thread = defaultFactory.newThread(r);
    thread.setName(XorStrings.decodeXor("", ""));
    return thread;
  }
}
