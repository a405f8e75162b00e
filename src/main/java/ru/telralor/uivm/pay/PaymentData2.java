/*
 * Represents one payment entry: an identifier, the Payment record, a serializable domain object
 * and optional success info. In analytics the domain object is branched on as a Charge or a
 * CharityProgram. Equality compares all four fields. The hash also uses all four, but treats only
 * successInfo as nullable.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import ru.telralor.ext.ui.fragment.payments.model.Payment;

public final class PaymentData2 implements Serializable {
    /**
     * Typed as Serializable so that both bill and charity objects fit here; callers tell them
     * apart with instanceof.
     */
    private final Serializable data;
    private final String paymentId;
    private final Payment payment;
    private final String successInfo;

    public PaymentData2(String paymentId, Payment payment, Serializable data, String successInfo) {
        this.paymentId = paymentId;
        this.payment = payment;
        this.data = data;
        this.successInfo = successInfo;
    }

    public final Serializable getData() {
        return this.data;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final Payment getPayment() {
        return this.payment;
    }

    public final String getSuccessInfo() {
        return this.successInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentData2)) {
            return false;
        }
        PaymentData2 paymentData = (PaymentData2) obj;
        if (!Intrinsics.areEqual(this.paymentId, paymentData.paymentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payment, paymentData.payment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, paymentData.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.successInfo, paymentData.successInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id, payment and data with multiplier 31, then adds successInfo, which counts as 0
        // when null. Id, payment and data are dereferenced directly, so they must be non-null for
        // hashing.
        int hashCode = ((((this.paymentId.hashCode() * 31) + this.payment.hashCode()) * 31) + this.data.hashCode()) * 31;
        String successInfo = this.successInfo;
        return hashCode + (successInfo == null ? 0 : successInfo.hashCode());
    }

    @Override
    public String toString() {
        return "PaymentData(id=" + this.paymentId + ", payment=" + this.payment + ", data=" + this.data + ", successInfo=" + this.successInfo + ")";
    }
}
