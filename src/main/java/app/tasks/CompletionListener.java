/*
 * Combines the success, failure and cancellation listeners so one object can receive any outcome.
 */
package app.tasks;

public interface CompletionListener<T> extends OnSuccessListener<T>, OnFailureListener, OnCanceledListener { }
