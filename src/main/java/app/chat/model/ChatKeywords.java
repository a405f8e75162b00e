/*
 * Pairs a chat id with its keywords, which arrive as one unsplit string under the JSON key
 * "keywords"; Gson fills both fields.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ключевые слова чата
 */
public class ChatKeywords {

    /**
     * Идентификатор чата
     */
    @SerializedName("chat_id")
    private String chatId;

    /**
     * Список ключевых слов
     */
    @SerializedName("keywords")
    private String keywords;

    public String getChatId() {
        return chatId;
    }

    public String getKeywords() {
        return keywords;
    }
}
