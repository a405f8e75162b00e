/*
 * Holds item details read from JSON by Gson: an optional context, a required description, item id
 * and title, and a coordinate pair. The three required strings are public fields whose getters
 * throw an uninitialized-property exception while they are null, whereas getContext can return
 * null.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
public final class ItemDetails implements Serializable {

    @SerializedName("context")
    private String context;

    @SerializedName("description")
    public String description;

    @SerializedName("item_id")
    public String itemId;

    /**
     * Latitude and longitude are primitive doubles, so they read 0.0 rather than null when never
     * set.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("title")
    public String title;

    public final String getContext() {
        return this.context;
    }

    public final String getDescription() {
        String value = this.description;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("description");
            throw null;
        }
    }

    public final String getItemId() {
        String value = this.itemId;
        if (value != null) {
            return value;
        } else {
            // The name passed to the exception is the JSON key, not the Java field name.
            Intrinsics.throwUninitializedPropertyAccessException("item_id");
            throw null;
        }
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getTitle() {
        String value = this.title;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
    }
}
