/*
 * Gson model of the top-level suggestion reply, made of a status string and a nested result. Only
 * the result has a getter, yet equality covers both fields and accepts nulls.
 */
package app.map.suggest.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MapSuggestionsResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private MapSuggestionResult result;

    public final MapSuggestionResult getResult() {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapSuggestionsResponse)) {
            return false;
        }
        MapSuggestionsResponse response = (MapSuggestionsResponse) o;
        return Objects.equals(status, response.status)
                && Objects.equals(result, response.result);
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on status and result, so both must be non-null here.
        return status.hashCode() * 31 + result.hashCode();
    }

    @Override
    public String toString() {
        return "MapSuggestionsResponse(status=" + status + ", result=" + result + ")";
    }
}
