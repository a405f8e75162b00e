/*
 * Holds the main screen's charity block, which carries only a nullable hidden flag. equals and
 * hashCode use that flag alone, comparing it null-safely.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Charity {
    @SerializedName("hidden")
    private final Boolean hidden;

    public Charity(Boolean hidden) {
        this.hidden = hidden;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Charity)) {
            return false;
        } else {
            Charity that = (Charity)other;
            return Intrinsics.areEqual(this.hidden, that.hidden);
        }
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, and null maps to 0. The three
     * states therefore hash differently.
     */
    @Override
    public int hashCode() {
        Boolean hiddenValue = this.hidden;
        int result;
        if (hiddenValue != null) {
            result = hiddenValue.hashCode();
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public String toString() {
        return "Charity(hidden=" + this.hidden + ")";
    }
}
