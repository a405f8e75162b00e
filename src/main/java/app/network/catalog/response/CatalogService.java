/*
 * A service inside a CatalogServiceGroup, parsed by Gson and then carrying two values that callers
 * set: an attached chat and a selection flag.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import app.chat.model.Chat;

public class CatalogService {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("urlLandingPage")
    private String urlLandingPage;

    @SerializedName("chat_action")
    private ChatAction chatAction;

    private Chat chat;

    /**
     * Defaults to false, since Gson maps it by field name only when the JSON has a selected key;
     * callers toggle it with setSelected.
     */
    private boolean selected;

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

    public String getUrlLandingPage() {
        return urlLandingPage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
