package app.service.remote;

import ipc.Stub;

public abstract class BaseClient extends Stub implements ClientApi {
   public static final int FLAG_NONE = 0;

   protected BaseClient() {
      super(null);
   }
}
