/*
 * Gson model whose "keywords" JSON array is read into a list of ChatKeywords and handed out by
 * getKeywords; the list stays null when the key is absent.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.model.ChatKeywords;
import ru.telralor.app.execution.websocket.response.base.BaseResponse;

public class ChatKeywordsResponse extends BaseResponse {

    @SerializedName("keywords")
    private List<ChatKeywords> keywords;

    public List<ChatKeywords> getKeywords() {
        return keywords;
    }
}
