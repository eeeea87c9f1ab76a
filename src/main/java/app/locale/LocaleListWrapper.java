package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/** The user's locales, most preferred first. */
public final class LocaleListWrapper {
    public final LocaleList list;
    private final Locale[] locales;

    public LocaleListWrapper(LocaleList list) {
        this.list = list;
        this.locales = null;
    }

    /** Before API 24, where there is no LocaleList. */
    public LocaleListWrapper(Locale... locales) {
        this.list = null;
        this.locales = locales;
    }

    public Locale get(int index) {
        return list != null ? list.get(index) : locales[index];
    }
}
