/*
 * Immutable body for confirming a QR login, holding the session id and the scanned code, with
 * value equality over both fields.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for /lorlavan/qr/confirm, keyed session_id and code.
 */
public final class QrDataRequest {
    @SerializedName("session_id")
    private final String sessionId;

    @SerializedName("code")
    private final String code;

    public QrDataRequest(String sessionId, String code) {
        this.sessionId = sessionId;
        this.code = code;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QrDataRequest)) return false;
        QrDataRequest that = (QrDataRequest) other;

        if (!Objects.equals(sessionId, that.sessionId)) return false;

        if (!Objects.equals(code, that.code)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Both fields must be non-null. The hash is the sessionId hash times 31 plus the code
        // hash, so hashes 1 and 2 give 33.
        return sessionId.hashCode() * 31 + code.hashCode();
    }
    
    @Override
    public String toString() {
        return "QrDataRequest(sessionId="  + sessionId + ", code=" + code + ")";
    }
}
