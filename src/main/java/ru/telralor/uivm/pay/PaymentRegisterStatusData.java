/*
 * Pairs a history status response with the payment register data it belongs to, as one immutable
 * value. Both references are set once in the constructor and rejected if null. They then drive
 * equality, hashing and the text form, so two instances holding equal parts compare equal.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import swagger.eps.client.model.HistoryStatusResponse;

public final class PaymentRegisterStatusData implements Serializable {

    private final HistoryStatusResponse historyStatus;

    private final PaymentRegisterData paymentRegisterData;

    public PaymentRegisterStatusData(HistoryStatusResponse historyStatus,
                                     PaymentRegisterData paymentRegisterData) {
        // Both null checks run before either field is assigned, so a constructed instance never
        // holds a null part; hashCode below calls both parts directly and depends on this.
        Intrinsics.checkNotNullParameter(historyStatus, "historyStatus");
        Intrinsics.checkNotNullParameter(paymentRegisterData, "paymentRegisterData");

        this.historyStatus = historyStatus;
        this.paymentRegisterData = paymentRegisterData;
    }

    public final HistoryStatusResponse getHistoryStatus() {
        return historyStatus;
    }

    public final PaymentRegisterData getPaymentRegisterData() {
        return paymentRegisterData;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaymentRegisterStatusData)) return false;
        PaymentRegisterStatusData other = (PaymentRegisterStatusData) o;
        if (!Intrinsics.areEqual(this.historyStatus, other.historyStatus)) return false;
        if (!Intrinsics.areEqual(this.paymentRegisterData, other.paymentRegisterData)) return false;
        return true;
    }

    public int hashCode() {
        // Combines the two part hashes as 31*a+b; for part hashes 2 and 5 the result is 2*31+5 =
        // 67. Overflow wraps silently.
        return historyStatus.hashCode() * 31
                + paymentRegisterData.hashCode();
    }

    public String toString() {
        return "PaymentRegisterStatusData(historyStatus=" + historyStatus
                + ", paymentRegisterData=" + paymentRegisterData + ")";
    }
}
