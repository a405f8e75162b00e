/*
 * Gson model for the popular endpoint, holding chats and titled service groups; either getter
 * returns null when its key is missing from the JSON.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.model.Chat;

public class CatalogPopularResponse {

    @SerializedName("chats")
    private List<Chat> chats;

    @SerializedName("servicesGroups")
    private List<CatalogServiceGroup> servicesGroups;

    public List<Chat> getChats() {
        return chats;
    }

    public List<CatalogServiceGroup> getServicesGroups() {
        return servicesGroups;
    }
}
