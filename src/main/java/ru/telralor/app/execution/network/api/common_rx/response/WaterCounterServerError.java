/*
 * Immutable error block read by both water counter responses: a numeric code, which those callers
 * treat as success when it is 0, plus a description and title.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class WaterCounterServerError {
    @SerializedName("code")
    private final int code;
    @SerializedName("description")
    private final String description;
    @SerializedName("title")
    private final String title;

    /**
     * Both strings are checked for null, so an instance built here has the non-null text that
     * hashCode relies on.
     */
    public WaterCounterServerError(int code, String description, String title) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(title, "title");

        this.code = code;
        this.description = description;
        this.title = title;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Equal only when the other object is the same type and code, description and title all match;
     * every other path falls through to false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof WaterCounterServerError) {
                WaterCounterServerError that = (WaterCounterServerError)other;
                if (this.code == that.code && Intrinsics.areEqual(this.description, that.description) && Intrinsics.areEqual(this.title, that.title)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Combines as (code * 31 + description hash) * 31 + title hash, the same two-step scheme the
     * other responses use.
     */
    public int hashCode() {
        return (this.code * 31 + this.description.hashCode()) * 31 + this.title.hashCode();
    }

    public String toString() {
        return "WaterCounterServerError(code=" + this.code + ", description=" + this.description + ", title=" + this.title + ")";
    }
}
