/*
 * Executor that posts each runnable to a handler on the main looper, so work runs later on the
 * main thread and never inline on the caller's.
 */
package app.connection;

import android.os.Handler;
import android.os.Looper;

import app.analytics.MainLooperHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public MainThreadExecutor() {
        this.mode = 1;
        this.handler = new MainLooperHandler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        // mode is always 1, and both branches post the same way.
        switch (mode) {
            case 0: {
                this.handler.post(runnable);
                return;
            }
            default: {
                this.handler.post(runnable);
                return;
            }
        }
    }

}
