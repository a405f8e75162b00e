/*
 * Holds a list of News items together with the reply's error code and message, with value equality
 * over all three; only the list has a getter.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import news.model.News;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NewsFeedResponse {
    @SerializedName("result")
    private List<News> result;
    /**
     * The key is matched case-sensitively, so the JSON must spell it ErrorCode; as a primitive the
     * field stays 0 when the key is absent.
     */
    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;

    public final List<News> getResult() {
        return this.result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewsFeedResponse)) {
            return false;
        }
        NewsFeedResponse that = (NewsFeedResponse)other;
        if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
        }
        if (this.errorCode != that.errorCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        return true;
    }

    /**
     * Chains result, errorCode and message with factor 31, adding the int code directly and 0 for
     * a null message.
     */
    public int hashCode() {
        int result = this.result.hashCode();
        result = result * 31 + this.errorCode;
        return result * 31 + (this.message == null ? 0 : this.message.hashCode());
    }

    public String toString() {
        return "NewsFeedResponse(result=" + this.result + ", errorCode=" + this.errorCode + ", message=" + this.message + ")";
    }
}
