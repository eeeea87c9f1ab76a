/*
 * Decides whether a package or uid is signed with an accepted certificate, using a remote
 * verification service when it is connected and a local certificate query otherwise. One
 * process-wide instance is created through getInstance, which also initialises
 * GoogleSignatureVerifier before first use. verifyPackage returns an ExpiryPolicyHalfHour holding
 * an allowed flag, a code, a message and an optional cause. It also records the last allowed
 * package name, so a repeat call for that name returns ALLOWED without a lookup. The static
 * helpers match a package's single signing certificate against KnownCertificates and are also used
 * by PlayServicesUtil.
 */
package app.availability;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.errorprone.annotations.RestrictedInheritance;

import javax.annotation.Nullable;

import app.dynamic.ObjectWrapper;
import app.loader.LoaderLocale;
import app.service.remote.Checks;
import app.support.AppUtils;
import app.util.XorStrings;

@RestrictedInheritance(allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*", explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.", link = "go/gmscore-restrictedinheritance")
public class SignatureVerifier {

    /**
     * Marked volatile so a name written by one thread is seen by others. Only one name is kept,
     * and each allowed verification overwrites it.
     */
    public volatile String lastVerifiedPackage;
    public final Context appContext;

    @Nullable
    public static SignatureVerifier instance;

    public SignatureVerifier(Context context) {
        // Keeps the application context, so the shared instance does not hold on to a
        // shorter-lived caller context.
        appContext = context.getApplicationContext();
    }

    public static SignatureVerifier getInstance(Context context) {
        Checks.checkNotNull(context);
        // The class lock makes concurrent first calls create one instance and run
        // GoogleSignatureVerifier.init once; later calls ignore their context argument.
        synchronized (SignatureVerifier.class) {
            if (instance == null) {
                GoogleSignatureVerifier.init(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    /**
     * A uid can map to several packages. They are tried in order and the first allowed one ends
     * the loop, so the result is either that success or the last package's failure. No packages
     * gives not-allowed with a fixed message. Failures are logged at level 3 (Log.DEBUG) only when
     * that tag is loggable, with the cause when present.
     */
    public boolean isUidTrusted(int uid) {
        String[] packagesForUid = appContext.getPackageManager().getPackagesForUid(uid);
        ExpiryPolicyHalfHour expiryPolicyHalfHour = null;
        if (packagesForUid == null || packagesForUid.length == 0) {
            expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowed(XorStrings.decodeXor("", ""));
        } else {
            int length = packagesForUid.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                } else {
                    expiryPolicyHalfHour = verifyPackage(packagesForUid[index], false, false);
                    if (expiryPolicyHalfHour.allowed) {
                        break;
                    }
                    index++;
                }
            }
            // Cannot be null after the loop, since this branch only runs with at least one
            // package.
            Checks.checkNotNull(expiryPolicyHalfHour);
        }
        if (!expiryPolicyHalfHour.allowed && Log.isLoggable(XorStrings.decodeXor("", ""), 3)) {
            if (expiryPolicyHalfHour.cause != null) {
                Log.d(XorStrings.decodeXor("", ""), expiryPolicyHalfHour.getMessage(), expiryPolicyHalfHour.cause);
            } else {
                Log.d(XorStrings.decodeXor("", ""), expiryPolicyHalfHour.getMessage());
            }
        }
        return expiryPolicyHalfHour.allowed;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public final ExpiryPolicyHalfHour verifyPackage(String packageName, boolean ignoredFlag, boolean ignoredSecondFlag) {
        ExpiryPolicyHalfHour expiryPolicyHalfHour;
        if (packageName == null) {
            return ExpiryPolicyHalfHour.notAllowed(XorStrings.decodeXor("", ""));
        } else if (packageName.equals(lastVerifiedPackage)) {
            return ExpiryPolicyHalfHour.ALLOWED;
        } else {
            PackageCertificate testCertificate = GoogleSignatureVerifier.TEST_CERTIFICATE;
            // Each service or load call gets disk reads allowed for a moment, and the prior policy
            // is restored in finally, so the caller's thread policy comes back even when an
            // exception is thrown.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            boolean remoteAvailable = false;
            try {
                GoogleSignatureVerifier.initDynamite();
                remoteAvailable = GoogleSignatureVerifier.service.isConnected();
            } catch (DynamiteModule.LoadingException | RemoteException e) {
                Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
            if (remoteAvailable) {
                // The remote request carries the package name and the isPlayServicesTrusted
                // answer, and is sent through the service's fetchResult.
                boolean isPlayServicesTrusted = PlayServicesUtil.isPlayServicesTrusted(appContext);
                StrictMode.ThreadPolicy allowThreadDiskReads2 = StrictMode.allowThreadDiskReads();
                try {
                    Checks.checkNotNull(GoogleSignatureVerifier.appContext);
                    try {
                        GoogleSignatureVerifier.initDynamite();
                        ObjectWrapper contextHolder = new ObjectWrapper<>(GoogleSignatureVerifier.appContext);
                        VerificationRequest verificationRequest = new VerificationRequest(packageName, isPlayServicesTrusted, false, contextHolder, false);
                        try {
                            VerificationResult result = GoogleSignatureVerifier.service.fetchResult(verificationRequest);
                            if (result.enabled) {
                                expiryPolicyHalfHour = new ExpiryPolicyHalfHour(true, LoaderLocale.toCode(result.reason), null, null);
                            } else {
                                // A denial uses the service's details as its message, or a fixed
                                // fallback when that is null. When the status maps to 4, a
                                // NameNotFoundException is attached as the cause.
                                String details = result.details;
                                PackageManager.NameNotFoundException notFound = AppUtils.toEnumValue(result.status) == 4
                                        ? new PackageManager.NameNotFoundException() : null;
                                String fallbackMessage = XorStrings.decodeXor("", "");
                                String message = details == null ? fallbackMessage : details;
                                int code = LoaderLocale.toCode(result.reason);
                                AppUtils.toEnumValue(result.status);
                                expiryPolicyHalfHour = new ExpiryPolicyHalfHour(false, code, message, notFound);
                            }
                        } catch (RemoteException e) {
                            Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                            expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowedWithCause(XorStrings.decodeXor("", ""), e);
                        }
                    } catch (DynamiteModule.LoadingException e) {
                        Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                        expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowedWithCause(XorStrings.decodeXor("", "")
                                .concat(String.valueOf(e.getMessage())), e);
                    }
                } finally {
                    StrictMode.setThreadPolicy(allowThreadDiskReads2);
                }
            } else {
                PackageInfo packageInfo;
                try {
                    // Local path: GET_SIGNATURES (64). A missing package returns here, without
                    // reaching the caching step below.
                    packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 64);
                } catch (PackageManager.NameNotFoundException e) {
                    return ExpiryPolicyHalfHour.notAllowedWithCause(XorStrings.decodeXor("", "").concat(packageName), e);
                }
                boolean isPlayServicesTrusted2 = PlayServicesUtil.isPlayServicesTrusted(appContext);
                if (packageInfo == null) {
                    expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowed(XorStrings.decodeXor("", ""));
                } else {
                    Signature[] signatureArr = packageInfo.signatures;
                    // Packages with no signatures, or with more than one, are rejected.
                    if (signatureArr == null || signatureArr.length != 1) {
                        expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowed(XorStrings.decodeXor("", ""));
                    } else {
                        PackageCertificate certificate = new PackageCertificate(packageInfo.signatures[0].toByteArray());
                        String certifiedPackageName = packageInfo.packageName;
                        StrictMode.ThreadPolicy allowThreadDiskReads3 = StrictMode.allowThreadDiskReads();
                        try {
                            expiryPolicyHalfHour = GoogleSignatureVerifier.queryCertificate(certifiedPackageName, certificate, isPlayServicesTrusted2, false);
                        } finally {
                            StrictMode.setThreadPolicy(allowThreadDiskReads3);
                        }
                        if (expiryPolicyHalfHour.allowed) {
                            // Debuggable packages get a second query
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            // Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. The second query sets
                            // its last argument to true, and if that query also allows the
                            // certificate, the earlier success is turned into a denial.
                            if (applicationInfo != null && (applicationInfo.flags & 2) != 0) {
                                StrictMode.ThreadPolicy allowThreadDiskReads4 = StrictMode.allowThreadDiskReads();
                                ExpiryPolicyHalfHour queryCertificate;
                                try {
                                    queryCertificate = GoogleSignatureVerifier.queryCertificate(certifiedPackageName, certificate, false, true);
                                } finally {
                                    StrictMode.setThreadPolicy(allowThreadDiskReads4);
                                }
                                if (queryCertificate.allowed) {
                                    expiryPolicyHalfHour = ExpiryPolicyHalfHour.notAllowed(XorStrings.decodeXor("", ""));
                                }
                            }
                        }
                    }
                }
            }
            // Only allowed results are remembered; denials are checked again on every call.
            if (expiryPolicyHalfHour.allowed) {
                lastVerifiedPackage = packageName;
            }
            return expiryPolicyHalfHour;
        }
    }

    @Nullable
    public static final ByteArrayCertificate getMatchingSignature(PackageInfo packageInfo, ByteArrayCertificate... candidates) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        if (signatureArr.length != 1) {
            Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
            return null;
        }
        PackageCertificate certificate = new PackageCertificate(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(certificate)) {
                return candidates[i];
            }
        }
        return null;
    }

    /**
     * When all-certificates mode is asked for and the package name equals one of two fixed names,
     * that mode is kept only if the app flags include 129, which is FLAG_SYSTEM (1) or
     * FLAG_UPDATED_SYSTEM_APP (128). For example, such a package installed by the user, with
     * neither bit set, is matched against KnownCertificates.ALL[0] alone. Other names keep the
     * mode as passed. A null packageInfo or null signatures give false.
     */
    public static final boolean isPackageTrusted(PackageInfo packageInfo, boolean checkAllCertificates) {
        if (checkAllCertificates && packageInfo != null && (XorStrings.decodeXor("", "").equals(packageInfo.packageName)
                || XorStrings.decodeXor("", "").equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & 129) == 0) {
                checkAllCertificates = false;
            } else {
                checkAllCertificates = true;
            }
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        if (checkAllCertificates) {
            return getMatchingSignature(packageInfo, KnownCertificates.ALL) != null;
        }
        return getMatchingSignature(packageInfo, KnownCertificates.ALL[0]) != null;
    }

}
