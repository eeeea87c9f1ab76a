package parcel;

/** The parcel reader (app.parcel.ParcelReader) as the services client names it, for its parse failure. */
public final class ParcelParser {
    private ParcelParser() {
    }

    /** A parcel that does not hold what its reader expects (ParcelReader.ParseException is the one thrown). */
    public static class ParseException extends RuntimeException {
        public ParseException(String message) {
            super(message);
        }
    }
}
