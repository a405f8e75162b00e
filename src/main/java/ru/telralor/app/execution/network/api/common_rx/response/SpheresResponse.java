/*
 * Holds a list of Sphere items with an error code and message from a JSON reply, compared and
 * hashed by value; only the list has a getter.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import news.model.Sphere;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpheresResponse {
    @SerializedName("result")
    private List<Sphere> result;
    /**
     * Unlike the int ErrorCode in NewsFeedResponse, this code is boxed, so a reply without the key
     * leaves it null and equality compares it null-safely.
     */
    @SerializedName("ErrorCode")
    private Integer errorCode;
    @SerializedName("message")
    private String message;

    public final List<Sphere> getResult() {
        return this.result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpheresResponse)) {
            return false;
        }
        SpheresResponse that = (SpheresResponse)other;
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from the list's hash, then folds in errorCode and message with factor 31, each
     * counting 0 when null.
     */
    public int hashCode() {
        int result = this.result.hashCode();
        result = result * 31 + (this.errorCode == null ? 0 : this.errorCode.hashCode());
        return result * 31 + (this.message == null ? 0 : this.message.hashCode());
    }

    public String toString() {
        return "SpheresResponse(result=" + this.result + ", errorCode=" + this.errorCode + ", message=" + this.message + ")";
    }
}
