/*
 * Gson model holding one ChatNotification under the "message" key, the same key that
 * MessageResponse parses as ChatUpdate.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import app.chat.notification.ChatNotification;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class SingleMessageResponse extends BaseResponse {

    @SerializedName("message")
    private ChatNotification message;

    public ChatNotification getMessage() {
        return message;
    }
}
