package app.policy;

/** How an API's calls turn a failed status into an exception (ListenerApiCall.onStatus): the one way there is. */
public final class ExpiryPolicyNone {
}
