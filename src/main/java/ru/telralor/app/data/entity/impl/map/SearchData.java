/*
 * Holds one search hit that Gson fills from JSON using the SerializedName keys, including a nested
 * Coordinates location. Only the id, the title, the location and a shortened address are exposed.
 * The other fields still take part in equals, hashCode and toString, which compare, hash and print
 * all nine fields in the same order.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class SearchData {

    @SerializedName("id")
    private String id;

    /**
     * index, url, districtId, category and kindMr have no getter, so they are reached only through
     * equals, hashCode and toString.
     */
    @SerializedName("index")
    private String index;

    @SerializedName("url")
    private String url;

    @SerializedName("address")
    private String address;

    @SerializedName("district_id")
    private String districtId;

    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private String category;

    @SerializedName("kind_mr")
    private String kindMr;

    /**
     * The nested JSON object is mapped into Coordinates, so equality and the hash of this object
     * depend on Coordinates.equals and Coordinates.hashCode.
     */
    @SerializedName("location")
    private Coordinates location;

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final Coordinates getLocation() {
        return location;
    }

    // Drops the leading city name from the address.
    public final String getShortAddress() {
        // The null check comes first, so a null address returns null with no exception, and any
        // address without the prefix is returned unchanged. replace removes every occurrence of
        // the prefix text, not only the leading one. For example, "город Москва, ул. Тверская, 1"
        // becomes "ул. Тверская, 1".
        return address != null && address.startsWith("город Москва, ")
                ? address.replace("город Москва, ", "") : address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and because the class is final, no subclass can make the
        // comparison one-sided.
        if (!(o instanceof SearchData)) return false;

        SearchData that = (SearchData) o;

        // Objects.equals treats two nulls as equal and never calls equals on a null field.
        if (!Objects.equals(this.id, that.id)) return false;
        if (!Objects.equals(this.index, that.index)) return false;
        if (!Objects.equals(this.url, that.url)) return false;
        if (!Objects.equals(this.address, that.address)) return false;
        if (!Objects.equals(this.districtId, that.districtId)) return false;
        if (!Objects.equals(this.title, that.title)) return false;
        if (!Objects.equals(this.category, that.category)) return false;
        if (!Objects.equals(this.kindMr, that.kindMr)) return false;
        if (!Objects.equals(this.location, that.location)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Like equals, this accepts null in any field; a null field hashes as 0.
        int result = Objects.hashCode(id);
        // Each step multiplies the running value by 31 before adding, so the same values in a
        // different field order give a different hash.
        result = 31 * result + Objects.hashCode(index);
        result = 31 * result + Objects.hashCode(url);
        result = 31 * result + (address == null ? 0 : address.hashCode());
        result = 31 * result + Objects.hashCode(districtId);
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + Objects.hashCode(category);
        result = 31 * result + Objects.hashCode(kindMr);
        result = 31 * result + Objects.hashCode(location);
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text "null".
        return "SearchData(id=" + this.id + ", index=" + this.index + ", url=" + this.url + ", address=" + this.address + ", districtId=" + this.districtId + ", title=" + this.title + ", category=" + this.category + ", kindMr=" + this.kindMr + ", location=" + this.location + ")";
    }
}
