/*
 * Gson model for one entry of the services endpoint, which CatalogApi queries by category id. Only
 * id, title, url and the landing-page url are exposed; the other fields are parsed but have no
 * accessor.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

public class CatalogServiceEntry {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("marker")
    private String marker;

    /**
     * Read as an integer, so a JSON boolean here fails the parse; it defaults to 0 when absent.
     */
    @SerializedName("popular")
    private int popular;

    @SerializedName("has_children")
    private boolean hasChildren;

    @SerializedName("url")
    private String url;

    @SerializedName("urlLandingPage")
    private String urlLandingPage;

    /**
     * Its key is camelCase, unlike the snake_case keys around it, so a rename must keep that
     * spelling.
     */
    @SerializedName("sortOrder")
    private int sortOrder;

    @SerializedName("external_items")
    private String externalItems;

    @SerializedName("img_red_big")
    private String imgRedBig;

    @SerializedName("img_red_small")
    private String imgRedSmall;

    @SerializedName("img_grey_big")
    private String imgGreyBig;

    @SerializedName("img_grey_small")
    private String imgGreySmall;

    @SerializedName("category")
    private String category;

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
}
