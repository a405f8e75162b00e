package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of the objects reply: the objects of one dataset, grouped by place.
 */
public final class CategoryObjectsResponse {
    @SerializedName("districts")
    private List<CategoryObject> districts;

    public final List<CategoryObject> getDistricts() {
        return districts;
    }
}
