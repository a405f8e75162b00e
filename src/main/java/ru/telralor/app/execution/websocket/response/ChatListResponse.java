/*
 * Gson model that reads the "chat_list" JSON array into an ArrayList of Chat and returns it from
 * getItems typed as a plain List.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.chat.model.Chat;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ChatListResponse extends BaseResponse {

    @SerializedName("chat_list")
    private ArrayList<Chat> items;

    public List<Chat> getItems() {
        return items;
    }
}
