/*
 * Holds the sum details of a payment: title, parameter string, numeric sum, an optional insurance
 * flag and an optional service code. The constructor rejects a null title or params, which lets
 * hashCode hash those two without guards. srvCode is final, and the other fields are changed only
 * by JSON deserialization since no setters exist. equals and hashCode both treat the double sum
 * through Double's own comparison and hashing, so they agree with each other.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent detailed information about service sum.
 */
public final class PaymentInfo implements Serializable {
    @SerializedName("payment_title")
    private String paymentTitle;
    @SerializedName("payment_params")
    private String paymentParams;
    @SerializedName("payment_sum")
    private double paymentSum;
    @SerializedName("with_insurance")
    private Boolean withInsurance;
    /**
     * Final and never null-checked, so it may stay null for the object's lifetime.
     */
    @SerializedName("srv_code")
    private final String srvCode;

    public PaymentInfo(String paymentTitle, String paymentParams, double paymentSum, Boolean withInsurance, String srvCode) {
        // Throws at once if paymentTitle or paymentParams is null, the two fields hashCode uses
        // without a guard.
        Intrinsics.checkNotNullParameter(paymentTitle, "paymentTitle");
        Intrinsics.checkNotNullParameter(paymentParams, "paymentParams");
        this.paymentTitle = paymentTitle;
        this.paymentParams = paymentParams;
        this.paymentSum = paymentSum;
        this.withInsurance = withInsurance;
        this.srvCode = srvCode;
    }

    public final String getPaymentParams() {
        return this.paymentParams;
    }

    public final double getPaymentSum() {
        return this.paymentSum;
    }

    public final String getPaymentTitle() {
        return this.paymentTitle;
    }

    public final String getSrvCode() {
        return this.srvCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentInfo)) return false;
        PaymentInfo paymentInfo = (PaymentInfo) other;
        if (!Intrinsics.areEqual(this.paymentTitle, paymentInfo.paymentTitle)) return false;
        if (!Intrinsics.areEqual(this.paymentParams, paymentInfo.paymentParams)) return false;
        // Double.compare, unlike ==, counts NaN as equal to NaN and 0.0 as different from -0.0,
        // matching Double.hashCode below.
        if (Double.compare(this.paymentSum, paymentInfo.paymentSum) != 0) return false;
        if (!Intrinsics.areEqual(this.withInsurance, paymentInfo.withInsurance)) return false;
        if (!Intrinsics.areEqual(this.srvCode, paymentInfo.srvCode)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Double.hashCode folds the sum's 64-bit pattern into an int, so 0.0 and -0.0 give
        // different hashes.
        int hashCode = ((((this.paymentTitle.hashCode() * 31) + this.paymentParams.hashCode()) * 31) + Double.hashCode(this.paymentSum)) * 31;
        Boolean withInsurance = this.withInsurance;
        // Stays 0 when srvCode is null.
        int srvCodeHash = 0;
        int withInsuranceTerm = (hashCode + (withInsurance == null ? 0 : withInsurance.hashCode())) * 31;
        String srvCode = this.srvCode;
        if (srvCode != null) {
            srvCodeHash = srvCode.hashCode();
        }
        return withInsuranceTerm + srvCodeHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaymentInfo(paymentTitle=");
        sb.append(this.paymentTitle);
        sb.append(", paymentParams=");
        sb.append(this.paymentParams);
        sb.append(", paymentSum=");
        // append(double) prints the Java form, so a sum of 150 shows as "150.0".
        sb.append(this.paymentSum);
        sb.append(", withInsurance=");
        sb.append(this.withInsurance);
        sb.append(", srvCode=");
        sb.append(this.srvCode);
        sb.append(')');
        return sb.toString();
    }
}
