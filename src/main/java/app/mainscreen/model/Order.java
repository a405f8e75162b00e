/*
 * Pairs a main-screen block type with its position. Both are nullable, and either stays null when
 * the JSON omits it. equals compares the type by reference, which suffices because each enum
 * constant is a single instance, and compares the position null-safely.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Order {
    @SerializedName("type")
    private final OrderType type;
    @SerializedName("position")
    private final Integer position;

    public Order(OrderType type, Integer position) {
        this.type = type;
        this.position = position;
    }

    public final Integer getPosition() {
        return this.position;
    }

    public final OrderType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Order)) {
            return false;
        } else {
            Order that = (Order)other;
            if (this.type != that.type) {
                return false;
            } else {
                return Intrinsics.areEqual(this.position, that.position);
            }
        }
    }

    /**
     * The enum's hashCode is identity-based, so this hash can differ between runs but stays
     * consistent within one process. Integer's hash is its value. For example, a null type with
     * position 3 gives 0 * 31 + 3 = 3.
     */
    @Override
    public int hashCode() {
        OrderType typeValue = this.type;
        int positionHash = 0;
        int result;
        if (typeValue != null) {
            result = typeValue.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        Integer positionValue = this.position;
        if (positionValue != null) {
            positionHash = positionValue.hashCode();
        }

        return result + positionHash;
    }

    @Override
    public String toString() {
        return "Order(type=" + this.type + ", position=" + this.position + ")";
    }

    /**
     * JSON strings such as "widgets" or "charity" map to these constants, and Parameters has one
     * block field for each of the seven.
     */
    public enum OrderType {
        @SerializedName("news")
        NEWS,
        @SerializedName("widgets")
        WIDGETS,
        @SerializedName("children")
        CHILDREN,
        @SerializedName("payments")
        PAYMENTS,
        @SerializedName("help")
        HELP,
        @SerializedName("ad")
        AD,
        @SerializedName("charity")
        CHARITY
    }
}
