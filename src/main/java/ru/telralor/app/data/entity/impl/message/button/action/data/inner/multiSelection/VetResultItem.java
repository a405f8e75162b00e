package ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Pairs an option id with its data string, and Gson writes them under the option_id and
 * option_data keys. Two items are equal when both the id and the data match, with null data
 * allowed.
 */
public final class VetResultItem {

    @SerializedName("option_id")
    private int optionId;

    @SerializedName("option_data")
    private String optionData;

    public VetResultItem(int optionId, String optionData) {
        this.optionId = optionId;
        this.optionData = optionData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VetResultItem)) return false;

        VetResultItem that = (VetResultItem) o;

        // The cheap primitive id check runs first, so the string comparison runs only when the ids
        // match.
        if (this.optionId != that.optionId) return false;
        if (!Objects.equals(this.optionData, that.optionData)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = this.optionId;
        // Null data adds 0. For example, the item (5, null) hashes to 31 * 5 + 0 = 155.
        result = 31 * result + (optionData == null ? 0 : optionData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The printed labels are id and data, not the JSON key names.
        return "VetResultItem(id=" + this.optionId + ", data=" + this.optionData + ")";
    }
}
