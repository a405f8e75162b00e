/*
 * Serializable record of one payment run: the package payment data, the do-payment response and an
 * optional proceed response. Equality and hash treat a missing proceed response as a value of its
 * own.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import swagger.eps.client.model.DoPaymentResponse;
import swagger.eps.client.model.ProceedPaymentResponse;

public final class PayProcessData implements Serializable {
    private final PackagePaymentData packagePaymentData;
    private final DoPaymentResponse doPaymentResponse;
    /**
     * May be null; the constructor checks only the first two arguments.
     */
    private final ProceedPaymentResponse proceedPaymentResponse;

    public PayProcessData(PackagePaymentData packagePaymentData, DoPaymentResponse doPaymentResponse, ProceedPaymentResponse proceedPaymentResponse) {
        Intrinsics.checkNotNullParameter(packagePaymentData, "packagePaymentData");
        Intrinsics.checkNotNullParameter(doPaymentResponse, "doPaymentResponse");
        this.packagePaymentData = packagePaymentData;
        this.doPaymentResponse = doPaymentResponse;
        this.proceedPaymentResponse = proceedPaymentResponse;
    }

    public final DoPaymentResponse getDoPaymentResponse() {
        return this.doPaymentResponse;
    }

    public final PackagePaymentData getPackagePaymentData() {
        return this.packagePaymentData;
    }

    public final ProceedPaymentResponse getProceedPaymentResponse() {
        return this.proceedPaymentResponse;
    }

    /**
     * Fields are compared in declaration order; two null proceed responses count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PayProcessData)) {
            return false;
        } else {
            PayProcessData data = (PayProcessData)other;
            if (!Intrinsics.areEqual(this.packagePaymentData, data.packagePaymentData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.doPaymentResponse, data.doPaymentResponse)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.proceedPaymentResponse, data.proceedPaymentResponse);
            }
        }
    }

    /**
     * Folds the three field hashes with multiplier 31; a null proceed response adds 0. For
     * example, hashes 1, 2 and null give (1 * 31 + 2) * 31 + 0 = 1023.
     */
    public int hashCode() {
        int result = this.packagePaymentData.hashCode();
        int combined = (result * 31 + this.doPaymentResponse.hashCode()) * 31;
        ProceedPaymentResponse proceed = this.proceedPaymentResponse;
        return combined + (proceed == null ? 0 : proceed.hashCode());
    }

    public String toString() {
        PackagePaymentData data = this.packagePaymentData;
        return "PayProcessData(packagePaymentData=" + data + ", doPaymentResponse=" + this.doPaymentResponse + ", proceedPaymentResponse=" + this.proceedPaymentResponse + ")";
    }
}
