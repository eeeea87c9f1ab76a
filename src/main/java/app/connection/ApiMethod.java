/*
 * Describes one client operation: which features it needs, whether auto-resolve applies and a
 * minimum version, with execute completing a TaskCompletionSource.
 */
package app.connection;

import app.availability.Feature;
import tasks.MemberRunnable;
import app.tasks.TaskCompletionSource;

import api.core.Api;

public abstract class ApiMethod<A extends Api.ClientBase, ResultT> {
  public final boolean autoResolve;
  public final Feature[] features;
  public final int minVersion;

  public ApiMethod(Feature[] features, boolean autoResolve, int minVersion) {
    boolean resolve;
    // autoResolve holds only with a non-null feature list; passing true with null features stores
    // false.
    if (features != null && autoResolve) {
      resolve = true;
    } else {
      resolve = false;
    }

    this.features = features;
    this.autoResolve = resolve;
    this.minVersion = minVersion;
  }

  public abstract void execute(A client, TaskCompletionSource<ResultT> completionSource);

  /**
   * Starts with autoResolve true; RemoteCallOperation reads remoteCallback's target as its
   * payload.
   */
  public static class Builder<A extends Api.ClientBase, ResultT> {
    public boolean autoResolve = true;
    public Feature[] features;
    public MemberRunnable remoteCallback;
  }
}
