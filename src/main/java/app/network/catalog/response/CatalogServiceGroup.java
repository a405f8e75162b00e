/*
 * A titled group of CatalogService items inside the popular response; getServices returns the
 * parsed list itself, or null when the key is absent.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogServiceGroup {

    @SerializedName("title")
    private String title;

    @SerializedName("services")
    private List<CatalogService> services;

    public List<CatalogService> getServices() {
        return services;
    }

    public String getTitle() {
        return title;
    }
}
