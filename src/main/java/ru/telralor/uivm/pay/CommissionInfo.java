/*
 * Pairs a commission response with a payment's status data and computes the commission as amount
 * times percentage over 100. The result is rounded to two decimals half-even. Equality, hash and
 * text form follow both fields.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.jvm.internal.Intrinsics;

import swagger.eps.client.model.CommissionInfoResponse;

public final class CommissionInfo implements Serializable {
    private final CommissionInfoResponse commissionResponse;
    private final PaymentRegisterStatusData paymentRegisterStatusData;

    public CommissionInfo(CommissionInfoResponse commissionResponse, PaymentRegisterStatusData paymentRegisterStatusData) {
        Intrinsics.checkNotNullParameter(commissionResponse, "commissionResponse");
        Intrinsics.checkNotNullParameter(paymentRegisterStatusData, "paymentRegisterStatusData");

        this.commissionResponse = commissionResponse;
        this.paymentRegisterStatusData = paymentRegisterStatusData;
    }

    /**
     * Example: amount 333.0 and percentage 1.5 give 499.50, then 4.9950 after the division, and
     * 5.00 after setScale, because half-even picks the even neighbour 5.00 over 4.99; the method
     * returns 5.0.
     */
    public final double calculateCommission() {
        Double amount = paymentRegisterStatusData.getHistoryStatus().getAmount();
        BigDecimal decimalCommissionPercentage = commissionResponse.getCommissionPercentage();
        Intrinsics.checkNotNullExpressionValue(amount, "amount");

        // Going through String.valueOf keeps the short decimal form of the double, so 0.1 becomes
        // 0.1 rather than its full binary expansion.
        BigDecimal amountBigDecimal = new BigDecimal(String.valueOf(amount.doubleValue()));
        Intrinsics.checkNotNullExpressionValue(decimalCommissionPercentage, "commissionPercentage");
        BigDecimal decimalMultiply = amountBigDecimal.multiply(decimalCommissionPercentage);
        Intrinsics.checkNotNullExpressionValue(decimalMultiply, "this.multiply(other)");

        // The division widens the product's scale, which is the sum of both input scales, by two,
        // so it is exact and only setScale rounds.
        BigDecimal decimalDivide = decimalMultiply.divide(new BigDecimal(100), decimalMultiply.scale() + 2, RoundingMode.HALF_EVEN);
        Intrinsics.checkNotNullExpressionValue(decimalDivide, "this.divide(other, RoundingMode.HALF_EVEN)");

        // The rounding to cents happens once, here; doubleValue then drops trailing zeros, so
        // 22.50 is returned as 22.5.
        return decimalDivide.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    public final CommissionInfoResponse getCommissionResponse() {
        return this.commissionResponse;
    }

    public final PaymentRegisterStatusData getPaymentRegisterStatusData() {
        return this.paymentRegisterStatusData;
    }

    /**
     * Two instances are equal when both the response and the status data are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CommissionInfo)) {
            return false;
        } else {
            CommissionInfo info = (CommissionInfo)other;
            if (!Intrinsics.areEqual(this.commissionResponse, info.commissionResponse)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.paymentRegisterStatusData, info.paymentRegisterStatusData);
            }
        }
    }

    /**
     * Combines the two field hashes in field order with multiplier 31, matching equals.
     */
    public int hashCode() {
        int result = this.commissionResponse.hashCode();
        return result * 31 + this.paymentRegisterStatusData.hashCode();
    }

    public String toString() {
        return "CommissionInfo(commissionResponse=" + this.commissionResponse + ", paymentRegisterStatusData=" + this.paymentRegisterStatusData + ")";
    }
}
