/*
 * Builder whose two constructors both start from ProtoMessage4's default instance; neither
 * constructor uses its FunctionCallEvaluator argument.
 */
package app.analytics;

public final class DefaultBuilder2 extends analytics.ProtoMessage4Builder implements MessageSchema {
	public DefaultBuilder2() {
		super(ProtoMessage4.getDefaultInstance());
	}

	public DefaultBuilder2(FunctionCallEvaluator functionCallEvaluator) {
		super(ProtoMessage4.getDefaultInstance());
	}
}
