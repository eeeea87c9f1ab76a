package app.tasks;

/**
 * Thrown by {@link Task#getResult()} when the task failed; its cause is the task's exception.
 */
public final class WrappedExecutionException extends RuntimeException {

    public WrappedExecutionException(Throwable cause) {
        super(cause);
    }
}
