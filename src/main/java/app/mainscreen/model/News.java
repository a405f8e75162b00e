/*
 * Holds the main screen's news block, which carries only a nullable hidden flag. equals and
 * hashCode use that flag alone, comparing it null-safely.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class News {
    @SerializedName("hidden")
    private final Boolean hidden;

    public News(Boolean hidden) {
        this.hidden = hidden;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof News)) {
            return false;
        } else {
            News that = (News)other;
            return Intrinsics.areEqual(this.hidden, that.hidden);
        }
    }

    /**
     * The hash is 1231 for true, 1237 for false and 0 for null.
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
        return "News(hidden=" + this.hidden + ")";
    }
}
