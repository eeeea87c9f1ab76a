package app.availability;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import app.service.remote.Checks;
import app.service.remote.ClientApi;
import app.service.remote.ClientProxy;

/**
 * Checks signing certificates: locally against the certificates the app knows, or through the
 * verifier module of the services app, once that module is loaded.
 */
public final class GoogleSignatureVerifier {
    /** The verifier module and its entry class: the tree does not hold their names. */
    static final String MODULE = "";
    static final String MODULE_CLASS = "";

    /** The certificate of test builds; its bytes are not in the tree. */
    public static final PackageCertificate TEST_CERTIFICATE = new PackageCertificate(new byte[0]);

    public static volatile ClientApi service;
    public static volatile Context appContext;
    private static final Object lock = new Object();

    private GoogleSignatureVerifier() {
    }

    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Loads the verifier module once; throws while the services app does not provide it. */
    public static void initDynamite() throws DynamiteModule.LoadingException {
        if (service != null) {
            return;
        }
        Checks.checkNotNull(appContext);
        synchronized (lock) {
            if (service == null) {
                service = new ClientProxy(DynamiteModule.c(appContext, DynamiteModule.b, MODULE).b(MODULE_CLASS));
            }
        }
    }

    /**
     * Whether a package's certificate is a known one: the first known certificate alone where
     * only release keys count, else any of them, and the test certificate where test keys are allowed.
     */
    public static ExpiryPolicyHalfHour queryCertificate(String packageName, ByteArrayCertificate certificate, boolean allowTestKeys, boolean releaseKeysOnly) {
        int count = releaseKeysOnly ? 1 : KnownCertificates.ALL.length;
        for (int i = 0; i < count; i++) {
            if (KnownCertificates.ALL[i].equals(certificate)) {
                return ExpiryPolicyHalfHour.ALLOWED;
            }
        }
        if (allowTestKeys && TEST_CERTIFICATE.equals(certificate)) {
            return ExpiryPolicyHalfHour.ALLOWED;
        }
        return ExpiryPolicyHalfHour.notAllowed(packageName + " is not signed by a known certificate");
    }
}
