/*
 * Checks one event against the filter held in config for one app id and audience id, and records
 * the outcome in the inherited evaluated, matched, value and timestamp fields. evaluateRule
 * validates the filter id first. It then tests an optional count filter against a chosen time,
 * then each parameter condition against the event's parameters, ending with true, false or
 * unknown. An unknown result leaves those fields untouched and makes the method return false. A
 * definite result sets evaluated, and a match also sets matched and may store a timestamp. The
 * owning SyncStore supplies settings, logging and name formatting throughout.
 */
package app.measurement;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import android.util.Log;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import app.analytics.ApiSettings;
import app.analytics.ConfigMessage4;
import app.analytics.Condition;
import app.analytics.EventParam;
import app.analytics.EventRecord;
import app.analytics.EventRecord2;
import app.util.XorStrings;

public final class RuleEvaluator extends BaseRule {
    public final ConfigMessage4 config;
    public final SyncStore owner;

    public RuleEvaluator(SyncStore base, String appId, int audienceId, ConfigMessage4 config) {
        super(appId, audienceId);
        this.owner = base;
        this.config = config;
    }

    @Override
    public final int getFilterId() {
        return this.config.getFilterId();
    }

    @Override
    public final boolean hasCountFilter() {
        return this.config.hasCountFilter();
    }

    @Override
    public final boolean isPropertyScoped() {
        return false;
    }

    /**
     * Returns false only when the rule cannot be applied: a missing or out-of-range filter id, or
     * an evaluation ending unknown. True means either a definite result or a deliberate skip. The
     * two override values replace the event timestamp only when the per-app timestampOverrideSpec
     * setting is on and the filter has a count filter.
     */
    public final boolean evaluateRule(Long secondaryOverride, Long primaryOverride, EventRecord eventRecord, long eventTime, AppSession session, boolean skipUnscoped) {
        boolean scoped;
        ApiSettings.ensureLoaded();
        boolean useOverrides = this.owner.system.settings.getBoolean(this.appId, CacheSpecs.timestampOverrideSpec);
        // Session-scoped filters test the count filter against the session's timestamp instead of
        // the event time; e.g. session timestamp 1000 with eventTime 1500 tests 1000.
        long time = this.config.hasSessionScope() ? session.timestamp : eventTime;
        // Level 2 is Log.VERBOSE, so the filter description below is built only when verbose
        // logging is enabled for the logger's tag.
        if (Log.isLoggable(this.owner.system.getLogger().getLogTag(), 2)) {
            LogEntryHelper verboseLog = this.owner.system.getLogger().verbose;
            Integer num = this.audienceId;
            Integer filterId = this.config.hasFilterId() ? Integer.valueOf(this.config.getFilterId()) : null;
            String eventName = this.owner.system.names.formatEventName(this.config.getName());
            verboseLog.logWithThreeValues(XorStrings.decodeXor("", ""), num, filterId, eventName);
            LogEntryHelper descriptionLog = this.owner.system.getLogger().verbose;
            Store store = this.owner.measurement.getStore();
            AppMeasurement.requireInitialized(store);
            ConfigMessage4 filter = this.config;
            String description;
            if (filter == null) {
                description = XorStrings.decodeXor("", "");
            } else {
                // The description lists the filter id if set, the formatted name, any scope flags,
                // the count filter and each condition, each appended at its own indent depth.
                StringBuilder sb = new StringBuilder();
                sb.append(XorStrings.decodeXor("", ""));
                if (filter.hasFilterId()) {
                    Integer id = Integer.valueOf(filter.getFilterId());
                    Store.appendField(sb, 0, XorStrings.decodeXor("", ""), id);
                }
                String name = store.system.names.formatEventName(filter.getName());
                Store.appendField(sb, 0, XorStrings.decodeXor("", ""), name);
                String flagsToString = Store.flagsToString(filter.hasPrimaryScope(), filter.hasSecondaryScope(), filter.hasSessionScope());
                if (!flagsToString.isEmpty()) {
                    Store.appendField(sb, 0, XorStrings.decodeXor("", ""), flagsToString);
                }
                if (filter.hasCountFilter()) {
                    EventRecord2 countFilter = filter.getCountFilter();
                    Store.appendOrigin(sb, 1, XorStrings.decodeXor("", ""), countFilter);
                }
                if (filter.getItemCount() > 0) {
                    sb.append(XorStrings.decodeXor("", ""));
                    for (Condition condition : (List<Condition>) filter.getConditions()) {
                        store.appendFilter(sb, 2, condition);
                    }
                }
                Store.appendIndent(sb, 1);
                sb.append(XorStrings.decodeXor("", ""));
                description = sb.toString();
            }
            descriptionLog.logOneArg(XorStrings.decodeXor("", ""), description);
        }
        // A filter id must be present and at most 256: 256 passes, while 257 or an unset id is
        // logged with the app id wrapped as sensitive and rejected.
        if (!this.config.hasFilterId() || this.config.getFilterId() > 256) {
            LogEntryHelper errorLog = this.owner.system.getLogger().error;
            Object wrapSensitive = AppLogger.wrapSensitive(this.appId);
            String filterId = String.valueOf(this.config.hasFilterId() ? Integer.valueOf(this.config.getFilterId()) : null);
            errorLog.logTwoArgs(XorStrings.decodeXor("", ""), wrapSensitive, filterId);
            return false;
        }
        boolean primaryScope = this.config.hasPrimaryScope();
        boolean secondaryScope = this.config.hasSecondaryScope();
        boolean sessionScope = this.config.hasSessionScope();
        // Any one of the three scope flags makes the rule scoped, which later decides whether a
        // match stores a timestamp.
        if (!primaryScope && !secondaryScope && !sessionScope) {
            scoped = false;
        } else {
            scoped = true;
        }
        // With skipUnscoped, an unscoped rule is reported as handled without running any check, so
        // evaluated and matched keep their previous values.
        if (skipUnscoped && !scoped) {
            LogEntryHelper verboseLog = this.owner.system.getLogger().verbose;
            Integer num = this.audienceId;
            Object filterId = this.config.hasFilterId() ? Integer.valueOf(this.config.getFilterId()) : null;
            verboseLog.logTwoArgs(XorStrings.decodeXor("", ""), num, filterId);
            return true;
        }
        ConfigMessage4 filter = this.config;
        String eventName = eventRecord.getName();
        // Stays null when the rule cannot be evaluated
        Boolean result = null;
        evaluation:
        {
            // An undecidable count comparison leaves the result unknown; a failed one is a
            // definite false that skips the condition checks entirely.
            if (filter.hasCountFilter()) {
                Boolean countMatch = BaseRule.compareLong(time, filter.getCountFilter());
                if (countMatch == null) {
                    break evaluation;
                }
                if (!countMatch.booleanValue()) {
                    result = Boolean.FALSE;
                    break evaluation;
                }
            }
            // Condition names are gathered first so only parameters some condition refers to are
            // copied below; any condition with an empty name aborts as unknown.
            HashSet hashSet = new HashSet();
            for (Condition condition : (List<Condition>) filter.getConditions()) {
                if (!condition.getParamName().isEmpty()) {
                    hashSet.add(condition.getParamName());
                } else {
                    LogEntryHelper errorLog = this.owner.system.getLogger().error;
                    String name = this.owner.system.names.formatEventName(eventName);
                    errorLog.logOneArg(XorStrings.decodeXor("", ""), name);
                    break evaluation;
                }
            }
            SimpleArrayMap values = new ArrayMap<>();
            // Each referenced parameter is stored as Long, Double or String, tested in that order;
            // one carrying none of these makes the whole result unknown. A repeated name keeps its
            // last value, since put replaces the earlier entry.
            for (EventParam param : (List<EventParam>) eventRecord.getParamsList()) {
                if (!hashSet.contains(param.getName())) {
                    continue;
                }
                if (param.hasIntValue()) {
                    values.put(param.getName(), param.hasIntValue() ? Long.valueOf(param.getIntValue()) : null);
                } else if (param.hasDoubleValue()) {
                    values.put(param.getName(), param.hasDoubleValue() ? Double.valueOf(param.getDoubleValue()) : null);
                } else if (param.hasStringValue()) {
                    values.put(param.getName(), param.getStringValue());
                } else {
                    LogEntryHelper errorLog = this.owner.system.getLogger().error;
                    String name = this.owner.system.names.formatEventName(eventName);
                    String paramName = this.owner.system.names.formatParamName(param.getName());
                    errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, paramName);
                    break evaluation;
                }
            }
            for (Condition condition : (List<Condition>) filter.getConditions()) {
                // Negation applies only when the flag is both present and set.
                boolean negated = condition.hasNegated() && condition.isNegated();
                String paramName = condition.getParamName();
                if (paramName.isEmpty()) {
                    LogEntryHelper errorLog = this.owner.system.getLogger().error;
                    String name = this.owner.system.names.formatEventName(eventName);
                    errorLog.logOneArg(XorStrings.decodeXor("", ""), name);
                    break evaluation;
                }
                Object value = values.getOrDefault(paramName, null);
                Boolean match;
                if (value instanceof Long) {
                    // Numeric values need a number filter; without one the condition cannot be
                    // judged and the result is unknown.
                    if (!condition.hasNumberFilter()) {
                        LogEntryHelper errorLog = this.owner.system.getLogger().error;
                        String name = this.owner.system.names.formatEventName(eventName);
                        String formattedParam = this.owner.system.names.formatParamName(paramName);
                        errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                        break evaluation;
                    }
                    match = BaseRule.compareLong(((Long) value).longValue(), condition.getNumberFilter());
                } else if (value instanceof Double) {
                    if (!condition.hasNumberFilter()) {
                        LogEntryHelper errorLog = this.owner.system.getLogger().error;
                        String name = this.owner.system.names.formatEventName(eventName);
                        String formattedParam = this.owner.system.names.formatParamName(paramName);
                        errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                        break evaluation;
                    }
                    double doubleValue = ((Double) value).doubleValue();
                    EventRecord2 numberFilter = condition.getNumberFilter();
                    match = null;
                    try {
                        // The double is compared as an exact BigDecimal with a tolerance of one
                        // ulp of the value, e.g. about 2.2e-16 for 1.0; NaN and infinities throw,
                        // leaving match null.
                        match = BaseRule.compareDecimal(new BigDecimal(doubleValue), numberFilter, Math.ulp(doubleValue));
                    } catch (NumberFormatException e) {
                        // NaN and infinite values have no decimal form
                    }
                } else if (value instanceof String) {
                    String str = (String) value;
                    // A string filter takes precedence. Otherwise the string needs a number filter
                    // and must pass Store.isValidName before it is compared numerically.
                    if (condition.hasStringFilter()) {
                        match = BaseRule.matchString(str, condition.getStringFilter(), this.owner.system.getLogger());
                    } else {
                        if (!condition.hasNumberFilter()) {
                            LogEntryHelper errorLog = this.owner.system.getLogger().error;
                            String name = this.owner.system.names.formatEventName(eventName);
                            String formattedParam = this.owner.system.names.formatParamName(paramName);
                            errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                            break evaluation;
                        }
                        if (!Store.isValidName(str)) {
                            LogEntryHelper errorLog = this.owner.system.getLogger().error;
                            String name = this.owner.system.names.formatEventName(eventName);
                            String formattedParam = this.owner.system.names.formatParamName(paramName);
                            errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                            break evaluation;
                        }
                        match = BaseRule.compareNumericString(str, condition.getNumberFilter());
                    }
                } else {
                    AppLogger logger = this.owner.system.getLogger();
                    // A referenced parameter absent from the event gives a definite false, not
                    // unknown, and is logged only at verbose level.
                    if (value == null) {
                        LogEntryHelper verboseLog = logger.verbose;
                        String name = this.owner.system.names.formatEventName(eventName);
                        String formattedParam = this.owner.system.names.formatParamName(paramName);
                        verboseLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                        result = Boolean.FALSE;
                        break evaluation;
                    }
                    LogEntryHelper errorLog = logger.error;
                    String name = this.owner.system.names.formatEventName(eventName);
                    String formattedParam = this.owner.system.names.formatParamName(paramName);
                    errorLog.logTwoArgs(XorStrings.decodeXor("", ""), name, formattedParam);
                    break evaluation;
                }
                if (match == null) {
                    break evaluation;
                }
                // A condition passes when match differs from negated: true without negation, or
                // false with it. E.g. negated true and match false gives false == true, so the
                // loop moves on.
                if (match.booleanValue() == negated) {
                    result = Boolean.FALSE;
                    break evaluation;
                }
            }
            // Reached only when every condition passed; a filter with no conditions and no count
            // filter is therefore true.
            result = Boolean.TRUE;
        }
        LogEntryHelper resultLog = this.owner.system.getLogger().verbose;
        Object loggedResult = result == null ? XorStrings.decodeXor("", "") : result;
        resultLog.logOneArg(XorStrings.decodeXor("", ""), loggedResult);
        // An unknown result leaves evaluated and matched unset, so the caller can tell it apart
        // from a checked non-match.
        if (result == null) {
            return false;
        }
        this.evaluated = Boolean.TRUE;
        // A definite non-match still returns true, because the rule was fully evaluated.
        if (!result) {
            return true;
        }
        this.matched = Boolean.TRUE;
        // On a match of a scoped rule whose event has a timestamp, secondary-scoped filters store
        // into value and all others into timestamp. The matching override replaces the event
        // timestamp only when overrides are on and a count filter exists.
        if (scoped && eventRecord.hasTimestamp()) {
            Long timestamp = eventRecord.getTimestamp();
            if (this.config.hasSecondaryScope()) {
                this.value = useOverrides && this.config.hasCountFilter() ? secondaryOverride : timestamp;
            } else {
                this.timestamp = useOverrides && this.config.hasCountFilter() ? primaryOverride : timestamp;
            }
        }
        return true;
    }

    // Another name its callers use for evaluateRule.
    public final boolean evaluate(Long secondaryOverride, Long primaryOverride, EventRecord eventRecord, long eventTime, AppSession session, boolean skipUnscoped) {
        return evaluateRule(secondaryOverride, primaryOverride, eventRecord, eventTime, session, skipUnscoped);
    }
}
