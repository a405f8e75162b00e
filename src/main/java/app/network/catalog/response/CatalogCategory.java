/*
 * Gson model for one catalog category or subcategory as returned by the categories endpoints; most
 * fields are package-private and only id and title have getters.
 */
package app.network.catalog.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CatalogCategory {

    @SerializedName("id")
    int id;

    /**
     * Boxed so a missing or null parent stays null, unlike the primitive fields, which fall back
     * to 0 or false when the key is absent.
     */
    @SerializedName("id_parent")
    Integer parentId;

    @SerializedName("status")
    String status;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    /**
     * Parsed with the date pattern set in CatalogApiProviderImpl's Gson.
     */
    @SerializedName("date_create")
    Date createDate;

    @SerializedName("date_update")
    Date updateDate;

    @SerializedName("has_items")
    boolean hasItems;

    @SerializedName("has_children")
    boolean hasChildren;

    @SerializedName("count_children")
    int childrenCount;

    @SerializedName("url")
    String url;

    @SerializedName("sortOrder")
    int sortOrder;

    @SerializedName("tags")
    List<String> tags;

    @SerializedName("external_items")
    String externalItems;

    @SerializedName("img_red_big")
    String imgRedBig;

    @SerializedName("img_red_small")
    String imgRedSmall;

    @SerializedName("img_grey_big")
    String imgGreyBig;

    @SerializedName("img_grey_small")
    String imgGreySmall;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
