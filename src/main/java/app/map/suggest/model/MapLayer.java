/*
 * Gson model of one map-layer suggestion. Only some of its fields have getters. Equality, hashCode
 * and toString, however, cover all nine fields, including url, fulltext and text. Two layers are
 * equal only if every field matches, and null counts equal only to null.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MapLayer {
    @SerializedName("id")
    private String layerId;
    @SerializedName("index")
    private String index;
    @SerializedName("url")
    private String url;
    @SerializedName("rank")
    private Rank rank;
    @SerializedName("title")
    private String title;
    @SerializedName("objects_count")
    private Integer objectsCount;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("fulltext")
    private String fulltext;
    @SerializedName("text")
    private String text;

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getIndex() {
        return index;
    }

    public final String getLayerId() {
        return layerId;
    }

    public final Integer getObjectsCount() {
        return objectsCount;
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
        if (!(o instanceof MapLayer)) {
            return false;
        }
        MapLayer mapLayer = (MapLayer) o;
        return Objects.equals(layerId, mapLayer.layerId)
                && Objects.equals(index, mapLayer.index)
                && Objects.equals(url, mapLayer.url)
                && Objects.equals(rank, mapLayer.rank)
                && Objects.equals(title, mapLayer.title)
                && Objects.equals(objectsCount, mapLayer.objectsCount)
                && Objects.equals(categoryId, mapLayer.categoryId)
                && Objects.equals(fulltext, mapLayer.fulltext)
                && Objects.equals(text, mapLayer.text);
    }

    @Override
    public int hashCode() {
        // Folds each field hash into the result by multiplying by 31, in the same order that
        // equals checks them. A null field adds 0, and overflow simply wraps.
        int result = Objects.hashCode(layerId);
        result = result * 31 + Objects.hashCode(index);
        result = result * 31 + Objects.hashCode(url);
        result = result * 31 + Objects.hashCode(rank);
        result = result * 31 + Objects.hashCode(title);
        result = result * 31 + Objects.hashCode(objectsCount);
        result = result * 31 + Objects.hashCode(categoryId);
        result = result * 31 + Objects.hashCode(fulltext);
        result = result * 31 + Objects.hashCode(text);
        return result;
    }

    @Override
    public String toString() {
        return "MapLayer(id=" + layerId + ", index=" + index + ", url=" + url + ", rank=" + rank + ", title=" + title
                + ", objects_count=" + objectsCount + ", categoryId=" + categoryId + ", fulltext=" + fulltext
                + ", text=" + text + ")";
    }
}
