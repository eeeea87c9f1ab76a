/*
 * Tests that ValueConverter.fromObject turns maps, lists and scalars into JsObject, JsArray and
 * script values, that ScriptRuntime evaluates an empty script and refuses a node without a kind,
 * that PackedFloatList grows, shifts and freezes, and that ViewUtils maps lightness to greys.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueConversionTest {

    @Test
    public void javaValuesBecomeScriptValues() {
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put("n", 3);
        map.put(7, Arrays.asList("a", 2L, true, null));
        // The Integer key 7 becomes the property "7", the Long 2 becomes the number 2.0, and null
        // becomes Expression.NULL.
        JsObject object = (JsObject) ValueConverter.fromObject(map);

        assertEquals(3.0, object.get("n").toNumber(), 0);
        JsArray array = (JsArray) object.get("7");
        assertEquals(4, array.size());
        assertEquals("a", array.getElement(0).toStringValue());
        assertEquals(2.0, array.getElement(1).toNumber(), 0);
        assertEquals(Boolean.TRUE, array.getElement(2).toBoolean());
        assertSame(Expression.NULL, array.getElement(3));
        // An object of no supported type is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ValueConverter.fromObject(new Object()));
    }

    /** A script's nodes are messages whose kind is read from their (hidden) layout: a node has none. */
    @Test
    public void runtimeEvaluatesNodesAndRefusesOneWithoutKind() {
        ScriptRuntime runtime = new ScriptRuntime();
        // With no nodes to evaluate, the result is UNDEFINED.
        assertSame(Expression.UNDEFINED, runtime.evaluate(runtime.globalScope));
        assertThrows(IllegalArgumentException.class,
                () -> runtime.evaluate(runtime.globalScope, ProtoSettings.getDefaultInstance()));
    }

    @Test
    public void floatListGrowsShiftsAndFreezes() {
        PackedFloatList list = new PackedFloatList();
        for (int i = 0; i < 12; i++) {
            list.addFloat(i);
        }
        // Removing index 0 leaves 1 through 11; inserting 0.5 at index 5 pushes 6, which sat
        // there, to index 6.
        list.remove(0);
        assertEquals(11, list.size());
        assertEquals(1f, (Float) list.get(0), 0);
        list.add(5, 0.5f);
        assertEquals(0.5f, (Float) list.get(5), 0);
        assertEquals(6f, (Float) list.get(6), 0);
        assertEquals(5, list.indexOf(0.5f));

        list.makeImmutable();
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, 2f));
        // Equality compares contents, so the frozen list equals its mutable copy despite the
        // larger capacity.
        assertEquals(list, list.mutableCopyWithCapacity(20));
    }

    @Test
    public void lightnessMapsToGreys() {
        // L* 0 gives black, 100 white, and 50 the grey 0x77 in every channel.
        assertEquals(0xFF000000, ViewUtils.lstarToArgb(0f));
        assertEquals(0xFFFFFFFF, ViewUtils.lstarToArgb(100f));
        assertEquals(0xFF777777, ViewUtils.lstarToArgb(50f));
    }
}
