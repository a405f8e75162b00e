/*
 * Holds the payments block of the main screen: a nullable hidden flag and a nullable flag for new
 * charges. equals and hashCode cover both flags, comparing them null-safely.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Payments {
    @SerializedName("hidden")
    private final Boolean hidden;
    @SerializedName("has_new_charges")
    private final Boolean hasNewCharges;
    public Payments(Boolean hidden, Boolean hasNewCharges) {
        this.hidden = hidden;
        this.hasNewCharges = hasNewCharges;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Payments)) {
            return false;
        } else {
            Payments that = (Payments)other;
            if (!Intrinsics.areEqual(this.hidden, that.hidden)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.hasNewCharges, that.hasNewCharges);
            }
        }
    }
    /**
     * The hash is hidden's hash times 31 plus the charges hash, with nulls counting as 0. For
     * example, hidden=false and hasNewCharges=true give 1237 * 31 + 1231 = 39578.
     */
    @Override
    public int hashCode() {
        Boolean hiddenValue = this.hidden;
        int chargesHash = 0;
        int result;
        if (hiddenValue != null) {
            result = hiddenValue.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        Boolean chargesValue = this.hasNewCharges;
        if (chargesValue != null) {
            chargesHash = chargesValue.hashCode();
        }

        return result + chargesHash;
    }
    @Override
    public String toString() {
        return "Payments(hidden=" + this.hidden + ", hasNewCharges=" + this.hasNewCharges + ")";
    }
}
