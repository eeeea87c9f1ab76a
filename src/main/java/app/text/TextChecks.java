package app.text;

/** Checks on text values. */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when the text is null or holds only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
