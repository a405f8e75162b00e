/*
 * Immutable JSON body for covidVaccination: the constructor's url argument is sent as input_string
 * next to session_id. Both fields take part in equals and hashCode, and toString prints the input
 * under the label url.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CovidVaccinationRequest {

    @SerializedName("input_string")
    private final String inputString;

    @SerializedName("session_id")
    private final String sessionId;

    public CovidVaccinationRequest(@NotNull String url, @NotNull String sessionId) {
        super();
        this.inputString = url;
        this.sessionId = sessionId;
    }

    /**
     * The same reference returns true first; a different instance matches only when both strings
     * are equal by areEqual, which also treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CovidVaccinationRequest)) {
                return false;
            }

            CovidVaccinationRequest that = (CovidVaccinationRequest) other;
            if (!Intrinsics.areEqual(inputString, that.inputString)) {
                return false;
            }

            if (!Intrinsics.areEqual(sessionId, that.sessionId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Combines the fields as 31 * hash(input) + hash(session), so both must be non-null; "a" and
     * "b" give 3105.
     */
    public int hashCode() {
        int result = inputString.hashCode();
        result = (31 * result) + sessionId.hashCode();
        return result;
    }

    public String toString() {
        return "CovidVaccinationRequest(url=" + this.inputString + ", sessionId=" + this.sessionId + ")";
    }
}
