/*
 * Handler that runs ClientCallbacks messages on its looper and turns them into state changes and
 * listener calls. Each message carries a generation in arg1. When arg1 no longer matches
 * owner1.generation, messages 1, 2 and 7 have their task failed and released, and any other
 * message is dropped. Messages 1, 4, 5 and 7 also need a connecting owner, and message 2 needs a
 * connected one. Messages 3, 4 and 5 report a ConnectionResult to failureCallback, 6 reports a
 * suspension, and 1, 2 and 7 deliver their task's payload.
 */
package app.service.remote;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.XorStrings;
import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

import ipc.HandlerBase;

public final class ServiceHandler extends HandlerBase {
   public final ClientCallbacks owner1;

   public ServiceHandler(ClientCallbacks owner, Looper loop) {
      super(loop);
      this.owner1 = owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      // On a mismatch, handling ends here. A ListenerTask is still failed and released so that it
      // does not stay in owner1.pendingTasks.
      if (this.owner1.generation.get() != msg.arg1) {
         if (isCallbackMessage(msg)) {
            ListenerTask task = (ListenerTask)msg.obj;
            task.fail();
            task.release();
         }

      } else {
         label60: {
            int what = msg.what;
            // The labeled block filters by state: what 1, 4, 5 and 7 fall through to the
            // isConnecting check, and any other value breaks out and skips it.
            if (what != 1 && what != 7) {
               if (what == 4) {
                  Objects.requireNonNull(this.owner1);
               } else if (what != 5) {
                  break label60;
               }
            }

            // When the owner is not connecting, msg.obj is failed and released as a ListenerTask
            // and nothing else runs.
            if (!this.owner1.isConnecting()) {
               ListenerTask task = (ListenerTask)msg.obj;
               task.fail();
               task.release();
               return;
            }
         }

         int what = msg.what;
         if (what == 4) {
            // arg2 becomes the status code of the stored pendingResult, so message 4 with arg2 8
            // stores a result with code 8.
            this.owner1.pendingResult = new ConnectionResult(msg.arg2);
            // A retry moves the owner to state 3 only when shouldRetry agrees and retrying is
            // false. Otherwise the stored result is reported as a failure.
            if (ClientCallbacks.shouldRetry(this.owner1) && !this.owner1.retrying) {
               this.owner1.updateState(3, null);
            } else {
               ConnectionResult pending = this.owner1.pendingResult;
               ConnectionResult result = pending;
               if (pending == null) {
                  // The result was just stored, so this branch finds it set; the null case matters
                  // for message 5 below.
                  result = new ConnectionResult(8);
               }

               this.owner1.failureCallback.onFailure(result);
               Objects.requireNonNull(this.owner1);
               System.currentTimeMillis();
            }

         } else if (what == 5) {
            ConnectionResult pending = this.owner1.pendingResult;
            ConnectionResult result = pending;
            // pendingResult may be null, for example after ValidateCallback clears it on success.
            // A ConnectionResult with code 8 is then reported instead.
            if (pending == null) {
               result = new ConnectionResult(8);
            }

            this.owner1.failureCallback.onFailure(result);
            Objects.requireNonNull(this.owner1);
            System.currentTimeMillis();
         } else {
            if (what == 3) {
               var obj = msg.obj;
               PendingIntent intent;
               // A PendingIntent in obj travels with the status code from arg2; any other obj
               // leaves the result without one.
               if (obj instanceof PendingIntent) {
                  intent = (PendingIntent)obj;
               } else {
                  intent = null;
               }

               ConnectionResult result = new ConnectionResult(msg.arg2, intent);
               this.owner1.failureCallback.onFailure(result);
               Objects.requireNonNull(this.owner1);
               System.currentTimeMillis();
               return;
            }

            if (what == 6) {
               // The owner moves to state 5 and the connection callback hears of the suspension,
               // with arg2 as the cause (1 when posted by ServiceConnectionImpl). transitionState
               // from 5 to 1 runs last.
               this.owner1.updateState(5, null);
               ClientCallbacks.ConnectionCallback callback = this.owner1.connectionCallback;
               if (callback != null) {
                  callback.onConnectionSuspended(msg.arg2);
               }

               Objects.requireNonNull(this.owner1);
               System.currentTimeMillis();
               ClientCallbacks.transitionState(this.owner1, 5, 1, null);
               return;
            }

            // Message 2 needs a connected owner; without one, the task is failed and released
            // rather than delivered.
            if (what == 2 && !this.owner1.isConnected()) {
               ListenerTask task = (ListenerTask)msg.obj;
               task.fail();
               task.release();
               return;
            }

            if (isCallbackMessage(msg)) {
               ListenerTask task = (ListenerTask)msg.obj;
               Object payload;
               // The payload is read under the task lock. A task already marked delivered only
               // logs a warning here and is still handled.
               synchronized(task) {
                  payload = task.payload;
                  if (task.delivered) {
                     Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "") + task + XorStrings.decodeXor("", ""));
                  }
               }

               // A null payload, such as one already cleared by release, skips deliver but still
               // marks the task delivered and releases it.
               if (payload != null) {
                  try {
                     task.deliver(payload);
                  } catch (RuntimeException e) {
                     throw e;
                  }
               }

               synchronized(task) {
                  task.delivered = true;
               }

               task.release();
            } else {
               what = msg.what;
               // Any other what value that reaches here is logged with Log.wtf, with a fresh
               // Exception supplying the stack trace.
               Log.wtf(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "") + what, new Exception());
            }

         }
      }
   }

   public static final boolean isCallbackMessage(Message message) {
      int what = message.what;
      boolean result;
      // Only messages 1, 2 and 7 carry a ListenerTask in obj, which the callers cast without a
      // further check.
      if (what != 2 && what != 1 && what != 7) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }
}
