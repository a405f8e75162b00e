/*
 * Gson-mapped holder for a list of option strings, with value equality over that list.
 */
package app.selection;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class Selection {

    @SerializedName("options")
    private List<String> options;

    public Selection(List<String> options) {
        super();
        this.options = options;
    }

    /**
     * After the identity check, equal means another Selection whose options list is null-safely
     * equal, which for lists means the same elements in the same order.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Selection)) {
                return false;
            } else {
                Selection that = (Selection) other;
                return Intrinsics.areEqual(this.options, that.options);
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.options.hashCode();
    }

    public String toString() {
        return "Selection(options=" + this.options + ')';
    }
}
