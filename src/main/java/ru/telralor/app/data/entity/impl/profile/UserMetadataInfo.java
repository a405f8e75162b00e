/*
 * Read-only Gson model of a metadata description plus a fallback link URL and its title. Equality
 * and hashing cover all three fields, so instances compare by content inside
 * UserProfileMetadata.equals.
 */
package ru.telralor.app.data.entity.impl.profile;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UserMetadataInfo {

    public String getDescription() {
        return description;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public String getFallbackUrlTitle() {
        return fallbackUrlTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserMetadataInfo that = (UserMetadataInfo) o;
        // Objects.equals treats two null fields as equal, so two instances with every field null
        // are equal.
        return Objects.equals(description, that.description) &&
                Objects.equals(fallbackUrl, that.fallbackUrl) &&
                Objects.equals(fallbackUrlTitle, that.fallbackUrlTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description, fallbackUrl, fallbackUrlTitle);
    }

    @SerializedName("description")
    private String description;

    @SerializedName("fallback_url")
    private String fallbackUrl;

    @SerializedName("fallback_url_title")
    private String fallbackUrlTitle;
}
