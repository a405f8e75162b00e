/*
 * Holds one payable service: value and oldValue strings, descriptions, a PaymentInfo with the sum
 * details and a nullable selection flag. The constructor and copy both reject a null value or
 * paymentInfo, so an instance built through them always has both set. copyWithDefaults picks each
 * field from either the source payment or the argument and then routes through copy, so its result
 * passes the same checks. equals covers all six fields, and hashCode reads value and paymentInfo
 * without a null guard because of those checks.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent a service that should be payed. Contains detailed information about service sum.
 */
public final class Payment implements Serializable {
    @SerializedName("value")
    private String value;
    @SerializedName("old_value")
    private String oldValue;
    @SerializedName("description")
    private String description;
    @SerializedName("payment_info")
    private PaymentInfo paymentInfo;
    @SerializedName("description_for_details")
    private String descriptionForDetails;
    @SerializedName("selected")
    private Boolean selected;

    public Payment(String value, String oldValue, String description, PaymentInfo paymentInfo, String descriptionForDetails, Boolean selected) {
        // checkNotNullParameter throws at once, naming the parameter, so a bad argument fails here
        // rather than later in hashCode.
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
        this.value = value;
        this.oldValue = oldValue;
        this.description = description;
        this.paymentInfo = paymentInfo;
        this.descriptionForDetails = descriptionForDetails;
        this.selected = selected;
    }

    /**
     * Each set bit of mask keeps that field from payment instead of the argument: 1 value, 2
     * oldValue, 4 description, 8 paymentInfo, 16 descriptionForDetails, 32 selected. Example: mask =
     * 62 keeps everything except value, which comes from the argument. marker is never read.
     */
    public static Payment copyWithDefaults(Payment payment, String value, String oldValue, String description, PaymentInfo paymentInfo, String descriptionForDetails, Boolean selected, int mask, Object marker) {
        // Mask 0 takes every argument. Because the result comes from copy, choosing a null value
        // or paymentInfo through the mask still fails its null check.
        return payment.copy((mask & 1) != 0 ? payment.value : value, (mask & 2) != 0 ? payment.oldValue : oldValue, (mask & 4) != 0 ? payment.description : description, (mask & 8) != 0 ? payment.paymentInfo : paymentInfo, (mask & 16) != 0 ? payment.descriptionForDetails : descriptionForDetails, (mask & 32) != 0 ? payment.selected : selected);
    }

    /**
     * Returns a new instance and leaves this one unchanged; fields not meant to change must be
     * passed back explicitly.
     */
    public final Payment copy(String value, String oldValue, String description, PaymentInfo paymentInfo, String descriptionForDetails, Boolean selected) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
        return new Payment(value, oldValue, description, paymentInfo, descriptionForDetails, selected);
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDescriptionForDetails() {
        return this.descriptionForDetails;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Payment)) return false;
        Payment payment = (Payment) other;
        if (!Intrinsics.areEqual(this.value, payment.value)) return false;
        if (!Intrinsics.areEqual(this.oldValue, payment.oldValue)) return false;
        if (!Intrinsics.areEqual(this.description, payment.description)) return false;
        if (!Intrinsics.areEqual(this.paymentInfo, payment.paymentInfo)) return false;
        if (!Intrinsics.areEqual(this.descriptionForDetails, payment.descriptionForDetails)) return false;
        if (!Intrinsics.areEqual(this.selected, payment.selected)) return false;
        return true;
    }

    public final String getOldValue() {
        return this.oldValue;
    }

    public final PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final Boolean getSelected() {
        return this.selected;
    }

    @Override
    public int hashCode() {
        // value and paymentInfo are hashed directly, relying on the constructor checks; the other
        // four fields add 0 when null.
        int hashCode = this.value.hashCode() * 31;
        String oldValue = this.oldValue;
        int selectedHash = 0;
        int withOldValue = (hashCode + (oldValue == null ? 0 : oldValue.hashCode())) * 31;
        String description = this.description;
        // Folds description in, then multiplies by 31 and adds paymentInfo's hash, keeping the
        // same field order as equals.
        int withPaymentInfo = (((withOldValue + (description == null ? 0 : description.hashCode())) * 31) + this.paymentInfo.hashCode()) * 31;
        String descriptionForDetails = this.descriptionForDetails;
        int withDescriptionForDetails = (withPaymentInfo + (descriptionForDetails == null ? 0 : descriptionForDetails.hashCode())) * 31;
        Boolean selected = this.selected;
        if (selected != null) {
            selectedHash = selected.hashCode();
        }
        return withDescriptionForDetails + selectedHash;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Payment(value=");
        sb.append(this.value);
        // This label uses the JSON key spelling, unlike the other labels, which use field names.
        sb.append(", old_value=");
        sb.append(this.oldValue);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", paymentInfo=");
        sb.append(this.paymentInfo);
        sb.append(", descriptionForDetails=");
        sb.append(this.descriptionForDetails);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(')');
        return sb.toString();
    }
}
