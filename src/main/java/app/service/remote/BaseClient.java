/*
 * Abstract binder-side base for ClientApi implementations; its constructor passes null to
 * StubBinder.
 */
package app.service.remote;

import app.analytics.StubBinder;

public abstract class BaseClient extends StubBinder implements ClientApi {
   public static final int FLAG_NONE = 0;

   protected BaseClient() {
      super(null);
   }
}
