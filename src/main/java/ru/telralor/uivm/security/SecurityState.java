/*
 * Immutable value holding three flags for the security settings screen: whether the QR sign-in
 * rows are shown, whether the device supports fingerprints, and whether a code is set. Instances
 * are never changed in place. copy and copyWithDefaults build new ones, and the masked constructor
 * fills chosen flags with defaults so a caller can pass a mask instead of every value. equals,
 * hashCode and toString cover all three flags.
 */
package ru.telralor.uivm.security;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SecurityState {
    private final boolean showQrAuth;
    private final boolean isFingerprintSupported;
    private final boolean isSecurityOn;

    public SecurityState() {
        // Mask 7 sets all three bits, so this yields showQrAuth true and both other flags false;
        // the three false arguments are ignored.
        this(false, false, false, 7, null);
    }


    public SecurityState(boolean showQrAuth, boolean isFingerprintSupported, boolean isSecurityOn) {
        this.showQrAuth = showQrAuth;
        this.isFingerprintSupported = isFingerprintSupported;
        this.isSecurityOn = isSecurityOn;
    }

    // Each set bit in mask selects the default value of the matching parameter.
    public SecurityState(boolean showQrAuth, boolean isFingerprintSupported, boolean isSecurityOn, int mask, DefaultConstructorMarker marker) {
        // The default for showQrAuth is true and the other two default to false. Example: mask 1
        // with arguments (false, true, true) gives (true, true, true).
        this((mask & 1) != 0 ? true : showQrAuth, (mask & 2) != 0 ? false : isFingerprintSupported, (mask & 4) != 0 ? false : isSecurityOn);
    }

    // Each set bit in mask keeps the matching value of the given state.
    public static SecurityState copyWithDefaults(SecurityState securityState, boolean showQrAuth, boolean isFingerprintSupported, boolean isSecurityOn, int mask, Object marker) {
        if ((mask & 1) != 0) {
            showQrAuth = securityState.showQrAuth;
        }
        if ((mask & 2) != 0) {
            isFingerprintSupported = securityState.isFingerprintSupported;
        }
        if ((mask & 4) != 0) {
            isSecurityOn = securityState.isSecurityOn;
        }
        // Example: mask 3 keeps showQrAuth and isFingerprintSupported from securityState and takes
        // only isSecurityOn from the argument.
        return securityState.copy(showQrAuth, isFingerprintSupported, isSecurityOn);
    }

    public final SecurityState copy(boolean showQrAuth, boolean isFingerprintSupported, boolean isSecurityOn) {
        return new SecurityState(showQrAuth, isFingerprintSupported, isSecurityOn);
    }

    public final boolean getShowQrAuth() {
        return this.showQrAuth;
    }

    public final boolean isFingerprintSupported() {
        return this.isFingerprintSupported;
    }

    public final boolean isSecurityOn() {
        return this.isSecurityOn;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof SecurityState)) {
                return false;
            }
            SecurityState securityState = (SecurityState) obj;
            if (this.showQrAuth != securityState.showQrAuth || this.isFingerprintSupported != securityState.isFingerprintSupported || this.isSecurityOn != securityState.isSecurityOn) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Folds the flags as 0 or 1 in field order with multiplier 31. All true gives
        // (1*31+1)*31+1 = 993, and all false gives 0.
        int result = this.showQrAuth ? 1 : 0;
        result = (result * 31) + (this.isFingerprintSupported ? 1 : 0);
        return (result * 31) + (this.isSecurityOn ? 1 : 0);
    }

    public String toString() {
        return "SecurityState(showQrAuth=" + this.showQrAuth + ", isFingerprintSupported=" + this.isFingerprintSupported + ", isSecurityOn=" + this.isSecurityOn + ')';
    }
}
