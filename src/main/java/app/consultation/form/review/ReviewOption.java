/*
 * Represents one choice within a review step, read from JSON. It has an id, texts, a data payload,
 * a next step id and a mutable selected flag. Value equality and hashing cover all six fields,
 * including the flag.
 */
package app.consultation.form.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewOption implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("data")
    private String data;
    @SerializedName("next_step_id")
    private String nextStepId;

    public final String getData() {
        return this.data;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNextStepId() {
        return this.nextStepId;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * selected takes part in equals and hashCode, so flipping it changes both. An option stored in
     * a HashSet, or used as a HashMap key, must be removed before the change and re-added after
     * it.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fields are checked in the same order that hashCode folds them, and Intrinsics.areEqual
     * counts two nulls as equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReviewOption)) {
            return false;
        }
        ReviewOption reviewOption = (ReviewOption) object;
        if (!Intrinsics.areEqual(this.id, reviewOption.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, reviewOption.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, reviewOption.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, reviewOption.data)) {
            return false;
        }
        if (this.selected != reviewOption.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextStepId, reviewOption.nextStepId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds id, title, description, data, then 1 or 0 for selected, then nextStepId,
        // multiplying by 31 before each. For example, if every string hashed to 0 and selected
        // were true, the result is 1 * 31 + 0 = 31. Any null string field throws here.
        int hash = (((((((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.data.hashCode()) * 31) + (this.selected ? 1 : 0);
        return (hash * 31) + this.nextStepId.hashCode();
    }

    public String toString() {
        return "OptionCR(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", data=" + this.data + ", selected=" + this.selected + ", next_step_id=" + this.nextStepId + ")";
    }
}
