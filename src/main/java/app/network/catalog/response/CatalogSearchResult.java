/*
 * One service hit from catalog search, read by Gson, with a chat that callers may attach
 * afterwards through setChat.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import app.chat.model.Chat;

public class CatalogSearchResult {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    @SerializedName("category")
    private String category;

    @SerializedName("category_url")
    private String categoryUrl;

    @SerializedName("chat_action")
    private ChatAction chatAction;

    private Chat chat;

    public String getCategory() {
        return category;
    }

    public Chat getChat() {
        return chat;
    }

    public ChatAction getChatAction() {
        return chatAction;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }
}
