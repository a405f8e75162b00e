/*
 * Wraps the single boolean success flag of a JSON reply, with value equality on that flag.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

public final class FakeRegisterPaymentResponse {
    @SerializedName("success")
    private boolean success;

    public final boolean getSuccess() {
        return this.success;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FakeRegisterPaymentResponse)) {
            return false;
        }
        FakeRegisterPaymentResponse that = (FakeRegisterPaymentResponse)other;
        return this.success == that.success;
    }

    /**
     * Maps true to 1 and false to 0, so equal objects hash alike; a reply without the success key
     * leaves the flag false and the hash 0.
     */
    public int hashCode() {
        int result = this.success ? 1 : 0;
        return result != 0 ? 1 : 0;
    }

    public String toString() {
        return "FakeRegisterPaymentResponse(success=" + this.success + ")";
    }
}
