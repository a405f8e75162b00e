package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of the categories reply: the map's categories, each with its datasets.
 */
public final class DatasetListResponse {
    @SerializedName("categories")
    private List<Category> categories;

    public final List<Category> getCategories() {
        return categories;
    }
}
