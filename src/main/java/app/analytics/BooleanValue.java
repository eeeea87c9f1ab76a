package app.analytics;

/** Another name its callers use for JsSymbol, the script boolean (ValueConverter). */
public final class BooleanValue extends JsSymbol {
    public BooleanValue(Boolean value) {
        super(value);
    }
}
