/*
 * Reports whether fingerprint login can be offered. It needs fingerprint hardware, a secured lock
 * screen and at least one enrolled fingerprint, checked in that order, and it returns false as
 * soon as one is missing.
 */
package app.feedback;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintHelper {

    public static boolean isFingerprintAvailable(Context context) {
        if (!FingerprintManagerCompat.from(context).isHardwareDetected()) {
            return false;
        } else {
            KeyguardManager keyguardManager = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
            if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
                return false;
            } else {
                return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
            }
        }

    }
}
