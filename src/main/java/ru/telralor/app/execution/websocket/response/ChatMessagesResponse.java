/*
 * Gson model for one chat's message history: "chat_id" names the chat and "message_list" carries
 * its ChatMessage entries.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.ChatMessage;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ChatMessagesResponse extends BaseResponse {

    @SerializedName("chat_id")
    private String chatId;

    /**
     * Gson builds the object through the default constructor, so an absent key leaves this empty
     * list rather than null.
     */
    @SerializedName("message_list")
    private List<ChatMessage> messageList = new ArrayList<>();

    public List<ChatMessage> getMessageList() {
        return messageList;
    }
}
