/*
 * Immutable request body carrying one session id, with value equality so equal ids compare and
 * hash alike.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for lorlavan/access_cookie, serialized as a single session_id key.
 */
public final class AccessCookieRequest {
    @SerializedName("session_id")
    private final String sessionId;

    public AccessCookieRequest(String sessionId) {
        this.sessionId = sessionId;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AccessCookieRequest)) return false;
        AccessCookieRequest that = (AccessCookieRequest) other;

        if (!Objects.equals(sessionId, that.sessionId)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Needs a non-null sessionId because it calls sessionId.hashCode() directly, and the hash
        // is simply that String's hash.
        return sessionId.hashCode();
    }
    
    @Override
    public String toString() {
        return "AccessCookieRequest(sessionId="  + sessionId + ")";
    }
}
