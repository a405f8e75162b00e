/*
 * Checks FingerprintHelper.isFingerprintAvailable against Robolectric shadows. The package manager
 * declares the fingerprint feature and the hardware stays detected throughout. The test then
 * changes one condition at a time on the same context, first the keyguard's security and then the
 * number of enrolled fingerprints. Each false assertion therefore shows that removing a single
 * condition makes the helper report fingerprints as unavailable.
 */
package app.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FingerprintHelperTest {

    @Test
    public void availableOnlyWithHardwareSecureLockAndEnrolledFinger() {
        Context context = ApplicationProvider.getApplicationContext();
        // Declares the fingerprint system feature, so the later true result can hinge only on the
        // keyguard and enrolment settings.
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = context.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadowFingerprints = Shadow.extract(fingerprints);
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);

        shadowFingerprints.setIsHardwareDetected(true);
        shadowFingerprints.setDefaultFingerprints(1);
        // First case: hardware present and one enrolled finger, but an insecure lock screen, which
        // is expected to count as unavailable.
        Shadows.shadowOf(keyguard).setIsKeyguardSecure(false);
        assertFalse(FingerprintHelper.isFingerprintAvailable(context));

        Shadows.shadowOf(keyguard).setIsKeyguardSecure(true);
        assertTrue(FingerprintHelper.isFingerprintAvailable(context));

        // With the keyguard still secure, dropping to zero enrolled fingerprints turns the answer
        // back to false, so enrolment is checked on its own.
        shadowFingerprints.setDefaultFingerprints(0);
        assertFalse(FingerprintHelper.isFingerprintAvailable(context));
    }
}
