/*
 * Combines a nullable Boolean result with a required server error block into one success verdict,
 * and gives the pair value semantics.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WaterCounterIndicationResponse {
    @SerializedName("result")
    private final Boolean result;
    @SerializedName("error")
    private final WaterCounterServerError error;

    /**
     * Rejects a null error, so an instance built here always has one for isSuccess and hashCode to
     * read.
     */
    public WaterCounterIndicationResponse(Boolean result, WaterCounterServerError error) {
        Intrinsics.checkNotNullParameter(error, "error");

        this.result = result;
        this.error = error;
    }

    public final WaterCounterServerError getError() {
        return this.error;
    }

    /**
     * True only when the error code is 0 and result is Boolean.TRUE: code 0 with result null gives
     * false, and code 3 with result true also gives false.
     */
    public final boolean isSuccess() {
        return this.error.getCode() == 0 ? (this.result != null ? this.result : false) : false;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaterCounterIndicationResponse)) {
            return false;
        }
        WaterCounterIndicationResponse that = (WaterCounterIndicationResponse)other;
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.result == null ? 0 : this.result.hashCode();
        return result * 31 + this.error.hashCode();
    }

    public String toString() {
        return "WaterCounterIndicationResponse(result=" + this.result + ", error=" + this.error + ")";
    }
}
