/*
 * Holds the outcome list of a payment run and splits it by history status. getPaid keeps entries
 * whose status is PAID and getUnpaid keeps every other entry, so together the two lists partition
 * the stored list. Both build a fresh list on each call and leave the stored list untouched.
 * Equality and hashing depend only on that list.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import swagger.eps.client.model.HistoryRecordResponse;

public final class PaySuccessData implements Serializable {

    /**
     * Both filters read each element through getHistoryStatus().getStatus(), so every element
     * needs a non-null history status.
     */
    private final List<PaymentFinishedData> paymentFinishedDataList;

    public PaySuccessData(List<PaymentFinishedData> paymentFinishedDataList) {
        this.paymentFinishedDataList = paymentFinishedDataList;
    }

    /**
     * Any status other than PAID lands here, including a null status; for example, statuses PAID,
     * another value and null give an unpaid list of size 2.
     */
    public final List<PaymentFinishedData> getUnpaid() {
        List<PaymentFinishedData> list = new ArrayList<>();
        for (PaymentFinishedData paymentFinishedData : this.paymentFinishedDataList) {
            if (paymentFinishedData.getHistoryStatus().getStatus() != HistoryRecordResponse.StatusEnum.PAID) {
                list.add(paymentFinishedData);
            }
        }
        return list;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes through it show up in getPaid
     * and getUnpaid.
     */
    public final List<PaymentFinishedData> getPaymentFinishedDataList() {
        return this.paymentFinishedDataList;
    }

    public final List<PaymentFinishedData> getPaid() {
        List<PaymentFinishedData> list = new ArrayList<>();
        for (PaymentFinishedData paymentFinishedData : this.paymentFinishedDataList) {
            if (paymentFinishedData.getHistoryStatus().getStatus() == HistoryRecordResponse.StatusEnum.PAID) {
                list.add(paymentFinishedData);
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PaySuccessData)) {
            return false;
        }
        PaySuccessData data = (PaySuccessData) object;
        // Two instances are equal when their lists are equal element by element;
        // Intrinsics.areEqual also treats two null lists as equal.
        if (!Intrinsics.areEqual(this.paymentFinishedDataList, data.paymentFinishedDataList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.paymentFinishedDataList.hashCode();
    }

    @Override
    public String toString() {
        return "PaySuccessData(paymentFinishedDataList=" + this.paymentFinishedDataList + ")";
    }
}
