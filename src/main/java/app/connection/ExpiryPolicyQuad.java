package app.connection;

/** What the sign-in helper reports its result to: the ConnectionListener of the client it signs in for. */
public interface ExpiryPolicyQuad {
}
