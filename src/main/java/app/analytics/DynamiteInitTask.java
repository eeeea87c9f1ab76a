package app.analytics;

import app.util.XorStrings;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;

import app.service.remote.Checks;
import app.dynamic.ObjectWrapper;
import app.measurement.ResourceUtils;

/**
 * Loads the dynamite module, obtains the remote service from it and initializes that service.
 */
public final class DynamiteInitTask extends AbstractTask {
    /**
     * Context required for us to call {@link DynamiteModule#c} and {@link
     * DynamiteModule#a}
     */
    public final Context context;

    /**
     * Data passed on to the remote service with its initialization data
     */
    public final Bundle extras;

    /** First value checked by {@link MeasurementManager#shouldUseFallback} */
    public final String moduleName;

    /** Second value checked by {@link MeasurementManager#shouldUseFallback} */
    public final String moduleId;

    /** Manager that receives the service reference and reports failures */
    public final MeasurementManager loader;

    public DynamiteInitTask(MeasurementManager loader, String moduleName, String moduleId, Context context, Bundle bundle) {
        super(loader, true);
        this.loader = loader;
        this.moduleName = moduleName;
        this.moduleId = moduleId;
        this.context = context;
        this.extras = bundle;
    }

    @Override
    public final void execute() {
        try {
            String appId = null;
            String containerModuleName = null;
            String containerVersion = null;
            if (loader.shouldUseFallback(moduleName, moduleId)) {
                containerVersion = moduleId;
                containerModuleName = moduleName;
                appId = loader.appId;
            }
            Checks.checkNotNull(context);
            ClientApi service = null;
            try {
                service = EventServiceStub.asInterface(
                                            DynamiteModule.c(context,
                                                                    DynamiteModule.b,
                                                                    XorStrings.decodeXor("","")).b(XorStrings.decodeXor("","")));
            } catch (DynamiteModule.LoadingException e) {
                loader.logException(e, true, false);
            }
            loader.userPropertiesCache = service;
            if (loader.userPropertiesCache == null) {
                // The service could not be loaded.
                Log.w(loader.appId,
                        XorStrings.decodeXor("",""));
                return;
            }

            final int LOCAL_DYNAMITE_VERSION = DynamiteModule.a(context, XorStrings.decodeXor("",""));
            final int DYNAMITE_VERSION = DynamiteModule.d(context, XorStrings.decodeXor("",""), false);

            int device_version = Math.max(LOCAL_DYNAMITE_VERSION, DYNAMITE_VERSION);
            SessionEvent intelMessage = new SessionEvent(76003L, device_version, DYNAMITE_VERSION < LOCAL_DYNAMITE_VERSION, appId, containerModuleName,
                    containerVersion, extras, ResourceUtils.getResourcePackageName2(context));
            ClientApi userProps = loader.userPropertiesCache;
            Checks.checkNotNull(userProps);
            userProps.initialize(new ObjectWrapper<>(context), intelMessage, timestamp);

        } catch (Exception e) {
            // Any failure is reported to the manager.
            loader.logException(e, true, false);
        }
    }
}
