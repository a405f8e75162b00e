/*
 * Gson root of the categories response; "items" holds the categories.
 */
package app.alrarex.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList {
    @SerializedName("items")
    public List<Category> items;
}
