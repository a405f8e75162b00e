/*
 * Gson model for catalog search results, split into matching services and chats; a list absent
 * from the JSON leaves its getter returning null.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.chat.model.Chat;

public class CatalogSearchResponse {

    @SerializedName("services")
    private List<CatalogSearchResult> services;

    @SerializedName("chats")
    private List<Chat> chats;

    public List<Chat> getChats() {
        return chats;
    }

    public List<CatalogSearchResult> getServices() {
        return services;
    }
}
