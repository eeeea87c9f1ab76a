/*
 * Supplies the interpreter's built-in operators in three groups: control flow, arithmetic and
 * comparison, and 32-bit bitwise. The constructor lists a group's builtins in the inherited
 * functions list. Later, createFunction takes a builtin's name, its unevaluated argument
 * expressions and the current Scope2. It maps the name to a code through
 * ValueConverter2.getByCode, checks the argument count, and evaluates only the arguments it needs
 * through the scope. Control-flow outcomes travel as AbortValue objects carrying a reason string,
 * which the if and switch cases either pass upward or absorb. createCall builds function values
 * and is shared by two control-flow cases.
 */
package app.analytics;

import static app.analytics.Expression.*;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.List;

public final class OperatorFunctions extends FunctionRegistry {
	/**
	 * Set once by the constructor. createFunction evaluates control flow for 1, bitwise operators
	 * for 0 and arithmetic for any other value.
	 */
	public final int kind;

	// kind 1 registers the control-flow builtins, kind 2 the arithmetic ones, any other kind the bitwise ones
	public OperatorFunctions(int i) {
		this.kind = i;
		if (i != 1) {
			if (i != 2) {
				// Each name added here needs a matching case in the same group of createFunction,
				// or its calls fall through to resolve(str).
				List list = this.functions;
				list.add(Builtin.BIT_AND);
				List list2 = this.functions;
				list2.add(Builtin.BIT_SHL);
				List list3 = this.functions;
				list3.add(Builtin.BIT_NOT);
				List list4 = this.functions;
				list4.add(Builtin.BIT_OR);
				List list5 = this.functions;
				list5.add(Builtin.BIT_SHR);
				List list6 = this.functions;
				list6.add(Builtin.BIT_USHR);
				List list7 = this.functions;
				list7.add(Builtin.BIT_XOR);
				return;
			}
			List list8 = this.functions;
			list8.add(Builtin.ADD);
			List list9 = this.functions;
			list9.add(Builtin.DIV);
			List list10 = this.functions;
			list10.add(Builtin.MOD);
			List list11 = this.functions;
			list11.add(Builtin.MUL);
			List list12 = this.functions;
			list12.add(Builtin.NEG);
			List list13 = this.functions;
			list13.add(Builtin.LESS);
			List list14 = this.functions;
			list14.add(Builtin.GREATER);
			List list15 = this.functions;
			list15.add(Builtin.LESS_EQUAL);
			List list16 = this.functions;
			list16.add(Builtin.GREATER_EQUAL);
			List list17 = this.functions;
			list17.add(Builtin.SUB);
			return;
		}
		List list18 = this.functions;
		list18.add(Builtin.CALL);
		List list19 = this.functions;
		list19.add(Builtin.BLOCK);
		List list20 = this.functions;
		list20.add(Builtin.VOID);
		List list21 = this.functions;
		list21.add(Builtin.LOOP);
		List list22 = this.functions;
		list22.add(Builtin.BREAK);
		List list23 = this.functions;
		list23.add(Builtin.CONTINUE);
		List list24 = this.functions;
		list24.add(Builtin.DEFINE_FUNCTION);
		List list25 = this.functions;
		list25.add(Builtin.FUNCTION);
		List list26 = this.functions;
		list26.add(Builtin.IF);
		List list27 = this.functions;
		list27.add(Builtin.INDEX);
		List list28 = this.functions;
		list28.add(Builtin.RETURN);
		List list29 = this.functions;
		list29.add(Builtin.SWITCH);
		List list30 = this.functions;
		list30.add(Builtin.CONDITIONAL);
	}

	@Override
	public final Expression createFunction(String str, Scope2 scope2, List list) {
		if (this.kind == 1) {
			Builtin builtin = Builtin.ADD;
			// The name's enum ordinal picks the case; a name outside this group reaches the
			// default, which hands it to resolve.
			switch (ValueConverter2.getByCode(str).ordinal()) {
				case 2:
					// Resolves the target, the method name and the argument array first. A
					// non-array third argument or an empty name then raises
					// IllegalArgumentException; otherwise the target's own call receives the array
					// as a list.
					ValueConverter2.checkArgCountEquals(Builtin.CALL.name(), 3, list);
					Expression resolve = scope2.resolve((Expression) list.get(0));
					String stringValue = scope2.resolve((Expression) list.get(1)).toStringValue();
					Expression resolve2 = scope2.resolve((Expression) list.get(2));
					if (resolve2 instanceof JsArray) {
						if (!stringValue.isEmpty()) {
							return resolve.call(stringValue, scope2, ((JsArray) resolve2).toList());
						}
						throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
					}
					throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{resolve2.getClass().getCanonicalName()}));
				case 11:
					// Runs every argument in a fresh child scope, so names defined inside do not
					// leak into scope2.
					return scope2.createChild().resolveMany(new JsArray(list));
				case 12:
					ValueConverter2.checkArgCountEquals(Builtin.VOID.name(), 0, list);
					// Takes no arguments and returns the shared ABORT_VALUE marker for an
					// enclosing evaluator to act on.
					return ABORT_VALUE;
				case 13:
				case 19:
					// Runs the first argument's statement array in the current scope. With no
					// arguments, or with a first argument that is not an array, the result is
					// UNDEFINED and no error is raised; later arguments are never evaluated.
					if (!list.isEmpty()) {
						Expression resolve3 = scope2.resolve((Expression) list.get(0));
						if (resolve3 instanceof JsArray) {
							return scope2.resolveMany((JsArray) resolve3);
						}
					}
					return UNDEFINED;
				case 15:
					ValueConverter2.checkArgCountEquals(Builtin.VOID.name(), 0, list);
					// Same zero-argument check as the case above, but it returns the separate
					// ABORT_VALUE_2 marker.
					return ABORT_VALUE_2;
				case 20:
					// Needs at least two arguments. The function built by createCall is bound in
					// the scope under its name, or under the empty string when it has none, and is
					// then returned.
					ValueConverter2.checkArgCountAtLeast(Builtin.ASSIGN.name(), 2, list);
					PropertyObject propertyObject = (PropertyObject) createCall(scope2, list);
					String str2 = propertyObject.name;
					if (str2 == null) {
						str2 = "";
					}
					scope2.putUpdate(str2, propertyObject);
					return propertyObject;
				case 25:
					// Builds the same function value as the case above but binds no name.
					return createCall(scope2, list);
				case 41:
					// The condition and both branch arguments are resolved up front, and each
					// chosen branch must resolve to a JsArray for the cast. Only that branch's
					// statements run. Only an AbortValue result is passed upward; any ordinary
					// value becomes UNDEFINED.
					ValueConverter2.checkArgCountAtLeast(Builtin.IF.name(), 2, list);
					Expression resolve4 = scope2.resolve((Expression) list.get(0));
					Expression resolve5 = scope2.resolve((Expression) list.get(1));
					Expression resolve6 = list.size() > 2 ? scope2.resolve((Expression) list.get(2)) : null;
					Expression expression = UNDEFINED;
					if (resolve4.toBoolean().booleanValue()) {
						expression = scope2.resolveMany((JsArray) resolve5);
					} else if (resolve6 != null) {
						expression = scope2.resolveMany((JsArray) resolve6);
					}
					return expression instanceof AbortValue ? expression : UNDEFINED;
				case 54:
					// Wraps the raw argument expressions without evaluating them, so the array
					// holds code for later resolution.
					return new JsArray(list);
				case 57:
					if (list.isEmpty()) {
						// With no argument this returns the shared ABORT_VALUE_3; with one
						// argument it wraps that argument's value in a new AbortValue; more
						// arguments fail the count check.
						return ABORT_VALUE_3;
					}
					ValueConverter2.checkArgCountEquals(Builtin.RETURN.name(), 1, list);
					return new AbortValue(XorStrings.decodeXor("", ""), scope2.resolve((Expression) list.get(0)));
				case 60:
					// Expects the switch value, an array of case values and an array of bodies; if
					// either array argument resolves to something else, an
					// IllegalArgumentException is thrown.
					ValueConverter2.checkArgCountEquals(Builtin.SWITCH.name(), 3, list);
					Expression resolve7 = scope2.resolve((Expression) list.get(0));
					Expression resolve8 = scope2.resolve((Expression) list.get(1));
					Expression resolve9 = scope2.resolve((Expression) list.get(2));
					if (!(resolve8 instanceof JsArray)) {
						throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
					} else if (resolve9 instanceof JsArray) {
						JsArray jsArray = (JsArray) resolve8;
						JsArray jsArray2 = (JsArray) resolve9;
						// i is the fall-through flag. Once a case value equals the switch value, i
						// becomes 1, later case values are no longer evaluated, and every
						// following body runs in turn. For example, with cases [1,2,3] and value
						// 2, body 0 is skipped and bodies 1 and 2 run. A body that returns an
						// AbortValue stops the loop: one whose reason matches the first constant
						// ends the switch as UNDEFINED, and any other abort is returned.
						int i = 0;
						for (int i2 = 0; i2 < jsArray.size(); i2++) {
							if (i != 0 || resolve7.equals(scope2.resolver.resolveValue(scope2, jsArray.getElement(i2)))) {
								Expression resolveValue = scope2.resolver.resolveValue(scope2, jsArray2.getElement(i2));
								if (resolveValue instanceof AbortValue) {
									return ((AbortValue) resolveValue).reason.equals(XorStrings.decodeXor("", "")) ? UNDEFINED : resolveValue;
								}
								i = 1;
							}
						}
						// A body array exactly one longer than the case array ends with a default
						// body. That body runs whenever the loop finishes without returning, for
						// example with cases [1,2], bodies [a,b,d] and value 9. Its result escapes
						// only as an AbortValue carrying one of the two accepted reasons.
						if (jsArray.size() + 1 == jsArray2.size()) {
							Expression resolveValue2 = scope2.resolver.resolveValue(scope2, jsArray2.getElement(jsArray.size()));
							if (resolveValue2 instanceof AbortValue) {
								String str3 = ((AbortValue) resolveValue2).reason;
								if (str3.equals(XorStrings.decodeXor("", "")) || str3.equals(XorStrings.decodeXor("", ""))) {
									return resolveValue2;
								}
							}
						}
						return UNDEFINED;
					} else {
						throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
					}
				case 61:
					ValueConverter2.checkArgCountEquals(Builtin.CONDITIONAL.name(), 3, list);
					// Evaluates only the selected branch and, unlike IF, returns its value
					// directly.
					return scope2.resolve((Expression) (scope2.resolve((Expression) list.get(0)).toBoolean().booleanValue() ? list.get(1) : list.get(2)));
				default:
					resolve(str);
					throw null;
			}
		} else if (this.kind != 0) {
			Builtin builtin = Builtin.ADD;
			switch (ValueConverter2.getByCode(str).ordinal()) {
				case 0:
					// If either operand is a StringValue or ValueStorage, both are turned into
					// strings and joined ("a" and 1 give "a1"). Otherwise they are added as
					// numbers (2 and 3 give 5.0).
					ValueConverter2.checkArgCountEquals(builtin.name(), 2, list);
					Expression resolve = scope2.resolve((Expression) list.get(0));
					Expression resolve2 = scope2.resolve((Expression) list.get(1));
					if (!(resolve instanceof ValueStorage) && !(resolve instanceof StringValue) && !(resolve2 instanceof ValueStorage) && !(resolve2 instanceof StringValue)) {
						double doubleValue = resolve.toNumber();
						return new NumberValue(Double.valueOf(resolve2.toNumber() + doubleValue));
					}
					String stringValue = resolve.toStringValue();
					String stringValue2 = resolve2.toStringValue();
					return new StringValue(String.valueOf(stringValue).concat(String.valueOf(stringValue2)));
				case 21:
					ValueConverter2.checkArgCountEquals(Builtin.DIV.name(), 2, list);
					// Uses double division, so division by zero gives Infinity or NaN (1/0 and
					// 0/0) instead of an exception.
					return new NumberValue(Double.valueOf(scope2.resolve((Expression) list.get(0)).toNumber() / scope2.resolve((Expression) list.get(1)).toNumber()));
				case 44:
					ValueConverter2.checkArgCountEquals(Builtin.MOD.name(), 2, list);
					// Uses Java's double remainder, whose sign follows the dividend: -7 % 3 gives
					// -1.0.
					return new NumberValue(Double.valueOf(scope2.resolve((Expression) list.get(0)).toNumber() % scope2.resolve((Expression) list.get(1)).toNumber()));
				case 45:
					ValueConverter2.checkArgCountEquals(Builtin.MUL.name(), 2, list);
					double doubleValue2 = scope2.resolve((Expression) list.get(0)).toNumber();
					// The left operand is still resolved first, so argument side effects keep
					// their written order.
					return new NumberValue(Double.valueOf(scope2.resolve((Expression) list.get(1)).toNumber() * doubleValue2));
				case 46:
					ValueConverter2.checkArgCountEquals(Builtin.NEG.name(), 1, list);
					return new NumberValue(Double.valueOf(-scope2.resolve((Expression) list.get(0)).toNumber()));
				case 52:
				case 53:
					// evaluates both operands and yields the first
					ValueConverter2.checkArgCountEquals(str, 2, list);
					Expression resolve3 = scope2.resolve((Expression) list.get(0));
					scope2.resolve((Expression) list.get(1));
					return resolve3;
				case 55:
				case 56:
					// Returns the single resolved argument unchanged; the count check reports the
					// name that was called.
					ValueConverter2.checkArgCountEquals(str, 1, list);
					return scope2.resolve((Expression) list.get(0));
				case 59:
					ValueConverter2.checkArgCountEquals(Builtin.SUB.name(), 2, list);
					// Computes a + (-b) with the left operand resolved first; 5 and 3 give -3 + 5
					// = 2.0.
					Expression resolve4 = scope2.resolve((Expression) list.get(0));
					double negated = -scope2.resolve((Expression) list.get(1)).toNumber();
					return new NumberValue(Double.valueOf(negated + resolve4.toNumber()));
				default:
					resolve(str);
					throw null;
			}
		} else {
			Builtin builtin = Builtin.ADD;
			switch (ValueConverter2.getByCode(str).ordinal()) {
				case 4:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_AND.name(), 2, list);
					// Each operand is truncated through toInt32 and the int result is stored back
					// as a double; 6 and 3 give 2.0.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) & ValueConverter2.toInt32(scope2.resolve((Expression) list.get(1)).toNumber()))));
				case 5:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_SHL.name(), 2, list);
					// The shift count goes through toUint32 and keeps only its low five bits, so
					// shifting 1 by 33 shifts by 1 and gives 2.0.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) << ((int) (ValueConverter2.toUint32(scope2.resolve((Expression) list.get(1)).toNumber()) & 31)))));
				case 6:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_NOT.name(), 1, list);
					// Bitwise NOT done as XOR with -1; 5 gives -6.0.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) ^ -1)));
				case 7:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_OR.name(), 2, list);
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) | ValueConverter2.toInt32(scope2.resolve((Expression) list.get(1)).toNumber()))));
				case 8:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_SHR.name(), 2, list);
					// Sign-preserving shift; -8 shifted by 1 gives -4.0.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) >> ((int) (ValueConverter2.toUint32(scope2.resolve((Expression) list.get(1)).toNumber()) & 31)))));
				case 9:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_USHR.name(), 2, list);
					// Unlike the other operators, the left operand goes through toUint32 rather
					// than toInt32, and zeros shift in from the left.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toUint32(scope2.resolve((Expression) list.get(0)).toNumber()) >>> ((int) (ValueConverter2.toUint32(scope2.resolve((Expression) list.get(1)).toNumber()) & 31)))));
				case 10:
					ValueConverter2.checkArgCountEquals(Builtin.BIT_XOR.name(), 2, list);
					// Exclusive OR of the two int operands; 5 and 3 give 6.0.
					return new NumberValue(Double.valueOf((double) (ValueConverter2.toInt32(scope2.resolve((Expression) list.get(0)).toNumber()) ^ ValueConverter2.toInt32(scope2.resolve((Expression) list.get(1)).toNumber()))));
				default:
					resolve(str);
					throw null;
			}
		}
	}

	/**
	 * The first argument resolves to the function's name, and the second must resolve to a JsArray
	 * of parameters or an IllegalArgumentException names its class. Arguments after index 1 become
	 * the body unevaluated, as a sublist view of list or an empty list when there are none, and
	 * the defining scope is passed along.
	 */
	public static Expression createCall(Scope2 scope2, List list) {
		ValueConverter2.checkArgCountAtLeast(Builtin.FUNCTION.name(), 2, list);
		Expression resolve = scope2.resolve((Expression) list.get(0));
		Expression resolve2 = scope2.resolve((Expression) list.get(1));
		if (resolve2 instanceof JsArray) {
			return new CallValue(resolve.toStringValue(), ((JsArray) resolve2).toList(), list.size() > 2 ? list.subList(2, list.size()) : new ArrayList(), scope2);
		}
		throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{resolve2.getClass().getCanonicalName()}));
	}
}
