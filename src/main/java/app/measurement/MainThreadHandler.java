/*
 * Keeps three callbacks built with this instance at construction, plus a Handler on the main
 * looper that stays null until ensureHandler first runs on the worker thread; later calls reuse
 * it. isDisabled always reports false.
 */
package app.measurement;

import android.os.Handler;
import android.os.Looper;

import app.analytics.MainLooperHandler;
import app.analytics.UploadCallback;

public final class MainThreadHandler extends TimedOperation
{
    public final MainCallback mainCallback = new MainCallback(this);
    public final MeasurementTimer workerCallback = new MeasurementTimer(this);
    public final UploadCallback periodicTask = new UploadCallback(this);
    public Handler mainHandler;

    public MainThreadHandler(MeasurementSystem context)
    {
        super(context);
    }

    @Override
    public final boolean isDisabled()
    {
        return false;
    }

    /**
     * Creates the handler at most once; the null check means repeated calls keep the first
     * instance.
     */
    public final void ensureHandler()
    {
        checkOnWorkerThread();
        if(mainHandler == null)
            mainHandler = new MainLooperHandler(Looper.getMainLooper());

    }
}
