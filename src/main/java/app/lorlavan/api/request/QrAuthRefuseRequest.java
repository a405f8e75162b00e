/*
 * Immutable body for refusing a QR login, carrying the scanned code, a reason text and the session
 * id, compared field by field.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for /lorlavan/qr/refuse, keyed code, reason and session_id.
 */
public final class QrAuthRefuseRequest {
    @SerializedName("code")
    private final String code;

    @SerializedName("reason")
    private final String reason;

    @SerializedName("session_id")
    private final String sessionId;

    public QrAuthRefuseRequest(String code, String reason, String sessionId) {
        this.code = code;
        this.reason = reason;
        this.sessionId = sessionId;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QrAuthRefuseRequest)) return false;
        QrAuthRefuseRequest that = (QrAuthRefuseRequest) other;

        if (!Objects.equals(code, that.code)) return false;

        if (!Objects.equals(reason, that.reason)) return false;

        if (!Objects.equals(sessionId, that.sessionId)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Every field, reason included, must be non-null, or this call throws
        // NullPointerException. Hashes 1, 2 and 3 for code, reason and sessionId give 961 + 62 + 3
        // = 1026.
        return (code.hashCode() * 31 + reason.hashCode()) * 31 + sessionId.hashCode();
    }
    
    @Override
    public String toString() {
        return "QrAuthRefuseRequest(code="  + code + ", reason=" + reason + ", sessionId=" + sessionId + ")";
    }
}
