/*
 * Server response carrying a chat id and an integer timeout, read from the chat_id and timeout
 * keys. Both are read-only once Gson has filled them.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ChatTimeout extends BaseResponse {
    @SerializedName("chat_id")
    private String chatId;
    @SerializedName("timeout")
    private int timeout;

    public String getChatId() {
        return chatId;
    }

    public int getTimeout() {
        return timeout;
    }
}
