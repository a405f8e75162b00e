/*
 * Immutable body for the finish call pairing a link with a session id, and both fields take part
 * in equality and hashing in that order.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for /lorlavan/finish, keyed link and session_id.
 */
public final class AuthFinishRequest {
    @SerializedName("link")
    private final String link;

    @SerializedName("session_id")
    private final String sessionId;

    public AuthFinishRequest(String link, String sessionId) {
        this.link = link;
        this.sessionId = sessionId;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AuthFinishRequest)) return false;
        AuthFinishRequest that = (AuthFinishRequest) other;

        if (!Objects.equals(link, that.link)) return false;

        if (!Objects.equals(sessionId, that.sessionId)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // Both fields must be non-null. Order matters: hashes 1 and 2 for link and sessionId give
        // 33, but swapped they give 63.
        return link.hashCode() * 31 + sessionId.hashCode();
    }
    
    @Override
    public String toString() {
        return "AuthFinishRequest(link="  + link + ", sessionId=" + sessionId + ")";
    }
}
