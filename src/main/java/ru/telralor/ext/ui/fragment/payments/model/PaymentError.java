/*
 * Error payload read from JSON: the charge types it concerns, a message and a document string.
 * equals compares the three fields with null-safe checks, while hashCode dereferences each one, so
 * it requires all three to be non-null.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent an error message.
 */
public final class PaymentError {
    @SerializedName("charge_types")
    private List<Charge.ChargeType> chargeTypes;

    @SerializedName("message")
    private String message;
    @SerializedName("document")
    private String document;

    public final String getDocument() {
        return this.document;
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<Charge.ChargeType> getChargeTypes() {
        return this.chargeTypes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentError)) return false;
        PaymentError paymentError = (PaymentError) other;
        if (!Intrinsics.areEqual(this.chargeTypes, paymentError.chargeTypes)) return false;
        if (!Intrinsics.areEqual(this.message, paymentError.message)) return false;
        if (!Intrinsics.areEqual(this.document, paymentError.document)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Requires chargeTypes, message and document to be non-null; if any is null, this throws
        // NullPointerException, even though equals accepts nulls.
        return (((this.chargeTypes.hashCode() * 31) + this.message.hashCode()) * 31) + this.document.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads "types", not the field name chargeTypes.
        sb.append("PaymentError(types=");
        sb.append(this.chargeTypes);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", document=");
        sb.append(this.document);
        sb.append(')');
        return sb.toString();
    }
}
