/*
 * Holds a review form read from JSON: a title, a submit label and an ordered list of ReviewStep
 * objects, compared by value.
 */
package app.consultation.form.review;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConsultationReview implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("submit_title")
    private String submitTitle;
    @SerializedName("steps")
    private List<ReviewStep> steps;

    public final List<ReviewStep> getSteps() {
        return this.steps;
    }

    public final String getSubmitTitle() {
        return this.submitTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so equality tolerates missing fields. steps
     * compares list elements in order through ReviewStep.equals, which includes each option's
     * selected state.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConsultationReview)) {
            return false;
        }
        ConsultationReview consultationReview = (ConsultationReview) object;
        if (!Intrinsics.areEqual(this.title, consultationReview.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.submitTitle, consultationReview.submitTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.steps, consultationReview.steps)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Unlike equals, this calls hashCode on each field directly, so all three fields must be
        // non-null or it throws NullPointerException.
        return (((this.title.hashCode() * 31) + this.submitTitle.hashCode()) * 31) + this.steps.hashCode();
    }

    public String toString() {
        return "ConsultationReviewData(title=" + this.title + ", submit_title=" + this.submitTitle + ", steps=" + this.steps + ")";
    }
}
