/*
 * Singleton supplier whose get returns whether the component obtained from ComponentHolder reports
 * itself as secondary.
 */
package app.measurement;

import app.analytics.ComponentHolder;

public final class AccountValueSource
 implements Supplier {
 public static final AccountValueSource INSTANCE = new AccountValueSource();
 @Override
 public final Object get() {
  LazyValue spec = Constants.defaultSpec;
  return ComponentHolder.INSTANCE.get().isSecondary();
 }
}
