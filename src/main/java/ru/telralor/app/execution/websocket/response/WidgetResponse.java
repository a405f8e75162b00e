/*
 * Serializable Gson model for a widget list reply: "result" holds the WidgetCard list returned by
 * getResult, and "error_code" is a nullable code. Equality, hashing and toString cover both
 * fields, and comparisons use Kotlin's null-safe Intrinsics.areEqual.
 */
package ru.telralor.app.execution.websocket.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.mainscreen.model.WidgetCard;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetResponse implements Serializable {
    @SerializedName("result")
    private List<WidgetCard> result;

    @SerializedName("error_code")
    private Integer errorCode;

    public final List<WidgetCard> getResult() {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WidgetResponse)) return false;
        WidgetResponse widgetResponse = (WidgetResponse) o;
        // The lists compare with List.equals, so element order and each WidgetCard's equals decide
        // the result.
        if (!Intrinsics.areEqual(result, widgetResponse.result)) return false;
        if (!Intrinsics.areEqual(errorCode, widgetResponse.errorCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0. For example, a null result with error code 5 gives 0 * 31 + 5
        // = 5.
        return (((result == null ? 0 : result.hashCode()) * 31) + (errorCode == null ? 0 : errorCode.hashCode()));
    }

    @Override
    public String toString() {
        return "WidgetResponse(result=" + result + ", errorCode=" + errorCode + ')';
    }
}
