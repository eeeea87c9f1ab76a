package app.service.remote;

/** The account accessor binder of a ServiceRequest (AccountService); its class holds only this value, read and unused. */
public final class AccountAccessor {
    public static final int DEFAULT_VALUE = 0;
}
