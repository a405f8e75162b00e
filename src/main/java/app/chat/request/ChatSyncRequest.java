/*
 * Sync request body mapping chat keys to Long values under "last_messages"; for requests built
 * with this constructor "with_voice_chat" stays true, since nothing here changes it.
 */
package app.chat.request;

import app.chat.request.base.UserRequestBase;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ChatSyncRequest extends UserRequestBase {

    @SerializedName("with_voice_chat")
    private boolean withVoiceChat = true;

    @SerializedName("last_messages")
    private Map<String, Long> lastMessages;

    public ChatSyncRequest(Map<String, Long> lastMessages) {
        this.lastMessages = lastMessages;
    }
}
