/*
 * Pairs a server history status for one payment with the register data it came from.
 * PaySuccessData classifies each instance as paid or unpaid from the history status. Analytics
 * reads the amount from the history status and reaches the payment data through the register data.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import swagger.eps.client.model.HistoryStatusResponse;

public final class PaymentFinishedData implements Serializable {
    private final HistoryStatusResponse historyStatus;
    private final PaymentRegisterData paymentRegisterData;

    public PaymentFinishedData(HistoryStatusResponse historyStatus, PaymentRegisterData paymentRegisterData) {
        this.historyStatus = historyStatus;
        this.paymentRegisterData = paymentRegisterData;
    }

    public final HistoryStatusResponse getHistoryStatus() {
        return this.historyStatus;
    }

    public final PaymentRegisterData getPaymentRegisterData() {
        return this.paymentRegisterData;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PaymentFinishedData)) {
            return false;
        }
        PaymentFinishedData data = (PaymentFinishedData) object;
        // The history status is compared first, then the register data; two null values count as
        // equal.
        if (!Intrinsics.areEqual(this.historyStatus, data.historyStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paymentRegisterData, data.paymentRegisterData)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes the history status hash times 31 plus the register data hash. Both fields are
        // dereferenced directly, so hashing needs them non-null even though equals accepts nulls.
        return (this.historyStatus.hashCode() * 31) + this.paymentRegisterData.hashCode();
    }

    @Override
    public String toString() {
        return "PaymentFinishedData(historyStatus=" + this.historyStatus + ", paymentRegisterData=" + this.paymentRegisterData + ")";
    }
}
