/*
 * Immutable JSON body for getWaterCounters that sends the paycode and flat pair. Both fields are
 * required and take part in equals, hashCode and toString.
 */
package app.network.api.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

final public class WaterCountersListRequest {

    @SerializedName("paycode")
    private final String paycode;

    @SerializedName("flat")
    private final String flat;

    public WaterCountersListRequest(@NotNull String paycode, @NotNull String flat) {
        super();
        this.paycode = paycode;
        this.flat = flat;
    }

    /**
     * The same reference returns true at once; otherwise both strings must match by null-safe
     * comparison.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof WaterCountersListRequest)) {
                return false;
            }

            WaterCountersListRequest that = (WaterCountersListRequest) other;
            if (!Intrinsics.areEqual(paycode, that.paycode)) {
                return false;
            }

            if (!Intrinsics.areEqual(flat, that.flat)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // paycode "a" and flat "b" give 97 * 31 + 98 = 3105; a null in either field makes this
        // throw.
        return paycode.hashCode() * 31 + flat.hashCode();
    }

    public String toString() {
        return "WaterCountersListRequest(paycode=" + paycode + ", flat=" + flat + ")";
    }

    }
