/*
 * Process-wide connection bookkeeping. getInstance lazily creates one ExpiryPolicyRetryTwo under
 * LOCK, using the application context and main looper, and getHandlerThread lazily starts one
 * shared HandlerThread. unbindConnection removes one ServiceConnection from the record for its
 * key. When the last one is gone, it posts a delayed message instead of unbinding at once. Binding
 * is left to the subclass through bindConnection.
 */
package app.service.remote;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;
import android.os.Message;

import app.util.XorStrings;

import java.util.concurrent.Executor;

public abstract class ConnectionManager {

	public static ExpiryPolicyRetryTwo INSTANCE;
	public static final Object LOCK = new Object();
	public static HandlerThread HANDLER_THREAD;

	public static ConnectionManager getInstance(Context context) {
		synchronized (LOCK) {
			if (INSTANCE == null) {
				// The application context is passed so the shared instance does not hold the first
				// caller's own context.
				INSTANCE = new ExpiryPolicyRetryTwo(context.getApplicationContext(), context.getMainLooper());
			}
		}
		return INSTANCE;
	}

	public static HandlerThread getHandlerThread() {
		synchronized (LOCK) {
			if (HANDLER_THREAD != null) {
				return HANDLER_THREAD;
			} else {
				// The thread is created with priority 9 and started once. Every later call returns
				// the same running thread.
				HANDLER_THREAD = new HandlerThread(XorStrings.decodeXor("", ""), 9);
				HANDLER_THREAD.start();
				return HANDLER_THREAD;
			}
		}
	}

	public final void unbindConnection(String packageName, String className, int baseFlags, ServiceConnection connection, String tag, boolean useDefault) {
		// The key is built from the same four values used when binding. If any differ, the lookup
		// finds no entry and an exception is thrown.
		ExpiryPolicyInbox key = new ExpiryPolicyInbox(packageName, className, baseFlags, useDefault);
		// This cast assumes the instance is the ExpiryPolicyRetryTwo that getInstance creates.
		ExpiryPolicyRetryTwo connectionManager = (ExpiryPolicyRetryTwo) this;
		XorStrings.decodeXor("", "");
		// Reads and changes to the connection map happen under the map's own lock.
		synchronized (connectionManager.connections) {
			LoaderSearch managerSearch = (LoaderSearch) connectionManager.connections.get(key);
			if (managerSearch == null) {
				String keyString = key.toString();
				String errorMessage = XorStrings.decodeXor("", "") + keyString;
				// Unbinding a key that has no record throws IllegalStateException with the key
				// appended; it is not silently ignored.
				throw new IllegalStateException(errorMessage);
			}
			if (!managerSearch.serviceConnections.containsKey(connection)) {
				String keyString = key.toString();
				String errorMessage = XorStrings.decodeXor("", "") + keyString;
				// A connection that was never registered under this key also throws, and nothing
				// is removed.
				throw new IllegalStateException(errorMessage);
			} else {
				managerSearch.serviceConnections.remove(connection);
				if (managerSearch.serviceConnections.isEmpty()) {
					// unbind later once the last connection for this key is gone
					Message obtainMessage = connectionManager.handler.obtainMessage(0, key);
					// The message is what 0 with the key as its object, delayed by delayMillis.
					connectionManager.handler.sendMessageDelayed(obtainMessage, (long) connectionManager.delayMillis);
				}
			}
		}
	}

	public abstract boolean bindConnection(ExpiryPolicyInbox expiryPolicyInbox, ServiceConnection serviceConnection, String tag, Executor executor);
}
