package app.locale;

import java.util.Locale;

/** The locales a configuration asks for. */
public final class LocaleSet {
    public final LocaleListWrapper locales;

    public LocaleSet(LocaleListWrapper locales) {
        this.locales = locales;
    }

    /** Before API 24 a configuration has a single locale. */
    public static LocaleSet fromLocale(Locale locale) {
        return new LocaleSet(new LocaleListWrapper(locale));
    }
}
