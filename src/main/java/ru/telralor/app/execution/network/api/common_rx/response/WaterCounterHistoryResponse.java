/*
 * Pairs a server error block with a WaterCounterResult payload and turns a non-zero error code
 * into an exception when the result is read. Callers get either the result or an ApiException
 * built from the error's code, description and title.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import app.network.api.ApiException;
import kotlin.jvm.internal.Intrinsics;

public final class WaterCounterHistoryResponse {
    @SerializedName("error")
    private WaterCounterServerError error;
    @SerializedName("result")
    private WaterCounterResult result;

    /**
     * Code 0 returns result, which may itself be null; any other code, such as 5, throws before
     * result is touched.
     */
    public final WaterCounterResult getResult() {
        if (this.error.getCode() != 0) {
            throw sneakyThrow(new ApiException(this.error.getCode(), this.error.getDescription(), this.error.getTitle()));
        } else {
            return this.result;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaterCounterHistoryResponse)) {
            return false;
        }
        WaterCounterHistoryResponse that = (WaterCounterHistoryResponse)other;
        if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.error.hashCode();
        return result * 31 + (this.result == null ? 0 : this.result.hashCode());
    }

    public String toString() {
        return "WaterCounterHistoryResponse(error=" + this.error + ", result=" + this.result + ")";
    }

    // ApiException is checked; it is thrown here without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the throwable propagates as is; the call
        // site infers T as RuntimeException, and the return type lets getResult write throw
        // although nothing is ever returned.
        throw (T) thrown;
    }
}
