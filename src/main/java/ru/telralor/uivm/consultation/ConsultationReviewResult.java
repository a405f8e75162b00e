/*
 * Serializable result of a consultation review. Gson maps the JSON keys result and description
 * onto a map from string keys to lists of ResultItem and onto a text description; equality and
 * hashing cover both fields.
 */
package ru.telralor.uivm.consultation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ConsultationReviewResult implements Serializable {
    @SerializedName("result")
    private HashMap<String, List<ResultItem>> result;
    @SerializedName("description")
    private String description;

    public ConsultationReviewResult(HashMap<String, List<ResultItem>> result, String description) {
        this.result = result;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final HashMap<String, List<ResultItem>> getResult() {
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsultationReviewResult)) {
            return false;
        }
        ConsultationReviewResult reviewResult = (ConsultationReviewResult) other;
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields even
        // though hashCode does not.
        if (!Intrinsics.areEqual(result, reviewResult.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(description, reviewResult.description)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null here or this throws; the map hash is multiplied by 31 and
        // the description hash added.
        return result.hashCode() * 31 + description.hashCode();
    }

    @Override
    public String toString() {
        return "ConsultationReviewResult(result=" + result + ", description=" + description + ")";
    }
}
