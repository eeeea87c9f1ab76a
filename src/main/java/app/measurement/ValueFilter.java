/*
 * Evaluates one audience filter condition against a single property record and stores the outcome
 * in the BaseRule fields evaluated, matched, value and timestamp. The record's value is checked by
 * type in a fixed order: duration first, then ratio, then category. Each is compared with the
 * number or string filter carried by the config's Condition, and the result may then be negated.
 * The scope flags from the config decide whether the check runs at all in a session-scoped pass,
 * whether the match is stored, and which field receives the event time.
 */
package app.measurement;

import app.util.XorStrings;
import java.math.BigDecimal;

import app.analytics.ApiSettings;
import app.analytics.Condition;
import app.analytics.EventRecord2;
import app.analytics.ExpiryPolicyPrimeX;
import app.analytics.ProtoEventRecord;

public final class ValueFilter extends BaseRule
{

    /**
     * Provides the measurement context used here for settings, logging and name formatting.
     */
    public final SyncStore owner;
    public final ExpiryPolicyPrimeX config;

    public ValueFilter(SyncStore store, String appId, int filterId, ExpiryPolicyPrimeX filterConfig)
    {
        super(appId, filterId);
        owner = store;
        config = filterConfig;
    }

    /**
     * Reports the config's filter id, not the filterId handed to the constructor.
     */
    @Override
    public final int getFilterId()
    {
        return config.getFilterId();
    }

    /**
     * Fixed answers: false here, true for isPropertyScoped below.
     */
    @Override
    public final boolean hasCountFilter()
    {
        return false;
    }

    @Override
    public final boolean isPropertyScoped()
    {
        return true;
    }

    /**
     * Returns false only when no comparison produced a result; every other path returns true,
     * including the session-scope skip, which records nothing.
     */
    public final boolean evaluateCondition(Long timestampOverride, Long sessionTimestamp, ProtoEventRecord product, boolean sessionScope)
    {
        Boolean result;
        result = null;
        // Called before the per-app flag is read from settings.
        ApiSettings.ensureLoaded();
        boolean useSessionTimestamp = owner.context.settings.getBoolean(appId, CacheSpecs.sessionTimestampFlag);
        boolean sessionScoped = config.isSessionScoped();
        boolean sequenceScoped = config.isSequenceScoped();
        boolean matchRequired = config.isMatchRequired();
        // Any one scope flag is enough; with none set the filter counts as unscoped.
        boolean hasScope = sessionScoped | sequenceScoped | matchRequired;
        // In a session-scoped pass an unscoped filter is skipped: the method logs and returns true
        // without touching evaluated or matched.
        if(sessionScope && hasScope == false)
        {
            owner.context.getLogger().debugLogger.logWithTwoValues(XorStrings.decodeXor("", ""), audienceId,
                    config.hasFilterId() ? Integer.valueOf(config.getFilterId()) : null);
            return true;
        }
        Condition wrapper = config.getCondition();
        boolean negated = wrapper.isNegated();
        // A duration is tried first, so a record that has both a duration and a ratio is compared
        // on its duration only.
        if(!product.hasDurationMs()) {

            if(product.hasRatio()) {

                if(wrapper.hasNumberFilter() == false) {
                    owner.context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), owner.context.nameFormatter.formatName(product.getLabel()));
                } else {
                    double d = product.getRatio();

                    Boolean ratioMatch = null;
                    EventRecord2 numberFilter = wrapper.getNumberFilter();

                    try {
                        // new BigDecimal(double) throws NumberFormatException for NaN or infinity,
                        // and the match then stays null. Math.ulp(d) supplies the spacing of
                        // doubles at d; for example d = 0.5 gives 2^-53.
                        ratioMatch = BaseRule.compareDecimal(new BigDecimal(d), numberFilter, Math.ulp(d));
                    } catch(NumberFormatException nfe){
                        // the value cannot be compared as a number; the match stays null
                    }
                    ratioMatch = applyNegation(ratioMatch, negated);

                    result = ratioMatch;
                }
            } else if(product.hasCategory()) {

                // For category values a string filter takes precedence over a number filter. The
                // number path runs only if Store.isValidName accepts the category; otherwise the
                // label and the value are logged.
                if(wrapper.hasStringFilter() == false) {
                    if(wrapper.hasNumberFilter() == false) {
                        owner.context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), owner.context.nameFormatter.formatName(product.getLabel()));
                    } else if (Store.isValidName(product.getCategory()) == false) {
                        owner.context.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), owner.context.nameFormatter.formatName(product.getLabel()), product.getCategory());
                    } else {

                        Boolean numericMatch = BaseRule.compareNumericString(product.getCategory(), wrapper.getNumberFilter());

                        result = applyNegation(numericMatch, negated);
                    }
                } else {

                    Boolean stringMatch = BaseRule.matchString(product.getCategory(), wrapper.getStringFilter(), owner.context.getLogger());

                    result = applyNegation(stringMatch, negated);
                }
            } else {
                owner.context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), owner.context.nameFormatter.formatName(product.getLabel()));

            }
        } else if(wrapper.hasNumberFilter()) {
            // A duration needs a number filter; without one the record is only logged and the
            // result stays null.
            Boolean durationMatch = BaseRule.compareLong(product.getDurationMs(), wrapper.getNumberFilter());

            result = applyNegation(durationMatch, negated);
        } else {
             owner.context.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), owner.context.nameFormatter.formatName(product.getLabel()));
        }
        LogEntryHelper debugLogger = owner.context.getLogger().debugLogger;
        Object shownResult;
        if(result == null)
            shownResult = XorStrings.decodeXor("", "");
        else
            shownResult = result;
        debugLogger.logWithValue(XorStrings.decodeXor("", ""), shownResult);
        // A null result, for example from a missing filter, a rejected category or a failed
        // conversion, is the only path that returns false.
        if(result == null)
            return false;
        // From here on the rule counts as evaluated, even if the value did not match.
        super.evaluated = Boolean.TRUE;
        // When a match is required, a non-match stops here: evaluated is TRUE but matched keeps
        // its earlier value.
        if(matchRequired && result.booleanValue() != true)
            return true;
        // matched is written unless this is a session-scoped pass over a config that is not
        // session scoped.
        if(sessionScope == false || config.isSessionScoped())
            super.matched = result;
        // An event time is recorded only for a true result on a scoped filter whose record carries
        // a timestamp.
        if(result.booleanValue() == false || hasScope == false || product.hasTimestamp() == false)
            return true;
        // Precedence from lowest to highest is the record's timestamp, then timestampOverride,
        // then sessionTimestamp. sessionTimestamp wins only when the settings flag is on and the
        // config is session scoped but not sequence scoped. Example: record 100, override 200 and
        // session 300 gives 300 when those conditions hold, and 200 otherwise.
        long eventTime = product.getTimestamp();
        if(timestampOverride != null)
            eventTime = timestampOverride.longValue();
        if(useSessionTimestamp && config.isSessionScoped() && config.isSequenceScoped() == false && sessionTimestamp != null)
            eventTime = sessionTimestamp.longValue();
        // Sequence-scoped filters keep the time in value, all others in timestamp.
        if(config.isSequenceScoped())
            super.value = eventTime;
        else
            super.timestamp = eventTime;
        return true;

        }

    // Another name its callers use for evaluateCondition.
    public final boolean evaluate(Long timestampOverride, Long sessionTimestamp, app.analytics.UserProperty property, boolean sessionScope) {
        // The cast throws ClassCastException for any UserProperty that is not a ProtoEventRecord.
        return evaluateCondition(timestampOverride, sessionTimestamp, (ProtoEventRecord) property, sessionScope);
    }
}
