/*
 * Builds a request body that Gson serializes under item_id, context, user_id and session_id. It
 * has setters but no getters. The item id and context setters reject null, while the user and
 * session ids may be set to null or left unset.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
public final class ItemRequest implements Serializable {

    @SerializedName("item_id")
    public String itemId;

    @SerializedName("context")
    public String context;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("session_id")
    private String sessionId;

    public final void setContext(String context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void setItemId(String itemId) {
        Intrinsics.checkNotNullParameter(itemId, "<set-?>");
        this.itemId = itemId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
