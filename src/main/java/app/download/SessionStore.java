/*
 * Holds process-wide payment session values in static fields: an enabled flag, a PaymentData2
 * config, a nullable scale and a token. The static accessors read and write these fields directly.
 * The Companion instance exposes the same accessors plus reset, so both paths share one state,
 * which lasts until it is overwritten or reset.
 */
package app.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.consultation.form.PaymentData2;

public final class SessionStore {
    public static final Companion Companion = new Companion(null);
    private static boolean enabled;
    private static PaymentData2 config;
    private static Double scale;
    private static String token;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Public constructor that takes a marker argument and only delegates to the private one;
         * it builds the single Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Sets enabled to false and clears scale, config and token to null, all through the static
         * setters.
         */
        public final void reset() {
            setEnabled(false);
            setScale(null);
            setConfig(null);
            setToken(null);
        }

        public final String getToken() {
            return SessionStore.getToken();
        }

        public final boolean isEnabled() {
            return SessionStore.isEnabled();
        }

        public final PaymentData2 getConfig() {
            return SessionStore.getConfig();
        }

        public final Double getScale() {
            return SessionStore.getScale();
        }

        public final void setToken(String token) {
            SessionStore.setToken(token);
        }

        public final void setEnabled(boolean enabled) {
            SessionStore.setEnabled(enabled);
        }

        public final void setConfig(PaymentData2 data) {
            SessionStore.setConfig(data);
        }

        public final void setScale(Double scale) {
            SessionStore.setScale(scale);
        }
    }

    public static final String getToken() {
        return token;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final PaymentData2 getConfig() {
        return config;
    }

    public static final Double getScale() {
        return scale;
    }

    public static final void setScale(Double value) {
        scale = value;
    }

    public static final void setEnabled(boolean value) {
        enabled = value;
    }

    public static final void setToken(String value) {
        token = value;
    }

    public static final void setConfig(PaymentData2 data) {
        config = data;
    }
}
