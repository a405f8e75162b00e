/*
 * Request body that turns notifications for one chat on or off, sent as "chat_id" and "enable"
 * with the inherited session and user ids.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

public class ChatNotificationRequest extends UserRequestBase {

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("enable")
    private boolean enable;

    public ChatNotificationRequest(String chatId, boolean enable) {
        this.chatId = chatId;
        this.enable = enable;
    }
}
