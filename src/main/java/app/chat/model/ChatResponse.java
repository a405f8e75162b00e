/*
 * Wraps a single Chat under the JSON key "chat", either parsed by Gson or built directly through
 * the constructor.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

public class ChatResponse {

    @SerializedName("chat")
    private Chat chat;

    public ChatResponse(Chat chat) {
        this.chat = chat;
    }

    public Chat getChat() {
        return chat;
    }

}
