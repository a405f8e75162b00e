/*
 * Wraps the payment history request's reply: a list of PaymentHistory entries, an integer error
 * code and an optional error message, all read from JSON. equals and hashCode cover the three
 * fields in order, and hashCode requires the result list to be non-null.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent response of payment history request.
 */
public final class PaymentHistoryResponse {
    @SerializedName("result")
    private List<PaymentHistory> result;

    /**
     * Primitive int, so it reads 0 when the response omits "error_code"; callers cannot tell an
     * absent code from an explicit 0.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_msg")
    private String errorMessage;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final List<PaymentHistory> getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PaymentHistoryResponse)) return false;
        PaymentHistoryResponse paymentHistoryResponse = (PaymentHistoryResponse) other;
        if (!Intrinsics.areEqual(this.result, paymentHistoryResponse.result)) return false;
        if (this.errorCode != paymentHistoryResponse.errorCode) return false;
        if (!Intrinsics.areEqual(this.errorMessage, paymentHistoryResponse.errorMessage)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // result is dereferenced directly, so a null list throws NullPointerException here, while
        // a null message adds 0.
        int hashCode = this.result.hashCode() * 31;
        // The error code is added as a raw int. Example: an empty list (hash 1) with code 2 and no
        // message gives ((1 * 31) + 2) * 31 = 1023.
        int withErrorCode = (hashCode + this.errorCode) * 31;
        String errorMessage = this.errorMessage;
        return withErrorCode + (errorMessage == null ? 0 : errorMessage.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PaymentHistoryResponse(result=");
        sb.append(this.result);
        sb.append(", errorCode=");
        sb.append(this.errorCode);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(')');
        return sb.toString();
    }
}
