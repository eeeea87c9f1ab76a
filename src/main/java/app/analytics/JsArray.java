package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.checkerframework.checker.nullness.qual.RequiresNonNull;
import runtime.Y1Prelude;
import format.MessageFormatter;

/**
 * JavaScript array.
 *
 * <p>Ordered collections of elements. Elements may be any type, including the undefined value.</p>
 *
 * In addition to the element type, a few methods are implemented (e.g. {@link #toString()},
 * {@link #toBoolean()}, {@link #toNumber}, etc.)
 */
public final class JsArray implements Iterable, Expression, ValueStorage {
    /**
     * The elements contained in this array.
     */
    public final SortedMap<Integer, Expression> elements = new TreeMap<>();

    /**
     * Properties associated with this array.
     */
    public final Map<String, Expression> properties = new TreeMap<>();

    /**
     * Calls a built-in array method by name; any other name goes through the generic function call.
     */
    @Override
    public Expression call(final String name,
        final Scope2 globals,
        final List arguments) {
        if (!XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)
            && !XorStrings.decodeXor("", "").equals(name)) {
            return FunctionCallEvaluator.invokeFunction(this, new StringValue(name), globals,
                arguments);
        }

        // Map the method name to the index of its implementation below.
        final int method;
        switch (name.hashCode()) {
        case -1776922004:
            method = name.equals(XorStrings.decodeXor("", "")) ? 18 : -1;
            break;
        case -1354795244:
            method = name.equals(XorStrings.decodeXor("", "")) ? 0 : -1;
            break;
        case -1274492040:
            method = name.equals(XorStrings.decodeXor("", "")) ? 2 : -1;
            break;
        case -934873754:
            method = name.equals(XorStrings.decodeXor("", "")) ? 10 : -1;
            break;
        case -895859076:
            method = name.equals(XorStrings.decodeXor("", "")) ? 17 : -1;
            break;
        case -678635926:
            method = name.equals(XorStrings.decodeXor("", "")) ? 3 : -1;
            break;
        case -467511597:
            method = name.equals(XorStrings.decodeXor("", "")) ? 6 : -1;
            break;
        case -277637751:
            method = name.equals(XorStrings.decodeXor("", "")) ? 19 : -1;
            break;
        case 107868:
            method = name.equals(XorStrings.decodeXor("", "")) ? 7 : -1;
            break;
        case 111185:
            method = name.equals(XorStrings.decodeXor("", "")) ? 8 : -1;
            break;
        case 3267882:
            method = name.equals(XorStrings.decodeXor("", "")) ? 5 : -1;
            break;
        case 3452698:
            method = name.equals(XorStrings.decodeXor("", "")) ? 9 : -1;
            break;
        case 3536116:
            method = name.equals(XorStrings.decodeXor("", "")) ? 15 : -1;
            break;
        case 3536286:
            method = name.equals(XorStrings.decodeXor("", "")) ? 16 : -1;
            break;
        case 96891675:
            method = name.equals(XorStrings.decodeXor("", "")) ? 1 : -1;
            break;
        case 109407362:
            method = name.equals(XorStrings.decodeXor("", "")) ? 13 : -1;
            break;
        case 109526418:
            method = name.equals(XorStrings.decodeXor("", "")) ? 14 : -1;
            break;
        case 965561430:
            method = name.equals(XorStrings.decodeXor("", "")) ? 11 : -1;
            break;
        case 1099846370:
            method = name.equals(XorStrings.decodeXor("", "")) ? 12 : -1;
            break;
        case 1943291465:
            method = name.equals(XorStrings.decodeXor("", "")) ? 4 : -1;
            break;
        default:
            method = -1;
            break;
        }

        switch (method) {
        case 0: {
            Expression retval = this.copy();
            if (arguments.isEmpty()) {
                return retval; // Concat with empty argument, copy and return.
            }
            Expression concatArg;
            for (final Iterator i = arguments.iterator(); i.hasNext();) {
                concatArg = globals.resolve((Expression) i.next());
                if (concatArg instanceof AbortValue) {
                    throw new IllegalStateException(XorStrings.decodeXor("", ""));
                }

                int maxIndex = ((JsArray) retval).size();

                if (concatArg instanceof JsArray) {
                    final JsArray otherConcat = (JsArray) concatArg;
                    final Iterator iterator = otherConcat.indexIterator();
                    Integer index;
                    while (iterator.hasNext()) {
                        index = (Integer) iterator.next();
                        ((JsArray) retval).setElement(index + maxIndex, otherConcat.getElement(index));
                    }

                } else {
                    ((JsArray) retval).setElement(maxIndex, concatArg);
                }
            }
            return retval;
        }

        case 1: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, arguments);
            final Expression everyCallback = globals.resolve((Expression) arguments.get(0));
            if (!(everyCallback instanceof BoolValue)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
            // True when the array is empty or every element matched.
            if (this.size() == 0
                || Y1Prelude.filterElements(this, globals, (BoolValue) everyCallback, Boolean.FALSE, Boolean.TRUE)
                    .size() == this.size()) {
                return Expression.TRUE;
            }
            return Expression.FALSE;
        }

        case 2: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, arguments);
            final Expression filterCallback = globals.resolve((Expression) arguments.get(0));
            if (!(filterCallback instanceof BoolValue)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
            // Return empty array if there are no elements
            if (this.elements.size() == 0) {
                return new JsArray();
            }
            final Expression ret = this.copy();

            // Find the indices that match
            final JsArray filtered = Y1Prelude.filterElements(this, globals, (BoolValue) filterCallback, null, true);
            // Then only copy the ones that match to a new array
            final JsArray result = new JsArray();
            final Iterator iterator = filtered.indexIterator();
            while (iterator.hasNext()) {
                final int index = (int) iterator.next();
                final Expression element = ((JsArray) ret).getElement(index);
                result.setElement(result.size(), element);
            }
            return result;
        }

        case 3: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, arguments);
            final Expression callback = globals.resolve((Expression) arguments.get(0));
            if (!(callback instanceof BoolValue)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
            // Return undefined if there are no elements
            if (this.elements.size() == 0) {
                return Expression.UNDEFINED;
            }

            // Run the callback on each element
            Y1Prelude.filterElements(this, globals, (BoolValue) callback, null, null);
            return Expression.UNDEFINED;
        }

        case 4: {
            ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, arguments);

            Expression indexOfMe = Expression.UNDEFINED;
            if (!arguments.isEmpty()) {
                indexOfMe = globals.resolve((Expression) arguments.get(0));
            }

            double fromIndexOf = 0;
            if (arguments.size() > 1) {
                final Expression fromIndexExpr = globals.resolve((Expression) arguments.get(1));
                fromIndexOf = ValueConverter2.truncate(fromIndexExpr.toNumber());
                // No element exists here, bailout.
                if (fromIndexOf >= this.size()) {
                    return new NumberValue(-1.0);
                }

                if (fromIndexOf < 0) {
                    fromIndexOf = this.size() + fromIndexOf;
                }
            }

            for (final Iterator it = this.indexIterator(); it.hasNext();) {
                final int at = (int) it.next();
                if (at < fromIndexOf) {
                    continue;
                }
                final Expression element = this.getElement(at);
                if (ValueConverter2.isSameValue(element, indexOfMe)) {
                    return new NumberValue((double) at);
                }
            }
            return new NumberValue(-1.0);
        }

        case 5: {
            ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 1, arguments);
            if (this.size() == 0) {
                return Expression.EMPTY;
            }

            String sep;
            if (!arguments.isEmpty()) {
                final Expression separator = globals.resolve((Expression) arguments.get(0));
                sep = separator instanceof JsUndefined
                        || separator instanceof UndefinedValue
                            ? ""
                            : separator.toStringValue();
            } else {
                sep = XorStrings.decodeXor("", "");
            }
            final String joined = this.join(sep);
            return new StringValue(joined);
        }

        case 6: {
            ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, arguments);

            Expression haystack = Expression.UNDEFINED;
            if (!arguments.isEmpty()) {
                haystack = globals.resolve((Expression) arguments.get(0));
            }
            // Start iterating from lastIndex
            double beginAt = this.size() - 1;
            if (arguments.size() > 1) {
                final Expression beginWith = globals.resolve((Expression) arguments.get(1));
                // A NaN start index searches from the last element.
                if (Double.isNaN(beginWith.toNumber())) {
                    beginAt = this.size() - 1;
                } else {
                    beginAt = ValueConverter2.truncate(beginWith.toNumber());
                }

                // Negative index, convert to offset
                if (beginAt < 0) {
                    beginAt = this.size() + beginAt;
                }
            }
            // If fromIndex is specified, but resolves to a negative value, bail out.
            if (beginAt < 0) {
                return new NumberValue(-1.0);
            }

            for (int srcIndex = (int) Math.min(this.size() - 1, beginAt); srcIndex >= 0; --srcIndex) {
                if (!this.hasElement(srcIndex)) {
                    continue;
                }
                if (ValueConverter2.isSameValue(this.getElement(srcIndex), haystack)) {
                    return new NumberValue((double) srcIndex);
                }
            }
            return new NumberValue(-1.0);
        }

        case 7: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, arguments);
            final Expression mapFn = globals.resolve((Expression) arguments.get(0));
            if (!(mapFn instanceof BoolValue)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
            if (this.size() == 0) {
                return new JsArray();
            }
            final JsArray map = Y1Prelude.filterElements(this, globals, (BoolValue) mapFn, null, null);
            return map;
        }

        case 8: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, arguments);

            // Length of array
            final int backIndex = this.size();
            // Empty array
            if (backIndex == 0) {
                return Expression.UNDEFINED;
            }

            // Get item
            final Expression backItem = this.getElement(backIndex - 1);
            // Remove
            this.removeElement(backIndex - 1);
            // Return
            return backItem;
        }

        case 9: {
            if (!arguments.isEmpty()) {
                Expression push;
                for (final Iterator i = arguments.iterator(); i.hasNext();) {
                    push = globals.resolve((Expression) i.next());
                    this.setElement(this.size(), push);
                }
            }
            return new NumberValue((double) this.size());
        }

        case 10:
            return Y1Prelude.reduceArray(this, globals, arguments, true);

        case 11:
            return Y1Prelude.reduceArray(this, globals, arguments, false);

        case 12: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, arguments);
            final int arrayLength = this.size();
            if (arrayLength != 0) {
                for (int i = 0; i < arrayLength / 2; ++i) {
                    // Check if either side has an element.
                    if (this.hasElement(i) || this.hasElement(arrayLength - 1 - i)) {
                        // 'Pop'
                        final Expression item = this.getElement(i);
                        this.setElement(i, null);
                        // Calculate inverse index
                        final int otherIndex = arrayLength - 1 - i;
                        // Copy other over
                        if (this.hasElement(otherIndex)) {
                            this.setElement(i, this.getElement(otherIndex));
                        }
                        // Inverse set
                        this.setElement(otherIndex, item);
                    }
                }
            }
            return this;
        }

        case 13: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, arguments);
            if (this.size() == 0) {
                return Expression.UNDEFINED;
            }

            final Expression shifted = this.getElement(0);
            this.removeElement(0);

            return shifted;
        }

        case 14: {
            ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, arguments);
            if (arguments.isEmpty()) {
                // No offset specified, copy array.
                return this.copy();
            }

            // Begin and end of new range
            double slow = this.size();

            // Get range from args, default end iterator at array end.
            final Expression offsetSlice = globals.resolve((Expression) arguments.get(0));
            final double offset = ValueConverter2.truncate(offsetSlice.toNumber());
            // Trailing offset
            if (offset < 0) {
                // Clamp at zero
                slow = Math.max(slow + offset, 0);
                // Positive offset
            } else {
                // Clamp at end
                slow = Math.min(offset, slow);
            }

            double fast = this.size();
            if (arguments.size() == 2) {
                final Expression lengthSlice = globals.resolve((Expression) arguments.get(1));
                final double length = ValueConverter2.truncate(lengthSlice.toNumber());
                // Trailing length (substracting 'n' from end)
                if (length < 0) {
                    fast = Math.max(fast + length, 0);
                    // Positive length
                } else {
                    // Clamp to actual
                    fast = Math.min(fast, length);
                }
            }
            // Create new slice
            final JsArray newSlice = new JsArray();
            // Copy elements
            for (int i = (int) slow; i < fast; ++i) {
                final Expression element = this.getElement(i);
                newSlice.setElement(newSlice.size(), element);
            }
            return newSlice;
        }

        case 15: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, arguments);
            final Expression predicate = globals.resolve((Expression) arguments.get(0));
            if (!(predicate instanceof PropertyObject)) {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
            if (this.size() == 0) {
                return Expression.FALSE;
            }

            final PropertyObject predicateFn = (PropertyObject) predicate;
            final Iterator innerIt = this.indexIterator();
            while (innerIt.hasNext()) {
                final int index = (int) innerIt.next();
                if (!this.hasElement(index)) {
                    // Skip gaps.
                    continue;
                }
                final Expression call = predicateFn.call(globals, Arrays.asList(new Expression[] {
                    this.getElement(index), new NumberValue((double) index), this}));
                if (call.toBoolean()) {
                    return Expression.TRUE;
                }
            }
            return Expression.FALSE;
        }

        case 16: {
            ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 1, arguments);
            // Fewer than two elements: nothing to sort.
            if (this.size() < 2) {
                return this;
            }

            final List sortedList = this.toList();
            PropertyObject compareFuncRef = null;
            // Retrieve compare function
            if (!arguments.isEmpty()) {
                final Expression comparator = globals.resolve((Expression) arguments.get(0));

                if (!(comparator instanceof PropertyObject)) {
                    throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                }
                compareFuncRef = (PropertyObject) comparator;
            }
            // Sort...
            Collections.sort(sortedList, new ApiCallBase(compareFuncRef, globals));

            // Clear elements...
            this.elements.clear();

            // Re-set elements in sorted order
            int index = 0;
            for (final Iterator i = sortedList.iterator(); i.hasNext(); ++index) {
                final Expression expr = (Expression) i.next();
                this.setElement(index, expr);
            }

            return this;
        }

        case 17: {
            // If no elements supplied, return empty array
            if (arguments.isEmpty()) {
                return new JsArray();
            }

            // Get start argument
            final Expression startObj = globals.resolve((Expression) arguments.get(0));
            int startArgument = (int) ValueConverter2.truncate(startObj.toNumber());
            final int startArgumentMax = this.size();
            int startIndex = 0;
            // Negative index, offset from end.
            if (startArgument < 0) {
                startIndex = Math.max(0, startArgumentMax + startArgument);
                // Positive index, only clamp at end of array.
            } else if (startArgument > startArgumentMax) {
                // Set index to end of array
                startIndex = (int) this.size();
            } else {
                startIndex = startArgument;
            }

            final int spliceLen = this.size();
            final JsArray deleted = new JsArray();
            if (arguments.size() > 1) {
                // Get delete count argument, clamp at 0
                final Expression deleteCountObj = globals.resolve((Expression) arguments.get(1));
                int deleteCount = Math.max(0,
                    (int) ValueConverter2.truncate(deleteCountObj.toNumber().doubleValue()));
                // Actually have elements to delete
                if (deleteCount > 0) {
                    // Delete elements, copy to return array
                    for (int i = startIndex; i < Math.min(spliceLen, startIndex + deleteCount); ++i) {
                        final Expression element = this.getElement(startIndex);
                        deleted.setElement(deleted.size(), element);
                        this.removeElement(startIndex);
                    }
                }

                // We passed elements to write.
                if (arguments.size() > 2) {
                    // Start iterating at argument 2, since that is
                    // where 'inserted elements' start
                    for (int read = 2; read < arguments.size(); ++read) {
                        final Expression element = globals.resolve((Expression) arguments.get(read));
                        if (element instanceof AbortValue) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        // Calculate offset: start write at 'offset'.
                        final int insertAt = startIndex + read - 2;
                        if (insertAt < 0) {
                            throw new IllegalArgumentException(
                                MessageFormatter.joinWithInt("", "", new StringBuilder(), insertAt));
                        }
                        if (insertAt < this.size()) {
                            // Shift elements from last to first to make room.
                            for (int setIdx = this.elements.lastKey(); setIdx >= insertAt; --setIdx) {
                                final Expression setElement = this.elements.get(setIdx);
                                if (null != setElement) {
                                    this.setElement(setIdx + 1, setElement);
                                    this.elements.remove(setIdx);
                                }
                            }
                        }
                        this.setElement(insertAt, element);
                    }
                }
            } else {
                // Copy all elements
                for (int elIdx = startIndex; elIdx < spliceLen; ++elIdx) {
                    final Expression element = this.getElement(elIdx);
                    deleted.setElement(deleted.size(), element);
                    // Remove the element, creating a gap.
                    this.setElement(elIdx, null);
                }
            }

            return deleted;
        }

        case 18: {
            ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 0, arguments);

            final String str = this.join(XorStrings.decodeXor("", ""));
            return new StringValue(str);
        }

        case 19: {
            if (!arguments.isEmpty()) {
                final JsArray tmpCache = new JsArray();
                // Copy the arguments to a temp array.
                Expression expr;
                for (final Iterator i = arguments.iterator(); i.hasNext();) {
                    expr = globals.resolve((Expression) i.next());
                    if (expr instanceof AbortValue) {
                        throw new IllegalStateException(XorStrings.decodeXor("", ""));
                    }
                    tmpCache.setElement(tmpCache.size(), expr);
                }
                final int offset = tmpCache.size();
                // Re-index existing elements to point past the unshifted elements
                for (final Iterator i = this.indexIterator(); i.hasNext();) {
                    final Integer index = (Integer) i.next();
                    tmpCache.setElement(index + offset, this.getElement(index));
                }
                // Now copy over unshifted elements from tmp array to this array.
                this.elements.clear();
                for (final Iterator e = tmpCache.indexIterator(); e.hasNext();) {
                    final Integer index = (Integer) e.next();
                    this.setElement(index, tmpCache.getElement(index));
                }
            }
            return new NumberValue((double) this.size());
        }

        default:
            // No matching call at all.
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
    }

    public JsArray() {}

    /**
     * Construct a new instance of {@link JsArray} from the supplied expressions.
     *
     * @param iterable
     *     The list of expressions to add.
     */
    public JsArray(List<Expression> iterable) {
        this();
        if (null != iterable) {
            for (int i = 0; i < iterable.size(); ++i) {
                this.setElement(i, iterable.get(i));
            }
        }
    }

    /**
     * @return A {@link JsArray} with the same values as the receiver.
     */
    @Override
    public Expression copy() {
        final JsArray copy = new JsArray();
        for (final Map.Entry<Integer, Expression> entry : this.elements.entrySet()) {
            if (entry.getValue() instanceof ValueStorage) {
                copy.elements.put(entry.getKey(), entry.getValue());
            } else {
                copy.elements.put(entry.getKey(), entry.getValue().copy());
            }
        }
        return copy;
    }

    @Override
    public Double toNumber() {
        if (this.elements.size() == 1) {
            return this.getElement(0).toNumber();
        }
        if (this.elements.size() <= 0) {
            return 0.0;
        }
        return Double.NaN;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JsArray)) {
            return false;
        }
        final JsArray other = (JsArray) o;
        if (this.size() != other.size()) {
            return false;
        }
        if (this.elements.isEmpty()) {
            return other.elements.isEmpty();
        }
        for (int at = 0; at <= this.elements.lastKey(); ++at) {
            final Expression left = this.getElement(at);
            final Expression right = other.getElement(at);
            if (!left.equals(right)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toStringValue() {
        return this.join(XorStrings.decodeXor("", ""));
    }

    @Override
    public boolean has(final String property) {
        return XorStrings.decodeXor("", "").equals(property) || this.properties.containsKey(property);
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode() * 31;
    }

    /**
     * Returns an iterator over all element keys and property keys of this array.
     *
     * @return An iterator over all element keys and property keys of this array.
     */
    @Override
    public Iterator keys() {
        final Iterator indexIterator = this.elements.keySet().iterator();
        final Iterator keyIterator = this.properties.keySet().iterator();
        return new PropertyKeysIterator(indexIterator, keyIterator);
    }

    /**
     * Returns an iterator over all elements contained in this array.
     *
     * @return An iterator over all elements of this array.
     */
    @Override
    public Iterator iterator() {
        return new FieldIterator(this);
    }

    /**
     * Retrieve a property of this array.
     *
     * {@inheritDoc}
     */
    @Override
    public Expression get(final String property) {
        if (XorStrings.decodeXor("", "").equals(property)) {
            return new NumberValue((double) this.size());
        }
        if (this.has(property)) {
            final Expression expr = this.properties.get(property);
            if (null != expr) {
                return expr;
            }
        }
        return Expression.UNDEFINED;
    }

    @Override
    public Boolean toBoolean() {
        return true;
    }

    @Override
    public void put(final String property, final Expression value) {
        if (null == value) {
            this.properties.remove(property);
        } else {
            this.properties.put(property, value);
        }
    }

    /**
     * @return The number of elements in the array. <br>
     *         Note that this is not the number of actually assigned elements!
     */
    public int size() {
        if (this.elements.isEmpty()) {
            return 0;
        }
        return this.elements.lastKey() + 1;
    }

    /**
     * Retrieve value of an element of this array.
     *
     * @param index The index to retrieve
     * @return The element value, or {@link Expression#UNDEFINED}.
     */
    public Expression getElement(final int index) {
        if (index >= this.size()) {
            throw new IndexOutOfBoundsException(XorStrings.decodeXor("", ""));
        }
        if (this.hasElement(index)) {
            final Expression expression = this.elements.get(index);
            if (null != expression) {
                return expression;
            }
        }
        return Expression.UNDEFINED;
    }

    /**
     * Joins the string forms of all elements with the supplied separator; undefined values only
     * contribute the separator.
     */
    public String join(String character) {
        final StringBuilder sb = new StringBuilder();
        if (!this.elements.isEmpty()) {
            for (int i = 0; i < size(); ++i) {
                if (null == character) {
                    character = "";
                }
                final Expression value = this.getElement(i);
                sb.append(character);
                if ((value instanceof UndefinedValue) || (value instanceof JsUndefined)) {
                    // Undefined value can be anywhere in the list. Do nothing.
                } else {
                    sb.append(value.toStringValue());
                }
            }
            // Remove the leading separator.
            sb.delete(0, character.length());
        }
        return sb.toString();
    }

    /**
     * Retrieve an iterator over the key-set of the elements that are present.
     *
     * @return An iterator over the indices of the assigned elements.
     */
    public Iterator indexIterator() {
        return this.elements.keySet().iterator();
    }

    /**
     * Return a new list containing the elements of this array.
     *
     * @return The list containing all the elements of this array.
     */
    public List toList() {
        final List list = new ArrayList(this.size());
        for (int i = 0; i < this.size(); ++i) {
            list.add(this.getElement(i));
        }
        return list;
    }

    /**
     * @return A JS string that is a join of all elements.
     */
    @Override
    public String toString() {
        return this.join(XorStrings.decodeXor("", ""));
    }

    /**
     * Remove an element from this array. <br>
     * If the element to remove is the last in the array, and there is not element at (last - 1), insert explicit
     * {@link Expression#UNDEFINED}, in order to keep the 'real' length of this array.<br>
     * Otherwise, shift all elements back by one, to close the (potential) gap.
     *
     * @param index The index of the element to remove.
     */
    public void removeElement(final int index) {
        final int length = this.elements.lastKey();
        if (index > length || index < 0) {
            // nothing to do.
            return;
        }

        // Remove target.
        this.elements.remove(index);

        if (index == length) {
            // We removed the last element.
            if (!this.elements.containsKey(index - 1) && index - 1 >= 0) {
                this.elements.put(index - 1, Expression.UNDEFINED);
            }
            return;
        }

        // Shift all elements back by one
        for (int i = index + 1; i <= this.elements.lastKey(); ++i) {
            final Expression element = this.elements.get(i);
            if (null != element) {
                this.elements.put(i - 1, element);
                this.elements.remove(i);
            }
        }
    }

    /**
     * Set a value at the supplied index.
     *
     * @param index The index to store the value
     * @param value The value to store, if the value is null, the entry will be removed.
     */
    @RequiresNonNull("elements")
    public void setElement(final int index, final Expression value) {
        if (index > 32468) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        } else if (index < 0) {
            throw new IndexOutOfBoundsException(
                MessageFormatter.joinWithInt("", "", new StringBuilder(), index));
        }

        if (null == value) {
            this.elements.remove(index);
        } else {
            this.elements.put(index, value);
        }
    }

    /**
     * @param index The index to check in this array. <br>
     *            The index must be within bounds of the array!
     * @return True if the supplied index has an element assigned, false otherwise.
     */
    public boolean hasElement(final int index) {
        if (index < 0 || index > this.elements.lastKey()) {
            throw new IndexOutOfBoundsException(
                MessageFormatter.joinWithInt("", "", new StringBuilder(), index));
        }
        return this.elements.containsKey(index);
    }
}
