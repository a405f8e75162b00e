/*
 * Serializable Gson model for a widget-hide reply, with a nullable "result" flag and a nullable
 * "error_code". Equality, hashing and toString all cover exactly these two fields, and comparisons
 * use Kotlin's null-safe Intrinsics.areEqual.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class WidgetHideResponse implements Serializable {
    /**
     * Boxed types keep an absent key as null, distinct from false or 0.
     */
    @SerializedName("result")
    private Boolean result;

    @SerializedName("error_code")
    private Integer errorCode;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WidgetHideResponse)) return false;
        WidgetHideResponse widgetHideResponse = (WidgetHideResponse) o;
        if (!Intrinsics.areEqual(result, widgetHideResponse.result)) return false;
        if (!Intrinsics.areEqual(errorCode, widgetHideResponse.errorCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. For example, result true (hash 1231) with no error code gives
        // 1231 * 31 + 0 = 38161.
        return (((result == null ? 0 : result.hashCode()) * 31) + (errorCode == null ? 0 : errorCode.hashCode()));
    }

    @Override
    public String toString() {
        return "WidgetHideResponse(result=" + result + ", errorCode=" + errorCode + ')';
    }
}
