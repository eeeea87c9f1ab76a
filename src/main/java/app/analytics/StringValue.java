/*
 * Wraps a non-null Java string as a script value that can be copied, converted to a number,
 * boolean or string, compared by content and asked to run string methods by name. The wrapped text
 * never changes after construction, so each operation either returns this or builds a new
 * StringValue, NumberValue or JsArray. call() is the main entry: it rejects names outside a fixed
 * set, maps an accepted name to a case index, resolves the arguments it reads through the given
 * Scope2, and converts them with toNumber or toStringValue before applying java.lang.String or
 * java.util.regex operations.
 */
package app.analytics;

import app.util.XorStrings;
import format.MessageFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringValue implements Iterable, Expression {
    public final String value;

    public StringValue(String value) {
        // A null value is refused here, so every other method can use this.value without a null
        // check.
        if (value == null) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        } else {
            this.value = value;
        }
    }

    @Override
    public final Expression copy() {
        // The String itself is shared with the copy, as Java strings are immutable.
        return new StringValue(this.value);
    }

    @Override
    public final Double toNumber() {
        // Empty text converts to 0.0, text Double.parseDouble rejects to NaN, anything else to its
        // parsed value: "12.5" gives 12.5 and "abc" gives NaN.
        double number = Double.NaN;
        if (!this.value.isEmpty()) {
            try {
                number = Double.parseDouble(this.value);
            } catch (NumberFormatException ignored) {
            }
            return number;
        } else {
            return 0.0D;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode both rest only on the wrapped text, so two wrappers of "a" are
        // equal and hash alike.
        if (this == other) {
            return true;
        } else if (!(other instanceof StringValue)) {
            return false;
        } else {
            StringValue that = (StringValue) other;
            return this.value.equals(that.value);
        }
    }

    @Override
    public final String toStringValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Iterator keys() {
        return new StringIndexIterator(this);
    }

    @Override
    public final Iterator iterator() {
        return new Event(this);
    }

    @Override
    public final Boolean toBoolean() {
        // Truthiness is non-emptiness: "" is false, while " " and "0" are true.
        return this.value.length() > 0;
    }

    @Override
    public final Expression call(String functionName, Scope2 scope, List args) {
        // Only the supported string methods may be called.
        if (!XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)
                && !XorStrings.decodeXor("", "").equals(functionName)) {
            // A name outside the accepted set fails here, with the name formatted into the
            // message, before any argument is resolved.
            throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), functionName));
        }

        // caseIndex stays -1 unless the name's hash matches one of the constants and the name also
        // equals the decoded string checked there; the equals test is needed because different
        // strings can share a hash.
        byte caseIndex = -1;
        switch (functionName.hashCode()) {
            case -1776922004:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 14;
                }
                break;
            case -1137582698:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 13;
                }
                break;
            case -906336856:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 7;
                }
                break;
            case -726908483:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 11;
                }
                break;
            case -399551817:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 15;
                }
                break;
            case -1789698943:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 2;
                }
                break;
            case 530542161:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 10;
                }
                break;
            case 109648666:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 9;
                }
                break;
            case 3568674:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 16;
                }
                break;
            case 103668165:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 5;
                }
                break;
            case -1354795244:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 1;
                }
                break;
            case -1464939364:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 12;
                }
                break;
            case -467511597:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 4;
                }
                break;
            case -1361633751:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 0;
                }
                break;
            case 1943291465:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 3;
                }
                break;
            case 109526418:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 8;
                }
                break;
            case 1094496948:
                if (functionName.equals(XorStrings.decodeXor("", ""))) {
                    caseIndex = 6;
                }
        }

        // Cases that break instead of returning end at the final return this, giving back the
        // string unchanged.
        switch (caseIndex) {
            case 0:
                // Single-character lookup: the position is truncated, defaults to 0 and must lie
                // in [0, length); for "abc", 1 gives "b", while 3 or -1 give UNDEFINED.
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 1, args);
                double charPosition = 0.0D;
                if (!args.isEmpty()) {
                    charPosition = ValueConverter2.truncate(scope.resolve((Expression) args.get(0)).toNumber());
                }

                int charIndex = (int) charPosition;
                if (charIndex >= 0 && charIndex < this.value.length()) {
                    String charText = String.valueOf(this.value.charAt(charIndex));
                    return new StringValue(charText);
                } else {
                    return Expression.UNDEFINED;
                }
            case 1:
                // Appends the string form of each argument in order, so "a" with "b" and "c" gives
                // "abc"; with no arguments the loop is skipped and this is returned.
                if (!args.isEmpty()) {
                    StringBuilder concatBuilder = new StringBuilder(this.value);

                    for (int argIndex = 0; argIndex < args.size(); ++argIndex) {
                        concatBuilder.append(scope.resolve((Expression) args.get(argIndex)).toStringValue());
                    }

                    String concatenated = concatBuilder.toString();
                    return new StringValue(concatenated);
                }
                break;
            case 2:
                // Exactly one argument is required; unless the key's text equals a fixed decoded
                // string, the key must be a whole number in [0, length). For "abc", 2 gives TRUE,
                // while 1.5 and 3 give FALSE.
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, args);
                String source = this.value;
                Expression keyValue = scope.resolve((Expression) args.get(0));
                String keyText = keyValue.toStringValue();
                if (!XorStrings.decodeXor("", "").equals(keyText)) {
                    double keyNumber = keyValue.toNumber().doubleValue();
                    if (keyNumber != Math.floor(keyNumber)) {
                        return Expression.FALSE;
                    }

                    int keyIndex = (int) keyNumber;
                    if (keyIndex < 0 || keyIndex >= source.length()) {
                        return Expression.FALSE;
                    }
                }

                return Expression.TRUE;
            case 3:
                // Forward search from a truncated start index via String.indexOf, which gives -1
                // when absent; "banana" with "an" and start 2 gives 3. A missing search text falls
                // back to a fixed decoded string.
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                double indexStart = 0.0D;
                String indexSearch;
                if (args.size() > 0) {
                    indexSearch = scope.resolve((Expression) args.get(0)).toStringValue();
                } else {
                    indexSearch = XorStrings.decodeXor("", "");
                }

                if (args.size() >= 2) {
                    indexStart = scope.resolve((Expression) args.get(1)).toNumber();
                }

                int indexStartInt = (int) ValueConverter2.truncate(indexStart);
                return new NumberValue((double) this.value.indexOf(indexSearch, indexStartInt));
            case 4:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                String lastSource = this.value;
                String lastSearch;
                if (args.size() > 0) {
                    lastSearch = scope.resolve((Expression) args.get(0)).toStringValue();
                } else {
                    lastSearch = XorStrings.decodeXor("", "");
                }

                double lastPosition;
                // A missing or NaN position becomes +Infinity, whose int cast is
                // Integer.MAX_VALUE, so lastIndexOf scans the whole string: "banana" with "an"
                // gives 3, and with position 2 it gives 1.
                if (args.size() < 2) {
                    lastPosition = Double.NaN;
                } else {
                    lastPosition = scope.resolve((Expression) args.get(1)).toNumber();
                }

                if (Double.isNaN(lastPosition)) {
                    lastPosition = Double.POSITIVE_INFINITY;
                } else {
                    lastPosition = ValueConverter2.truncate(lastPosition);
                }

                int lastPositionInt = (int) lastPosition;
                return new NumberValue((double) lastSource.lastIndexOf(lastSearch, lastPositionInt));
            case 5:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 1, args);
                String matchSource = this.value;
                String matchRegex;
                if (args.size() > 0) {
                    matchRegex = scope.resolve((Expression) args.get(0)).toStringValue();
                } else {
                    matchRegex = "";
                }

                // The argument is a regular expression, and Pattern.compile throws
                // PatternSyntaxException for an invalid one. Only the first match is returned, as
                // a one-element JsArray, or NULL when there is none: "a1b22" with \d+ gives ["1"].
                Pattern matchPattern = Pattern.compile(matchRegex);
                Matcher matchMatcher = matchPattern.matcher(matchSource);
                boolean matchFound = matchMatcher.find();
                return matchFound ? new JsArray(Arrays.asList(new StringValue(matchMatcher.group()))) : Expression.NULL;
            case 6:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                Expression replacement = Expression.UNDEFINED;
                String replaceSearch;
                if (!args.isEmpty()) {
                    replaceSearch = scope.resolve((Expression) args.get(0)).toStringValue();
                    if (args.size() > 1) {
                        replacement = scope.resolve((Expression) args.get(1));
                    }
                } else {
                    replaceSearch = XorStrings.decodeXor("", "");
                }

                String replaceSource = this.value;
                // Only the first occurrence is replaced, and the search is literal text, not a
                // pattern: "a-b-c" with "-" and "+" gives "a+b-c". With no occurrence the case
                // breaks and this is returned.
                int replaceIndex = replaceSource.indexOf(replaceSearch);
                if (replaceIndex >= 0) {
                    Expression replaceValue;
                    // A function replacement is called with the matched text, its index and this
                    // string, and the text of its result is inserted; otherwise the replacement's
                    // own text is used, including UNDEFINED's when no second argument was given.
                    if (replacement instanceof PropertyObject) {
                        PropertyObject replaceFunction = (PropertyObject) replacement;
                        StringValue searchValue = new StringValue(replaceSearch);
                        Double indexNumber = (double) replaceIndex;
                        NumberValue indexValue = new NumberValue(indexNumber);
                        replaceValue = replaceFunction.call(scope, Arrays.asList(searchValue, indexValue, this));
                    } else {
                        replaceValue = replacement;
                    }

                    StringBuilder replaceBuilder = new StringBuilder(replaceSource.substring(0, replaceIndex));
                    String replaceText = replaceValue.toStringValue();
                    String replaced = replaceBuilder.append(replaceText).append(replaceSource.substring(replaceSearch.length() + replaceIndex)).toString();
                    StringValue replacedValue = new StringValue(replaced);
                    return replacedValue;
                }
                break;
            case 7:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 1, args);
                String searchRegex;
                if (!args.isEmpty()) {
                    searchRegex = scope.resolve((Expression) args.get(0)).toStringValue();
                } else {
                    searchRegex = XorStrings.decodeXor("", "");
                }

                String searchSource = this.value;
                // Gives the start offset of the first regex match, or -1 when there is none:
                // "ab12" with \d gives 2.
                Pattern searchPattern = Pattern.compile(searchRegex);
                Matcher searchMatcher = searchPattern.matcher(searchSource);
                boolean searchFound = searchMatcher.find();
                double searchPosition;
                if (searchFound) {
                    searchPosition = (double) searchMatcher.start();
                } else {
                    searchPosition = -1.0D;
                }

                return new NumberValue(searchPosition);
            case 8:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                String sliceSource = this.value;
                double sliceStartArg = 0.0D;
                if (!args.isEmpty()) {
                    sliceStartArg = scope.resolve((Expression) args.get(0)).toNumber();
                }

                // Negative bounds count back from the end and are floored at 0, others are capped
                // at the length, and an end not past the start yields an empty string. For
                // "hello", -3 gives "llo", 1 and -1 give "ell", and 3 and 1 give "".
                double sliceStart = ValueConverter2.truncate(sliceStartArg);
                if (sliceStart < 0.0D) {
                    sliceStart = Math.max((double) sliceSource.length() + sliceStart, 0.0D);
                } else {
                    sliceStart = Math.min(sliceStart, (double) sliceSource.length());
                }

                double sliceEndArg = sliceSource.length();
                if (args.size() > 1) {
                    sliceEndArg = scope.resolve((Expression) args.get(1)).toNumber();
                }

                double sliceEnd = ValueConverter2.truncate(sliceEndArg);
                if (sliceEnd < 0.0D) {
                    sliceEnd = Math.max((double) sliceSource.length() + sliceEnd, 0.0D);
                } else {
                    sliceEnd = Math.min(sliceEnd, (double) sliceSource.length());
                }

                String sliced;
                if (sliceEnd > sliceStart) {
                    sliced = sliceSource.substring((int) sliceStart, (int) sliceEnd);
                } else {
                    sliced = "";
                }

                return new StringValue(sliced);
            case 9:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                String splitSource = this.value;
                // After the argument count check, an empty source yields a one-element array
                // holding this, whatever the arguments; a non-empty source with no arguments also
                // yields an array holding just this.
                if (splitSource.length() == 0) {
                    return new JsArray(Arrays.asList(new Expression[]{this}));
                }

                ArrayList parts = new ArrayList();
                if (args.isEmpty()) {
                    parts.add(this);
                } else {
                    String separator = scope.resolve((Expression) args.get(0)).toStringValue();
                    // Default limit when none is given; toUint32 maps a supplied limit to an
                    // unsigned 32-bit value, and a limit of 0 returns an empty array.
                    long limit = 2147483647L;
                    if (args.size() > 1) {
                        limit = ValueConverter2.toUint32(scope.resolve((Expression) args.get(1)).toNumber());
                    }

                    if (limit == 0L) {
                        return new JsArray();
                    }

                    // The separator is quoted, so it matches literally, and split gets one more
                    // than the limit so that the later count check can see whether pieces were cut
                    // off. With the default limit, (int) limit + 1 wraps to Integer.MIN_VALUE, and
                    // a negative limit makes split keep every piece, trailing empty ones included.
                    String[] pieces = splitSource.split(Pattern.quote(separator), (int) limit + 1);
                    int pieceCount = pieces.length;
                    int first = 0;
                    int end = pieceCount;
                    // An empty separator yields empty leading and trailing pieces that are dropped.
                    if (separator.isEmpty()) {
                        end = pieceCount;
                        if (pieceCount > 0) {
                            byte skipFirst;
                            if (pieces[0].isEmpty()) {
                                skipFirst = 1;
                            } else {
                                skipFirst = 0;
                            }

                            first = skipFirst;
                            end = pieceCount;
                            if (pieces[pieceCount - 1].isEmpty()) {
                                end = pieceCount - 1;
                                first = skipFirst;
                            }
                        }
                    }

                    // Having more pieces than the limit drops the last one: "a,b,c" split on ","
                    // with limit 2 gives three pieces, and only "a" and "b" are kept.
                    if ((long) pieceCount > limit) {
                        end += -1;
                    }

                    for (int pieceIndex = first; pieceIndex < end; ++pieceIndex) {
                        String piece = pieces[pieceIndex];
                        parts.add(new StringValue(piece));
                    }
                }

                return new JsArray(parts);
            case 10:
                ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
                // Bounds are truncated, clamped to [0, length] and swapped if reversed, so for
                // "hello", 3 and 1 give "el", and -2 alone gives "hello".
                int subEnd = this.value.length();
                int subStart = 0;
                if (!args.isEmpty()) {
                    subStart = (int) ValueConverter2.truncate(scope.resolve((Expression) args.get(0)).toNumber());
                }

                if (args.size() > 1) {
                    subEnd = (int) ValueConverter2.truncate(scope.resolve((Expression) args.get(1)).toNumber());
                }

                int clampedStart = Math.min(Math.max(subStart, 0), this.value.length());
                int clampedEnd = Math.min(Math.max(subEnd, 0), this.value.length());
                String subSource = this.value;
                int lower = Math.min(clampedStart, clampedEnd);
                int upper = Math.max(clampedStart, clampedEnd);
                String substring = subSource.substring(lower, upper);
                return new StringValue(substring);
            case 11:
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                // Uses the default locale, so case mapping can differ between locales; the two
                // English-locale cases below give the same output on every device.
                String upperCase = this.value.toUpperCase();
                return new StringValue(upperCase);
            case 12:
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                String lowerCase = this.value.toLowerCase();
                return new StringValue(lowerCase);
            case 13:
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                String lowerCaseEnglish = this.value.toLowerCase(Locale.ENGLISH);
                return new StringValue(lowerCaseEnglish);
            case 14:
                // Takes no arguments and, through the break, returns this unchanged.
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                break;
            case 15:
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                String upperCaseEnglish = this.value.toUpperCase(Locale.ENGLISH);
                return new StringValue(upperCaseEnglish);
            case 16:
                ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, args);
                // String.trim removes leading and trailing characters at or below U+0020, so " a b
                // " gives "a b".
                String trimmed = this.value.trim();
                return new StringValue(trimmed);
            default:
                // Reached only when caseIndex is still -1, which happens when the name passed the
                // first check but matched none of the hash cases.
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }

        return this;
    }

    @Override
    public final String toString() {
        String text = this.value;
        StringBuilder builder = new StringBuilder();
        return MessageFormatter.concat("", "", builder, text, "", "");
    }
}
