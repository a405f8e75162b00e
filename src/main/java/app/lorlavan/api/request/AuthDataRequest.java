/*
 * Immutable body for the start call pairing a session id with a device type, compared and hashed
 * field by field.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for /lorlavan/start, keyed session_id and device_type.
 */
public final class AuthDataRequest {
    @SerializedName("session_id")
    private final String sessionId;

    @SerializedName("device_type")
    private final String deviceType;

    public AuthDataRequest(String sessionId, String deviceType) {
        this.sessionId = sessionId;
        this.deviceType = deviceType;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AuthDataRequest)) return false;
        AuthDataRequest that = (AuthDataRequest) other;

        if (!Objects.equals(sessionId, that.sessionId)) return false;

        if (!Objects.equals(deviceType, that.deviceType)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Both fields must be non-null. The result is the sessionId hash times 31 plus the
        // deviceType hash, wrapping on int overflow, so hashes 1 and 2 give 33.
        return sessionId.hashCode() * 31 + deviceType.hashCode();
    }
    
    @Override
    public String toString() {
        return "AuthDataRequest(sessionId="  + sessionId + ", deviceType=" + deviceType + ")";
    }
}
