/*
 * Immutable JSON body for abTest that pairs a required session id with an optional user id, sent
 * as session_id and user_id. equals and hashCode cover both fields, and toString labels the
 * session field as id.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class AbTestRequest {

    @SerializedName("session_id")
    private final String sessionId;

    @SerializedName("user_id")
    private final String userId;

    public AbTestRequest(@NotNull String id, String userId) {
        super();
        this.sessionId = id;
        this.userId = userId;
    }

    public String toString() {
        return "AbTestRequest(id=" + this.sessionId + ", userId=" + this.userId + ")";
    }

    /**
     * sessionId must be non-null here, or hashCode throws. A null userId contributes 0, so
     * sessionId "a" with no user id gives 31 * 97 = 3007.
     */
    public int hashCode() {
        int result = sessionId.hashCode();
        result = (31 * result) + (userId == null ? 0 : userId.hashCode());
        return result;
    }

    /**
     * The same reference returns true at once; otherwise both fields are compared with the
     * null-safe areEqual.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AbTestRequest)) {
                return false;
            }

            AbTestRequest that = (AbTestRequest) other;
            if (!Intrinsics.areEqual(sessionId, that.sessionId)) {
                return false;
            }

            if (!Intrinsics.areEqual(userId, that.userId)) {
                return false;
            }
        }

        return true;
    }
}
