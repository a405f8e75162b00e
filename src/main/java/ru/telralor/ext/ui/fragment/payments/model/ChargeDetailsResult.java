/*
 * Wrapper for a response whose JSON holds one "details" object; equality, hash and text form all
 * delegate to that object, with null hashing to 0.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeDetailsResult {
    @SerializedName("details")
    private ChargeDetails details;

    /**
     * details may be null; nothing checks it.
     */
    public ChargeDetailsResult(ChargeDetails chargeDetails) {
        this.details = chargeDetails;
    }

    public final ChargeDetails getDetails() {
        return this.details;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeDetailsResult)) {
            return false;
        }
        // Two results with null details are equal.
        return Intrinsics.areEqual(this.details, ((ChargeDetailsResult) obj).details);
    }

    @Override
    public int hashCode() {
        ChargeDetails chargeDetails = this.details;
        if (chargeDetails == null) {
            return 0;
        }
        return chargeDetails.hashCode();
    }

    @Override
    public String toString() {
        return "ChargeDetailsResult(details=" + this.details + ')';
    }
}
