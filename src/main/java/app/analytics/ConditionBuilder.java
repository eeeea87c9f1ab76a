/*
 * Builds Condition messages, starting from the shared default instance.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link Condition}. */
public final class ConditionBuilder extends MessageBuilder implements MessageSchema {
    public ConditionBuilder(LoaderLocale unused) {
        super(Condition.getDefaultInstance());
    }
}
