package app.availability;

/** The answer of a signature check: whether the package is allowed, with a code, a message and a cause. */
public class ExpiryPolicyHalfHour {
    public static final ExpiryPolicyHalfHour ALLOWED = new ExpiryPolicyHalfHour(true, 1, null, null);

    public final boolean allowed;
    public final int code;
    public final String message;
    public final Exception cause;

    public ExpiryPolicyHalfHour(boolean allowed, int code, String message, Exception cause) {
        this.allowed = allowed;
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public static ExpiryPolicyHalfHour notAllowed(String message) {
        return new ExpiryPolicyHalfHour(false, 1, message, null);
    }

    public static ExpiryPolicyHalfHour notAllowedWithCause(String message, Exception cause) {
        return new ExpiryPolicyHalfHour(false, 1, message, cause);
    }

    public String getMessage() {
        return message;
    }
}
