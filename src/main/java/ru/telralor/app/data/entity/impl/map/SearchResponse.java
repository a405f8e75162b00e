/*
 * Wraps a Gson-read reply made of a list of SearchData under "data" and an integer "count". Two
 * replies are equal only when both the list, compared element by element, and the count match.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class SearchResponse {

    @SerializedName("data")
    private List<SearchData> data;

    @SerializedName("count")
    private int count;

    /**
     * Returns the stored list reference itself, so changes made by a caller are visible in this
     * object.
     */
    public final List<SearchData> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResponse)) return false;

        SearchResponse that = (SearchResponse) o;

        if (!Objects.equals(this.data, that.data)) return false;
        // count is a primitive, so a missing JSON key leaves it 0 rather than null.
        if (this.count != that.count) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = data.hashCode();
        result = 31 * result + count;
        return result;
    }

    @Override
    public String toString() {
        return "SearchObject(data=" + this.data + ", count=" + this.count + ")";
    }
}
