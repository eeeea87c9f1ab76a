/*
 * Forwards state changes to the manager's handler as message 1, with the boolean boxed as the
 * message object.
 */
package app.connection;

import android.os.Handler;

public final class StateChangeNotifier implements AppContext.StateListener {
  public final GoogleApiManager owner;

  public StateChangeNotifier(GoogleApiManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onStateChanged(boolean state) {
    Handler handler = this.owner.handler;
    handler.sendMessage(handler.obtainMessage(1, state));
  }
}
