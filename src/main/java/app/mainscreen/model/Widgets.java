/*
 * Wrapper for a single nullable hidden flag read from JSON, with value equality. Two instances are
 * equal when both flags are null or both hold the same value.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Widgets {
    @SerializedName("hidden") private final Boolean hidden;

    public Widgets(Boolean hidden) {
        this.hidden = hidden;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Widgets)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hidden, ((Widgets) other).hidden)) {
            return false;
        }
        return true;
    }

    /**
     * Null maps to 0. Otherwise Boolean.hashCode gives 1231 for true and 1237 for false, so the
     * three states hash differently.
     */
    public int hashCode() {
        Boolean hidden = this.hidden;
        return hidden == null ? 0 : hidden.hashCode();
    }

    public String toString() {
        return "Widgets(hidden=" + this.hidden + ')';
    }
}
