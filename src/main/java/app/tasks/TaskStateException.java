/*
 * An IllegalStateException subtype built from a message and a cause; it adds no behaviour of its
 * own.
 */
package app.tasks;

public final class TaskStateException extends IllegalStateException {
    public static final int DEFAULT_CODE = 0;

    public TaskStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
