package app.analytics;

import android.net.Uri;

import text.StringDecoder;

public final class ExperimentFlags implements ExperimentFlagsApi {

    public static final FlagValue flag;

    static {
        Uri uriBuildContentUri = UriCache.buildContentUri(StringDecoder.decode("", ""));
        flag = new FlagBuilder(uriBuildContentUri, false, true).booleanFlag(StringDecoder.decode("", ""), false);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isFlagSet() {
        return ((Boolean) flag.get()).booleanValue();
    }
}
