/*
 * Describes one step of a review form read from JSON: an id, a title and confirm title, a type
 * string, whether an option is required, and the list of ReviewOption choices. Only id, title and
 * options have getters. The other three fields appear only in equals, hashCode and toString.
 */
package app.consultation.form.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewStep implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("option_required")
    private boolean optionRequired;
    @SerializedName("title")
    private String title;
    @SerializedName("confirm_title")
    private String confirmTitle;
    @SerializedName("type")
    private String type;
    @SerializedName("options")
    private List<ReviewOption> options;

    public final String getId() {
        return this.id;
    }

    public final List<ReviewOption> getOptions() {
        return this.options;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Comparing options goes through ReviewOption.equals, so two steps that differ only in which
     * option is selected are unequal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReviewStep)) {
            return false;
        }
        ReviewStep reviewStep = (ReviewStep) object;
        if (!Intrinsics.areEqual(this.id, reviewStep.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, reviewStep.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.confirmTitle, reviewStep.confirmTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, reviewStep.type)) {
            return false;
        }
        if (this.optionRequired != reviewStep.optionRequired) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, reviewStep.options)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each string field is hashed directly, so a null id, title, confirmTitle or type throws
        // NullPointerException.
        int hash = ((((((this.id.hashCode() * 31) + this.title.hashCode()) * 31) + this.confirmTitle.hashCode()) * 31) + this.type.hashCode()) * 31;
        // The flag adds 1 to the hash when true and 0 when false. For example, with all strings
        // hashing to 0 and an empty options list (list hash 1), true gives (0 + 1) * 31 + 1 = 32.
        boolean required = this.optionRequired;
        int i = required ? 1 : 0;
        if (required) {
            i = 1;
        }
        return ((hash + i) * 31) + this.options.hashCode();
    }

    /**
     * Uses the JSON key names in its labels, such as confirm_title and option_required.
     */
    public String toString() {
        return "StepCR(id=" + this.id + ", title=" + this.title + ", confirm_title=" + this.confirmTitle + ", type=" + this.type + ", option_required=" + this.optionRequired + ", options=" + this.options + ")";
    }
}
