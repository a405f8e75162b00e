/*
 * Holds the payload of a multi-selection action: a submit title and an ordered list of StepMS
 * steps. It is Serializable, and both StepMS and OptionMS are Serializable too, so the whole tree
 * can be serialized together.
 */
package ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class MultiSelectionData implements Serializable {

    @SerializedName("submit_title")
    private String submitTitle;

    /**
     * Steps keep their JSON order, and getSteps returns this same list reference.
     */
    @SerializedName("steps")
    private List<StepMS> steps;

    public final List<StepMS> getSteps() {
        return steps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MultiSelectionData)) return false;

        MultiSelectionData that = (MultiSelectionData) o;

        if (!Objects.equals(this.submitTitle, that.submitTitle)) return false;
        // List equality compares the steps pairwise in order through StepMS.equals, so the same
        // steps in another order are not equal.
        if (!Objects.equals(this.steps, that.steps)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = submitTitle.hashCode();
        result = 31 * result + steps.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MultiSelectionData(submitTitle=" + this.submitTitle + ", steps=" + this.steps + ")";
    }
}
