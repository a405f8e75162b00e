/*
 * Request for a page of a chat's messages, built from a chat id, a slug value and a page size.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

public class MessagesRequest extends UserRequestBase {

    /**
     * The initializer of 20 is overwritten by the constructor's limit argument, so callers must
     * always pass the size they want.
     */
    @SerializedName("limit")
    private int limit = 20;

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("slug")
    private long slug;

    public MessagesRequest(String chatId, long slug, int limit) {
        this.chatId = chatId;
        this.slug = slug;
        this.limit = limit;
    }
}
