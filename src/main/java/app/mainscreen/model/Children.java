/*
 * Holds the main screen's children block: a nullable hidden flag and the list of ChildrenInfo
 * entries read from "children_info". equals and hashCode include the list, and the list compares
 * and hashes element by element through each ChildrenInfo's own equals and hashCode, so element
 * order matters.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Children {
    @SerializedName("hidden")
    private final Boolean hidden;
    @SerializedName("children_info")
    private final List<ChildrenInfo> childrenInfo;

    public Children(Boolean hidden, List<ChildrenInfo> childrenInfo) {
        this.hidden = hidden;
        this.childrenInfo = childrenInfo;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public final List<ChildrenInfo> getChildrenInfo() {
        return this.childrenInfo;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Children)) {
            return false;
        } else {
            Children that = (Children)other;
            if (!Intrinsics.areEqual(this.hidden, that.hidden)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.childrenInfo, that.childrenInfo);
            }
        }
    }

    /**
     * The hash is hidden's hash times 31 plus the list's hash, with null counting as 0. For
     * example, hidden=true with no list gives 1231 * 31 = 38161.
     */
    @Override
    public int hashCode() {
        Boolean hiddenValue = this.hidden;
        int infoHash = 0;
        int result;
        if (hiddenValue != null) {
            result = hiddenValue.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        List<ChildrenInfo> infoList = this.childrenInfo;
        if (infoList != null) {
            infoHash = infoList.hashCode();
        }

        return result + infoHash;
    }

    @Override
    public String toString() {
        return "Children(hidden=" + this.hidden + ", childrenInfo=" + this.childrenInfo + ")";
    }
}
