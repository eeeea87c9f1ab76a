/*
 * Checks that SignatureVerifier trusts no uid or package it cannot match to a known certificate.
 * Robolectric's package manager shadow registers a package signed with a three-byte certificate
 * under uid 4321, and the verifier is asked about that uid, an unmapped uid and the package
 * itself.
 */
package app.availability;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    /** The verifier module is out of reach, so the local path decides: a certificate it does not know is not trusted. */
    @Test
    public void uidOfAPackageWithAnUnknownCertificateIsNotTrusted() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.caller";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(4321, info.packageName);

        SignatureVerifier verifier = SignatureVerifier.getInstance(app);
        assertFalse(verifier.isUidTrusted(4321));
        // Uid 9999 has no package mapped to it and is not trusted either.
        assertFalse(verifier.isUidTrusted(9999));
        // Asked by package name with both flags false, the verifier also refuses.
        assertFalse(verifier.verifyPackage(info.packageName, false, false).allowed);
    }
}
