/*
 * Named script object that also works as a callable value and a property store. Its identity is
 * its name: equals and hashCode use the name only, toStringValue returns it, toNumber is NaN, and
 * toBoolean is always true. Properties live in a HashMap where a missing key reads as UNDEFINED
 * and putting null deletes. Subclasses supply the call behaviour.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public abstract class PropertyObject implements BoolValue, ValueStorage {
  /**
   * Not synchronized; shared between get, put, has and keys.
   */
  public final Map properties = new HashMap();
  public final String name;

  @Override
  public final Iterator keys() {
    Iterator it = this.properties.keySet().iterator();
    return new WrappingIterator(it);
  }

  public PropertyObject(String str) {
    this.name = str;
  }

  public abstract Expression call(Scope2 p0, List p1);

  /**
   * Returns the same object, so every copy shares one property map.
   */
  @Override
  public Expression copy() {
    return this;
  }

  @Override
  public final Double toNumber() {
    return Double.valueOf(Double.NaN);
  }

  /**
   * Two distinct objects with null names are never equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PropertyObject)) {
      return false;
    }
    String str = this.name;
    String str2 = ((PropertyObject) obj).name;
    if (str != null) {
      return str.equals(str2);
    }
    return false;
  }

  @Override
  public final String toStringValue() {
    return this.name;
  }

  @Override
  public final boolean has(String str) {
    return this.properties.containsKey(str);
  }

  @Override
  public final int hashCode() {
    String str = this.name;
    if (str != null) {
      return str.hashCode();
    }
    return 0;
  }

  /**
   * Missing keys read as UNDEFINED rather than null.
   */
  @Override
  public final Expression get(String str) {
    if (this.properties.containsKey(str)) {
      return (Expression) this.properties.get(str);
    }
    return Expression.UNDEFINED;
  }

  @Override
  public final Boolean toBoolean() {
    return Boolean.TRUE;
  }

  /**
   * A null value deletes the key instead of storing null.
   */
  @Override
  public final void put(String str, Expression expression) {
    if (expression == null) {
      this.properties.remove(str);
    } else {
      this.properties.put(str, expression);
    }
  }

  /**
   * One reserved method name returns this object's name as a string; any other name is dispatched
   * through FunctionCallEvaluator with this object as the target.
   */
  @Override
  public final Expression call(String str, Scope2 scope2, List list) {
    if (XorStrings.decodeXor("", "").equals(str)) {
      return new StringValue(this.name);
    }
    return FunctionCallEvaluator.invokeFunction(this, new StringValue(str), scope2, list);
  }
}
