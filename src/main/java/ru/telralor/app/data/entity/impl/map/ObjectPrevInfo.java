/*
 * Holds the short form of a map object listed inside a CategoryObject. Its fields are a working
 * flag bound from the JSON key "works", a name, the object and category ids, and a category name.
 * Equality covers all five fields.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ObjectPrevInfo {

    /**
     * The JSON key "works" is read as a boolean here; when the key is absent the flag stays false.
     */
    @SerializedName("works")
    private boolean working;
    @SerializedName("name")
    private String name;
    @SerializedName("object_id")
    private int objectId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_name")
    private String categoryName;

    public final String getCategoryName() {
        return categoryName;
    }

    public final String getName() {
        return name;
    }

    public final int getObjectId() {
        return objectId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ObjectPrevInfo)) return false;

        ObjectPrevInfo info = (ObjectPrevInfo) other;
        if (working != info.working) return false;
        if (!Objects.equals(name, info.name)) return false;
        if (objectId != info.objectId) return false;
        if (categoryId != info.categoryId) return false;
        if (!Objects.equals(categoryName, info.categoryName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The flag contributes 1 or 0. Each further field is then folded in with the factor 31, in
        // the order that equals checks them.
        return ((((working ? 1 : 0) * 31 + name.hashCode()) * 31 + objectId) * 31 + categoryId) * 31
                + categoryName.hashCode();
    }

    @Override
    public String toString() {
        // The flag is labelled "works" after its JSON key rather than after the field name.
        return "ObjectPrevInfo(works=" + working + ", name=" + name + ", objectId=" + objectId + ", categoryId="
                + categoryId + ", categoryName=" + categoryName + ")";
    }
}
