/*
 * Immutable logout body naming a user id together with the old and new session ids, with value
 * equality over all three.
 */
package app.lorlavan.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Body for /lorlavan/logout. It sends the old and the new session id together, under session_id_old
 * and session_id_new.
 */
public final class LogoutRequest {
    @SerializedName("user_id")
    private final String userId;

    @SerializedName("session_id_old")
    private final String oldSessionId;

    @SerializedName("session_id_new")
    private final String newSessionId;

    public LogoutRequest(String userId, String oldSessionId, String newSessionId) {
        this.userId = userId;
        this.oldSessionId = oldSessionId;
        this.newSessionId = newSessionId;
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LogoutRequest)) return false;
        LogoutRequest that = (LogoutRequest) other;

        if (!Objects.equals(userId, that.userId)) return false;

        if (!Objects.equals(oldSessionId, that.oldSessionId)) return false;

        if (!Objects.equals(newSessionId, that.newSessionId)) return false;

        return true;
    }
    
    @Override
    public int hashCode() {
        // All three fields must be non-null. The result is 961 times the userId hash plus 31 times
        // the oldSessionId hash plus the newSessionId hash, in wrapping int arithmetic, so hashes
        // 1, 2 and 3 give 961 + 62 + 3 = 1026.
        return (userId.hashCode() * 31 + oldSessionId.hashCode()) * 31 + newSessionId.hashCode();
    }
    
    @Override
    public String toString() {
        return "LogoutRequest(userId="  + userId + ", oldSessionId=" + oldSessionId + ", newSessionId=" + newSessionId + ")";
    }
}
