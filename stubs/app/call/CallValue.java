/*
 * Stand-in for the UI library's callback type that ui.sheet.SheetCallbackWrapper implements
 * (renamed app.call.CallValue.Callback). The wrapper implements no method, so it declares none.
 */
package app.call;

public interface CallValue {
    interface Callback {
    }
}
