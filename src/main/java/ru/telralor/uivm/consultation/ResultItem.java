/*
 * Gson-mapped pair of an option id and its data, read from the JSON keys option_id and
 * option_data, with value equality on both fields.
 */
package ru.telralor.uivm.consultation;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResultItem {
    @SerializedName("option_id")
    private String id;
    @SerializedName("option_data")
    private String data;

    public ResultItem(String id, String data) {
        this.id = id;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultItem)) {
            return false;
        }
        ResultItem item = (ResultItem) other;
        // areEqual lets a null id or null data compare equal to null.
        if (!Intrinsics.areEqual(id, item.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(data, item.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // id must be non-null, while null data adds 0; ResultItem("a", null) hashes to 97 * 31 =
        // 3007.
        int result = id.hashCode() * 31;
        String value = data;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "ResultItem(id=" + id + ", data=" + data + ")";
    }
}
