/*
 * Gson model of one map-object suggestion with fourteen fields, where location is a nested
 * Location and rank is a nested Rank. Equality, hashCode and toString cover every field, even the
 * ones without getters. Nested fields compare through their own equals methods.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MapObject {
    @SerializedName("id")
    private String objectId;
    @SerializedName("index")
    private int index;
    @SerializedName("url")
    private String url;
    @SerializedName("rank")
    private Rank rank;
    @SerializedName("link")
    private String link;
    @SerializedName("dataset_url")
    private String datasetUrl;
    @SerializedName("dataset_id")
    private String datasetId;
    @SerializedName("title")
    private String title;
    @SerializedName("phone")
    private String phone;
    @SerializedName("address")
    private String address;
    @SerializedName("dataset")
    private String dataset;
    @SerializedName("location")
    private Location location;
    @SerializedName("fulltext")
    private String fulltext;
    @SerializedName("text")
    private String text;

    public final String getDataset() {
        return dataset;
    }

    public final String getDatasetId() {
        return datasetId;
    }

    public final int getIndex() {
        return index;
    }

    public final String getObjectId() {
        return objectId;
    }

    public final Rank getRank() {
        return rank;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapObject)) {
            return false;
        }
        MapObject mapObject = (MapObject) o;
        // The int index is boxed for Objects.equals. Null string fields match only null.
        return Objects.equals(objectId, mapObject.objectId)
                && Objects.equals(index, mapObject.index)
                && Objects.equals(url, mapObject.url)
                && Objects.equals(rank, mapObject.rank)
                && Objects.equals(link, mapObject.link)
                && Objects.equals(datasetUrl, mapObject.datasetUrl)
                && Objects.equals(datasetId, mapObject.datasetId)
                && Objects.equals(title, mapObject.title)
                && Objects.equals(phone, mapObject.phone)
                && Objects.equals(address, mapObject.address)
                && Objects.equals(dataset, mapObject.dataset)
                && Objects.equals(location, mapObject.location)
                && Objects.equals(fulltext, mapObject.fulltext)
                && Objects.equals(text, mapObject.text);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(objectId);
        // The hash of a boxed int is the int itself, so the index enters the result unchanged.
        result = result * 31 + Objects.hashCode(index);
        result = result * 31 + Objects.hashCode(url);
        result = result * 31 + Objects.hashCode(rank);
        result = result * 31 + Objects.hashCode(link);
        result = result * 31 + Objects.hashCode(datasetUrl);
        result = result * 31 + Objects.hashCode(datasetId);
        result = result * 31 + Objects.hashCode(title);
        result = result * 31 + Objects.hashCode(phone);
        result = result * 31 + Objects.hashCode(address);
        result = result * 31 + Objects.hashCode(dataset);
        result = result * 31 + Objects.hashCode(location);
        result = result * 31 + Objects.hashCode(fulltext);
        result = result * 31 + Objects.hashCode(text);
        return result;
    }

    @Override
    public String toString() {
        return "MapObject(id=" + objectId + ", index=" + index + ", url=" + url + ", rank=" + rank + ", link=" + link
                + ", datasetUrl=" + datasetUrl + ", datasetId=" + datasetId + ", title=" + title + ", phone=" + phone
                + ", address=" + address + ", dataset=" + dataset + ", location=" + location + ", fulltext="
                + fulltext + ", text=" + text + ")";
    }
}
