/*
 * Immutable JSON body for postPayment carrying a user id, an optional timestamp and the allowed
 * types. A second constructor defaults the list from SectionsKt.sectionKeys(), and equals,
 * hashCode and toString cover all three fields.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import app.ext.SectionsKt;

final public class PaymentHistoryRequest {

    @SerializedName("user_id")
    private final String userId;

    /**
     * Boxed Double so it can be absent: when it is null, Gson leaves timestamp out of the body;
     * otherwise it is written as a JSON number.
     */
    @SerializedName("timestamp")
    private final Double timestamp;

    @SerializedName("allowed_types")
    private final List<String> allowedTypes;

    public PaymentHistoryRequest(@NotNull String userId, Double timestamp, @NotNull List<String> allowedTypes) {
        super();
        this.userId = userId;
        this.timestamp = timestamp;
        this.allowedTypes = allowedTypes;
    }

    /**
     * Bit 4 of mask swaps list for SectionsKt.sectionKeys(); str and d are always kept, so a null
     * d stays null.
     */
    public PaymentHistoryRequest(String str, Double d, List list, int mask, DefaultConstructorMarker marker) {
        this(str, d, (mask & 4) != 0 ? SectionsKt.sectionKeys() : list);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PaymentHistoryRequest)) {
                return false;
            }

            PaymentHistoryRequest that = (PaymentHistoryRequest) other;
            if (!Intrinsics.areEqual(userId, that.userId)) {
                return false;
            }

            // areEqual on boxed Doubles uses Double.equals, so NaN equals NaN and 0.0 differs from
            // -0.0.
            if (!Intrinsics.areEqual((Object) timestamp, (Object) that.timestamp)) {
                return false;
            }

            if (!Intrinsics.areEqual(allowedTypes, that.allowedTypes)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Folds as (hash(userId) * 31 + hash(timestamp or 0)) * 31 + hash(list), so userId "a" with no
     * timestamp and an empty list gives 97 * 31 * 31 + 1 = 93218.
     */
    public int hashCode() {
        int result = userId.hashCode() * 31;
        result += timestamp == null ? 0 : timestamp.hashCode();
        return result * 31 + allowedTypes.hashCode();
    }


    public String toString() {
        return "PaymentHistoryRequest(userId=" + userId + ", timestamp=" + timestamp + ", allowedTypes=" + allowedTypes + ")";
    }
}
