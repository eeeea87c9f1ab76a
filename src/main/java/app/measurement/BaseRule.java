package app.measurement;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.analytics.EventRecord2;
import app.analytics.StringFilter;
import app.service.remote.Checks;

/**
 * One audience filter under evaluation (RuleEvaluator for event filters, ValueFilter for user
 * property filters) and what its evaluation found, which SessionState folds into the audience's bits.
 * The comparison numbers below are 1-based indexes as the filters' getters return them; which
 * stored number means which operator is part of the hidden message layout, so this order is ours.
 */
public abstract class BaseRule {
    public static final int LESS_THAN = 2;
    public static final int GREATER_THAN = 3;
    public static final int EQUAL = 4;
    public static final int BETWEEN = 5;

    public static final int REGEXP = 2;
    public static final int BEGINS_WITH = 3;
    public static final int ENDS_WITH = 4;
    public static final int PARTIAL = 5;
    public static final int EXACT = 6;
    public static final int IN_LIST = 7;

    public final String appId;
    public final int audienceId;
    /** Set once the filter could be evaluated. */
    public Boolean evaluated;
    /** Whether the filter matched. */
    public Boolean matched;
    /** Time of the latest match. */
    public Long timestamp;
    /** Time of a match that counts as one of a sequence. */
    public Long value;

    public BaseRule(String appId, int audienceId) {
        this.appId = appId;
        this.audienceId = audienceId;
    }

    public abstract int getFilterId();

    /** Whether each evaluation replaces the sequence times kept so far. */
    public abstract boolean hasCountFilter();

    public abstract boolean isPropertyScoped();

    public static Boolean applyNegation(Boolean result, boolean negated) {
        if (result == null) {
            return null;
        }
        return Boolean.valueOf(result.booleanValue() != negated);
    }

    public static Boolean compareLong(long value, EventRecord2 filter) {
        return compareDecimal(new BigDecimal(value), filter, 0.0);
    }

    /** The string must hold a number: callers check that with Store.isValidName. */
    public static Boolean compareNumericString(String value, EventRecord2 filter) {
        try {
            return compareDecimal(new BigDecimal(value), filter, 0.0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Compares a value with a number filter (EventRecord2): getPlatformType is the comparison,
     * getAppName the operand, getAppVersion and getBuildId the bounds of BETWEEN.
     */
    public static Boolean compareDecimal(BigDecimal value, EventRecord2 filter, double epsilon) {
        Checks.checkNotNull(filter);
        if (!filter.hasPlatformType()) {
            return null;
        }
        int comparison = filter.getPlatformType();
        if (comparison == BETWEEN ? !filter.hasAppVersion() || !filter.hasBuildId() : !filter.hasAppName()) {
            return null;
        }
        return compare(value, comparison, filter.getAppName(), filter.getAppVersion(), filter.getBuildId(), epsilon);
    }

    /**
     * Compares a value with an operand, or with min and max for BETWEEN; a value that came from a
     * double is equal within epsilon. Null when the comparison is unknown or an operand no number.
     */
    public static Boolean compare(BigDecimal value, int comparison, String operand, String min, String max, double epsilon) {
        BigDecimal number;
        BigDecimal low;
        BigDecimal high;
        try {
            number = comparison == BETWEEN ? null : new BigDecimal(operand);
            low = comparison == BETWEEN ? new BigDecimal(min) : null;
            high = comparison == BETWEEN ? new BigDecimal(max) : null;
        } catch (NumberFormatException e) {
            return null;
        }
        switch (comparison) {
            case LESS_THAN:
                return value.compareTo(number) < 0;
            case GREATER_THAN:
                return value.compareTo(number) > 0;
            case EQUAL:
                return value.subtract(number).abs().compareTo(new BigDecimal(epsilon)) <= 0;
            case BETWEEN:
                return value.compareTo(low) >= 0 && value.compareTo(high) <= 0;
            default:
                return null;
        }
    }

    /** Matches a string with a condition's string filter; null when the filter can't be applied. */
    public static Boolean matchString(String value, StringFilter filter, AppLogger logger) {
        Checks.checkNotNull(filter);
        if (!filter.hasMatchType()) {
            return null;
        }
        int matchType = filter.getMatchType();
        if (matchType == IN_LIST ? filter.getExpressionList().isEmpty() : !filter.hasExpression()) {
            return null;
        }
        try {
            return match(value, matchType, filter.getExpression(), filter.getExpressionList(), filter.isCaseSensitive());
        } catch (PatternSyntaxException e) {
            logger.warnLogger.logWithValue("Invalid regular expression in string filter", filter.getExpression());
            return null;
        }
    }

    /**
     * Matches a string by match type with an expression, or with a list for IN_LIST; null for an
     * unknown match type. A bad regular expression throws PatternSyntaxException.
     */
    public static Boolean match(String value, int matchType, String expression, List<String> list, boolean caseSensitive) {
        if (value == null) {
            return null;
        }
        if (matchType == REGEXP) {
            return Pattern.compile(expression, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(value).matches();
        }
        String text = caseSensitive ? value : value.toUpperCase(Locale.ENGLISH);
        String wanted = caseSensitive || expression == null ? expression : expression.toUpperCase(Locale.ENGLISH);
        switch (matchType) {
            case BEGINS_WITH:
                return text.startsWith(wanted);
            case ENDS_WITH:
                return text.endsWith(wanted);
            case PARTIAL:
                return text.contains(wanted);
            case EXACT:
                return text.equals(wanted);
            case IN_LIST:
                for (String item : list) {
                    if (caseSensitive ? item.equals(text) : item.toUpperCase(Locale.ENGLISH).equals(text)) {
                        return true;
                    }
                }
                return false;
            default:
                return null;
        }
    }
}
