/*
 * Holds one entry of a category as bound by Gson from the keys id, title, code and count. Equality
 * and hashing cover all four fields, so two items parsed separately compare equal when their data
 * match.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class CategoryItem {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("code")
    private String code;
    @SerializedName("count")
    private int count;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CategoryItem)) return false;

        CategoryItem item = (CategoryItem) other;
        if (id != item.id) return false;
        if (!Objects.equals(title, item.title)) return false;
        if (!Objects.equals(code, item.code)) return false;
        return count == item.count;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the factor 31 in the same order that equals checks them; a null
        // title or code adds 0.
        return ((id * 31 + Objects.hashCode(title)) * 31 + Objects.hashCode(code)) * 31 + count;
    }

    @Override
    public String toString() {
        return "CategoryItem(id=" + id + ", title=" + title + ", code=" + code + ", count=" + count + ")";
    }
}
