/*
 * Tracks in-flight pending results and task sources, each with a flag, in synchronized maps with
 * weak keys, so entries referenced nowhere else drop out. failAll fails every entry when all is
 * true, otherwise only entries flagged true, using the given status.
 */
package app.connection;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.core.ApiException;
import app.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public final class PendingOperations {
  public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
  public final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

  public final void failAll(boolean all, Status status) {
    HashMap results;
    // Copying under each map's lock allows iteration without concurrent changes and lets
    // completion listeners remove entries while failures are delivered.
    synchronized(this.pendingResults) {
      results = new HashMap(this.pendingResults);
    }

    HashMap tasks;
    synchronized(this.pendingTasks) {
      tasks = new HashMap(this.pendingTasks);
    }

    Iterator resultIterator = results.entrySet().iterator();

    while(resultIterator.hasNext()) {
      Entry entry = (Entry)resultIterator.next();
      if (all || (Boolean)entry.getValue()) {
        ((BasePendingResult)entry.getKey()).forceFailureUnlessReady(status);
      }
    }

    Iterator taskIterator = tasks.entrySet().iterator();

    while(taskIterator.hasNext()) {
      Entry entry = (Entry)taskIterator.next();
      if (all || (Boolean)entry.getValue()) {
        ((TaskCompletionSource)entry.getKey()).trySetException(new ApiException(status));
      }
    }

  }
}
