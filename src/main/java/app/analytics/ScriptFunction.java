/*
 * Callable script object whose behaviour is fixed by mode. The one-argument constructor makes a
 * mode 0 function. The two-argument one makes a mode 1 object and stores a mode 0 function over
 * the same callback in its properties under a decoded key. A mode 0 call takes a key and a
 * fallback and resolves both in the scope. It then looks the key up in the attribute map that the
 * callback's ResponseCache holds under the callback's name.
 */
package app.analytics;

import java.util.List;
import java.util.Map;

import app.measurement.ResponseCache;
import app.util.XorStrings;

public final class ScriptFunction extends PropertyObject {

	public final UploadCallback context;

	public final int mode;

	public ScriptFunction(UploadCallback context) {
		super(XorStrings.decodeXor("", ""));
		this.mode = 0;
		this.context = context;
	}

	public ScriptFunction(String name, UploadCallback context) {
		super(XorStrings.decodeXor("", ""));
		this.mode = 1;
		this.context = context;
		XorStrings.decodeXor("", "");
		Map map = this.properties;
		ScriptFunction keyFunction = new ScriptFunction(context);
		map.put(XorStrings.decodeXor("", ""), keyFunction);
	}

	@Override
	public final Expression call(Scope2 scope, List args) {
		switch (mode) {
		case 0:
			// Exactly two arguments are required, and the count is checked before either is
			// resolved.
			ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 2, args);
			Expression key = scope.resolve((Expression)args.get(0));
			Expression fallback = scope.resolve((Expression)args.get(1));
			String keyText = key.toStringValue();
			UploadCallback callback = this.context;
			Map values = (Map)((ResponseCache)callback.receiver).attributes.get((String)callback.name);
			String value;
			// A missing map, a missing key or a null stored value all lead to the fallback
			// argument.
			if(values != null && values.containsKey(keyText)) {
				value = (String)values.get(keyText);
			} else {
				value = null;
			}
			return value != null ? new StringValue(value) : fallback;
		default:
			// Mode 1 objects return UNDEFINED when called.
			return Expression.UNDEFINED;
		}
	}
}
