/*
 * Checks BaseRule's helpers. These cover numeric comparison against string operands with an
 * epsilon, string matching by match type with a case-sensitivity flag, and the null result for
 * filters that decide nothing. Store's conversion of audience result bits to 64-bit words and back
 * is checked too. All calls are static except clearBits, which runs on a Store allocated without
 * its constructor.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import org.junit.Test;

import app.analytics.EventRecord2;
import app.analytics.StringFilter;

public class BaseRuleTest {
    private static final BigDecimal FIVE = new BigDecimal(5);

    @Test
    public void comparesNumbersWithEachOperator() {
        // compare takes the value, the operator, an operand, two range bounds and an epsilon.
        // Operands are strings read as numbers, so "5.0" equals 5 and "ten" gives null.
        assertEquals(true, BaseRule.compare(FIVE, BaseRule.LESS_THAN, "10", null, null, 0.0));
        assertEquals(false, BaseRule.compare(FIVE, BaseRule.LESS_THAN, "5", null, null, 0.0));
        assertEquals(true, BaseRule.compare(FIVE, BaseRule.GREATER_THAN, "4.5", null, null, 0.0));
        assertEquals(true, BaseRule.compare(FIVE, BaseRule.EQUAL, "5.0", null, null, 0.0));
        // As a double, 0.1 + 0.2 is 0.30000000000000004, and new BigDecimal keeps that exact
        // binary value. Passing one ulp of the sum as epsilon lets it equal 0.3.
        double sum = 0.1 + 0.2;
        assertEquals("a double is equal within its epsilon", true,
                BaseRule.compare(new BigDecimal(sum), BaseRule.EQUAL, "0.3", null, null, Math.ulp(sum)));
        // BETWEEN includes its lower bound: 5 lies within 5..7 but not within 6..7.
        assertEquals(true, BaseRule.compare(FIVE, BaseRule.BETWEEN, null, "5", "7", 0.0));
        assertEquals(false, BaseRule.compare(FIVE, BaseRule.BETWEEN, null, "6", "7", 0.0));
        assertNull("an operand that is no number", BaseRule.compare(FIVE, BaseRule.LESS_THAN, "ten", null, null, 0.0));
        assertNull("an unknown comparison", BaseRule.compare(FIVE, 1, "1", null, null, 0.0));
    }

    @Test
    public void matchesStringsWithEachMatchType() {
        List<String> list = Arrays.asList("A", "B");
        // The last argument turns on case sensitivity, so "pur" begins "Purchase" only when it is
        // false.
        assertEquals(true, BaseRule.match("Purchase", BaseRule.BEGINS_WITH, "pur", null, false));
        assertEquals(false, BaseRule.match("Purchase", BaseRule.BEGINS_WITH, "pur", null, true));
        assertEquals(true, BaseRule.match("Purchase", BaseRule.ENDS_WITH, "ase", null, true));
        assertEquals(true, BaseRule.match("Purchase", BaseRule.PARTIAL, "RCH", null, false));
        assertEquals(false, BaseRule.match("Purchase", BaseRule.EXACT, "purchase", null, true));
        // For the same reason, "p.*e" matches only without case sensitivity, because the text
        // starts with a capital P.
        assertEquals(true, BaseRule.match("Purchase", BaseRule.REGEXP, "p.*e", null, false));
        assertEquals(false, BaseRule.match("Purchase", BaseRule.REGEXP, "p.*e", null, true));
        // IN_LIST tests the list, not the expression. "b" finds "B" only without case sensitivity.
        assertEquals(true, BaseRule.match("b", BaseRule.IN_LIST, null, list, false));
        assertEquals(false, BaseRule.match("b", BaseRule.IN_LIST, null, list, true));
        assertNull("an unknown match type", BaseRule.match("b", 1, "b", null, true));
    }

    @Test
    public void aFilterWithoutOperatorOrExpressionDecidesNothing() {
        assertNull(BaseRule.compareLong(5L, EventRecord2.getDefaultInstance()));
        assertNull(BaseRule.matchString("b", StringFilter.getDefaultInstance(), null));
    }

    /** An audience's result bits go into 64-bit words and back; clearing the last word's bits drops it. */
    @Test
    public void audienceBitsRoundTripAndClearedWordsAreTrimmed() throws Exception {
        // Bits 3 and 70 land in words 0 and 1. 2^3 is 8, and 70 - 64 = 6 gives 2^6, which is 64.
        BitSet bits = new BitSet();
        bits.set(3);
        bits.set(70);
        List<Long> words = Store.toLongList(bits);
        assertEquals(Arrays.asList(8L, 64L), words);
        assertTrue(Store.isBitSet(words, 70));
        assertFalse(Store.isBitSet(words, 4));
        // Bit 128 lies past the last word and reads as unset rather than failing.
        assertFalse("a bit past the words", Store.isBitSet(words, 128));
        // Clearing bit 70 zeroes word 1, and the trailing zero word is dropped, leaving [8]. The
        // Store's constructor is not needed for this.
        Store store = BareHub.allocate(Store.class);
        assertEquals(Arrays.asList(8L), store.clearBits(words, Arrays.asList(70)));
    }
}
