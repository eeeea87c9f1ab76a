package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/** The user's locales, most preferred first. */
public final class LocaleListWrapper {
    public final LocaleList list;

    public LocaleListWrapper(LocaleList list) {
        this.list = list;
    }

    public Locale get(int index) {
        return list.get(index);
    }
}
