/*
 * Holds one map category as read by Gson from JSON, with each field bound to the key in its
 * @SerializedName, together with its nested CategoryItem list. getColorValue turns the stored text
 * color into an Android color int on demand. equals, hashCode and toString cover all six fields.
 */
package ru.telralor.app.data.entity.impl.map;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class Category {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("color")
    private String color;
    @SerializedName("code")
    private String code;
    @SerializedName("items")
    private List<CategoryItem> items;

    public final List<CategoryItem> getItems() {
        return items;
    }

    // Parses a color given as "r,g,b"
    public final Integer getColorValue() {
        if (color == null) return null;
        // Kotlin split with limit 0 keeps every part, so "255, 128, 0" gives "255", " 128" and "
        // 0"; each part is trimmed before parsing, giving Color.rgb(255, 128, 0) with full alpha.
        List<String> parts = StringsKt.split(color, new char[]{','}, false, 0);
        // Any other count of parts, such as "255,128" or "1,2,3,4", yields null; a part that is
        // not an integer makes Integer.parseInt throw NumberFormatException.
        if (parts.size() == 3) {
            return Color.rgb(Integer.parseInt(StringsKt.trim((CharSequence) parts.get(0)).toString()),
                    Integer.parseInt(StringsKt.trim((CharSequence) parts.get(1)).toString()),
                    Integer.parseInt(StringsKt.trim((CharSequence) parts.get(2)).toString()));
        }
        return null;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Category)) return false;

        Category category = (Category) other;
        if (id != category.id) return false;
        if (!Objects.equals(title, category.title)) return false;
        if (!Objects.equals(description, category.description)) return false;
        if (!Objects.equals(color, category.color)) return false;
        if (!Objects.equals(code, category.code)) return false;
        if (!Objects.equals(items, category.items)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the factor 31, and a null field adds 0, so
        // the hash agrees with equals.
        return ((((id * 31 + Objects.hashCode(title)) * 31 + Objects.hashCode(description)) * 31
                + Objects.hashCode(color)) * 31 + Objects.hashCode(code)) * 31 + Objects.hashCode(items);
    }

    @Override
    public String toString() {
        return "Category(id=" + id + ", title=" + title + ", description=" + description + ", color=" + color
                + ", code=" + code + ", items=" + items + ")";
    }
}
