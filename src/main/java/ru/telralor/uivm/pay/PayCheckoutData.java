/*
 * Serializable argument for the payment screen: the payments to check out and a source string.
 * PayActivity carries it in an intent extra. Equality, hash and text form cover both fields.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PayCheckoutData implements Serializable {
    /**
     * Passed into the checkout fragment as is; the constructor stores the reference without
     * copying.
     */
    private final List<PaymentData2> paymentDataList;
    private final String source;

    public PayCheckoutData(List<PaymentData2> paymentDataList, String source) {
        Intrinsics.checkNotNullParameter(paymentDataList, "paymentDataList");
        Intrinsics.checkNotNullParameter(source, "source");
        this.paymentDataList = paymentDataList;
        this.source = source;
    }

    public final List<PaymentData2> getPaymentDataList() {
        return this.paymentDataList;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Equal when both the payment list and the source string are equal; the list is compared
     * element by element in order.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PayCheckoutData)) {
            return false;
        } else {
            PayCheckoutData data = (PayCheckoutData)other;
            if (!Intrinsics.areEqual(this.paymentDataList, data.paymentDataList)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.source, data.source);
            }
        }
    }

    /**
     * Uses the list hash times 31 plus the source hash, so it agrees with equals.
     */
    public int hashCode() {
        int result = this.paymentDataList.hashCode();
        return result * 31 + this.source.hashCode();
    }

    public String toString() {
        List list = this.paymentDataList;
        return "PayCheckoutData(paymentDataList=" + list + ", source=" + this.source + ")";
    }
}
