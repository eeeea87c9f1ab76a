/*
 * Base for work queued on a ClientCallbacks owner. Subclasses supply deliver and fail, and release
 * clears the payload and drops the task from the owner's pendingTasks.
 */
package app.service.remote;

public abstract class ListenerTask {
   public final ClientCallbacks owner;
   public Object payload;
   public boolean delivered;

   public ListenerTask(ClientCallbacks owner, Object value) {
      this.owner = owner;
      this.payload = value;
      this.delivered = false;
   }

   public abstract void deliver(Object object);

   public abstract void fail();

   public final void release() {
      // The payload is cleared under the task's own lock before the owner's list lock is taken, so
      // the two locks are never held together.
      synchronized(this) {
         this.payload = null;
      }

      synchronized(this.owner.pendingTasks) {
         this.owner.pendingTasks.remove(this);
      }
   }
}
