/*
 * Stand-in for the services app's module loader (com.google.android.gms.dynamite.DynamiteModule),
 * which loads module code out of another app on the device. Here a module is looked for in the
 * app's own class loader, as a module shipped inside the app would be; its members keep the short
 * names that the callers use.
 */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {
    /** The loading strategy the callers pass: prefer a module found in the app itself. */
    public static final Object b = new Object();

    public final Context moduleContext;

    private DynamiteModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    /** Loads the named module; throws when the app holds no module of that name. */
    public static DynamiteModule c(Context context, Object strategy, String moduleId) throws LoadingException {
        if (a(context, moduleId) == 0) {
            throw new LoadingException("No acceptable module " + moduleId + " found.");
        }
        return new DynamiteModule(context.getApplicationContext());
    }

    /** The version of the module shipped in the app: 1 when its class is there, else 0. */
    public static int a(Context context, String moduleId) {
        try {
            Class.forName(moduleId, false, context.getClassLoader());
            return 1;
        } catch (ClassNotFoundException | LinkageError e) {
            return 0;
        }
    }

    /** The version of the module in the services app, which is not on this device. */
    public static int d(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }

    /** Instantiates a class of the module and returns it as a binder. */
    public IBinder b(String className) throws LoadingException {
        try {
            return (IBinder) moduleContext.getClassLoader().loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new LoadingException("Failed to instantiate module class: " + className, e);
        }
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }

        public LoadingException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
