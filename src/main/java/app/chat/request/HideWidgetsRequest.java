/*
 * Immutable request body listing widget ids to hide for one user, with value equality over both
 * fields. It does not extend UserRequestBase, so it carries its own "user_id" and no session id.
 */
package app.chat.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HideWidgetsRequest {

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("widget_ids")
    private final List<Long> widgetIds;

    public HideWidgetsRequest(String userId, List<Long> widgetIds) {
        this.userId = userId;
        this.widgetIds = widgetIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HideWidgetsRequest)) return false;

        HideWidgetsRequest that = (HideWidgetsRequest) obj;
        // Intrinsics.areEqual treats two nulls as equal; lists compare element by element in
        // order, so [1, 2] does not equal [2, 1].
        if (!Intrinsics.areEqual(this.userId, that.userId)) return false;
        if (!Intrinsics.areEqual(this.widgetIds, that.widgetIds)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here, because each is dereferenced directly and a null one
        // throws NullPointerException.
        return userId.hashCode() * 31 + widgetIds.hashCode();
    }

    @Override
    public String toString() {
        return "HideWidgetsRequest(userId=" + userId + ", widgetIds=" + widgetIds + ")";
    }
}
