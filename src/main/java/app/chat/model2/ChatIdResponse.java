/*
 * Server response that adds a chat id, read from the chat_id key, to the base response fields.
 */
package app.chat.model2;

import com.google.gson.annotations.SerializedName;

import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ChatIdResponse extends BaseResponse {
    @SerializedName("chat_id")
    private String chatId;
}
