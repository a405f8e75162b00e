package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of an object's "category" list: the dataset the object belongs to.
 */
public final class ObjectCategory {
    @SerializedName("name")
    private String name;

    public final String getName() {
        return name;
    }
}
