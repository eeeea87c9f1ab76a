/*
 * Maps a successful task's result to a further task to chain onto.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result);
}
