/*
 * Gson model holding one ChatUpdate under the "message" JSON key, returned by getMessage.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import app.card.data.chat.ChatUpdate;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class MessageResponse extends BaseResponse {

    @SerializedName("message")
    private ChatUpdate message;

    public ChatUpdate getMessage() {
        return message;
    }
}
