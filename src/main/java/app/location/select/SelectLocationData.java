/*
 * Holds a titled list of location items together with a context string, read from JSON. Equality,
 * hashing and printing are defined over all three fields.
 */
package app.location.select;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.request.ItemDetails;

public final class SelectLocationData implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("context")
    private String context;

    @SerializedName("items")
    private List<ItemDetails> items;

    public final String getContext() {
        return this.context;
    }

    public final List<ItemDetails> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SelectLocationData)) {
            return false;
        }
        SelectLocationData other = (SelectLocationData) object;
        // Each field is compared null-safely. items uses List.equals, so a match depends on
        // ItemDetails equality and on element order.
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, other.context)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, other.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0 in the 31-multiplier hash. A title "a" (hash 97) with the rest
        // null gives 97, then 3007, then 93217.
        int result = this.title == null ? 0 : this.title.hashCode();
        result = 31 * result + (this.context == null ? 0 : this.context.hashCode());
        List<ItemDetails> list = this.items;
        result = 31 * result + (list == null ? 0 : list.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SelectLocationData(title=" + this.title + ", context=" + this.context + ", items=" + this.items + ")";
    }
}
