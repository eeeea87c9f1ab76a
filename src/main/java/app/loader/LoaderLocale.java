package app.loader;

/** Maps the reason the services app's verifier gives to a result code. */
public final class LoaderLocale {
    private LoaderLocale() {
    }

    /** Reasons count from 0 and codes from 1; a reason it does not know is code 1. */
    public static int toCode(int reason) {
        return reason < 0 ? 1 : reason + 1;
    }
}
