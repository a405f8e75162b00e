/*
 * Holds the advertising block of the main screen as a value with final fields: a hidden flag,
 * image, url, icon, title and description. equals and hashCode cover all six fields in the same
 * order, so two ads parsed from identical JSON are equal and hash alike. toString prints every
 * field, with null values shown as "null".
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Ad {
    /**
     * The flag is a boxed Boolean, so an absent key leaves it null rather than false, and callers
     * have three states to handle.
     */
    @SerializedName("hidden")
    private final Boolean hidden;
    @SerializedName("image")
    private final String image;
    @SerializedName("url")
    private final String url;
    @SerializedName("icon")
    private final String icon;
    @SerializedName("title")
    private final String title;
    @SerializedName("description")
    private final String description;

    public Ad(Boolean hidden, String image, String url, String icon, String title, String description) {
        this.hidden = hidden;
        this.image = image;
        this.url = url;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Intrinsics.areEqual is the Kotlin runtime's null-safe equals: two nulls match, and a null
     * never matches a non-null value. Fields are compared in declaration order, and the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Ad)) {
            return false;
        } else {
            Ad that = (Ad)other;
            if (!Intrinsics.areEqual(this.hidden, that.hidden)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image, that.image)) {
                return false;
            } else if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.icon, that.icon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.description, that.description);
            }
        }
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Folds each field's hash into the result with a multiplier of 31, using 0 for a null field.
     * All-null fields give 0. With hidden=true and every other field null, 1231 (Boolean.TRUE's
     * hash) is multiplied by 31 five times, and int overflow wraps the result.
     */
    @Override
    public int hashCode() {
        Boolean hiddenValue = this.hidden;
        int nullHash = 0;
        int fieldHash;
        if (hiddenValue != null) {
            fieldHash = hiddenValue.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = fieldHash * 31;
        String value = this.image;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.url;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.icon;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.title;
        if (value != null) {
            fieldHash = value.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        value = this.description;
        // nullHash is 0, the same value substituted for a null in every other field.
        fieldHash = nullHash;
        if (value != null) {
            fieldHash = value.hashCode();
        }

        return result + fieldHash;
    }

    @Override
    public String toString() {
        return "Ad(hidden=" + this.hidden + ", image=" + this.image + ", url=" + this.url + ", icon=" + this.icon + ", title=" + this.title + ", description=" + this.description + ")";
    }
}
