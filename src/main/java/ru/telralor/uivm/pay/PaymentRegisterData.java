/*
 * Links a registered payment entry with the PaymentResult of that registration. Both fields may be
 * null, and equals and hashCode handle that case. Analytics goes through this object to reach the
 * payment data of each finished payment.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;

import app.payment.response.PaymentResult;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentRegisterData implements Serializable {
    private final PaymentData2 paymentData;
    private final PaymentResult paymentResult;

    public PaymentRegisterData(PaymentData2 paymentData, PaymentResult paymentResult) {
        this.paymentData = paymentData;
        this.paymentResult = paymentResult;
    }

    public final PaymentData2 getPaymentData() {
        return this.paymentData;
    }

    public final PaymentResult getPaymentResult() {
        return this.paymentResult;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentRegisterData)) {
            return false;
        }
        PaymentRegisterData paymentRegisterData = (PaymentRegisterData) obj;
        // The payment data is compared first, then the result; two null values count as equal.
        if (!Intrinsics.areEqual(this.paymentData, paymentRegisterData.paymentData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentResult, paymentRegisterData.paymentResult)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, consistent with equals, which tolerates null.
        return ((this.paymentData == null ? 0 : this.paymentData.hashCode()) * 31) + (this.paymentResult == null ? 0 : this.paymentResult.hashCode());
    }

    @Override
    public String toString() {
        return "PaymentRegisterData(paymentData=" + this.paymentData + ", paymentResult=" + this.paymentResult + ")";
    }
}
