/*
 * Immutable JSON body shared by getChargesUuid and getChargesFromDb, holding a user id and allowed
 * types under user_id and allowed_types. The defaulting constructor can take the list from
 * SectionsKt.sectionKeys(), and all value methods cover both fields.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import app.ext.SectionsKt;

final public class GetChargesUuidRequest {

    @SerializedName("user_id")
    private final String userId;

    @SerializedName("allowed_types")
    private final List<String> allowedTypes;

    public GetChargesUuidRequest(@NotNull String userId, @NotNull List<String> allowedTypes) {
        super();
        this.userId = userId;
        this.allowedTypes = allowedTypes;
    }

    /**
     * Bit 2 of mask swaps list for SectionsKt.sectionKeys(); str is kept as given in every case,
     * and no other bit is checked.
     */
    public GetChargesUuidRequest(String str, List list, int mask, DefaultConstructorMarker marker) {
        this(str, (mask & 2) != 0 ? SectionsKt.sectionKeys() : list);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GetChargesUuidRequest)) {
                return false;
            }

            GetChargesUuidRequest that = (GetChargesUuidRequest) other;
            if (!Intrinsics.areEqual(userId, that.userId)) {
                return false;
            }

            // The areEqual check on lists delegates to List.equals, which compares size and then
            // each element in order.
            if (!Intrinsics.areEqual(allowedTypes, that.allowedTypes)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // userId "a" with the list ["a"] gives 97 * 31 + (31 * 1 + 97) = 3007 + 128 = 3135.
        return userId.hashCode() * 31 + allowedTypes.hashCode();
    }

    public String toString() {
        return "GetChargesUuidRequest(userId=" + userId + ", allowedTypes=" + allowedTypes + ")";
    }
}
