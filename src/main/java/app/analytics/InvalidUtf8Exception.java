package app.analytics;

import strings.StringResources;

public final class InvalidUtf8Exception extends IllegalArgumentException {

    public InvalidUtf8Exception(int i,int total) {
        super(StringResources.get("", "") + i + StringResources.get("", "") + total);
    }
}
