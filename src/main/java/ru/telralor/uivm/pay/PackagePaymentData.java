/*
 * Immutable holder that pairs a package payment response with the status data of each payment in
 * the package. It also exposes the request id of the first payment. Equality, hash, text form and
 * copy follow both fields.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.payment.response.PackagePaymentResponse;

public final class PackagePaymentData implements Serializable {
    private final PackagePaymentResponse packagePaymentResponse;
    /**
     * Ordered list of statuses; getFirstPaymentName reads its first element.
     */
    private final List<PaymentRegisterStatusData> paymentRegisterStatusDataList;

    public PackagePaymentData(PackagePaymentResponse packagePaymentResponse, List<PaymentRegisterStatusData> paymentRegisterStatusDataList) {
        Intrinsics.checkNotNullParameter(packagePaymentResponse, "packagePaymentResponse");
        Intrinsics.checkNotNullParameter(paymentRegisterStatusDataList, "paymentRegisterStatusDataList");
        this.packagePaymentResponse = packagePaymentResponse;
        this.paymentRegisterStatusDataList = paymentRegisterStatusDataList;
    }

    /**
     * The list must be non-empty, since first throws on an empty list; the value is the first
     * payment's request id, not a display name.
     */
    public final String getFirstPaymentName() {
        return ((PaymentRegisterStatusData)CollectionsKt.first(paymentRegisterStatusDataList)).getPaymentRegisterData().getPaymentResult().getRequestId();
    }

    public final PackagePaymentResponse getPackagePaymentResponse() {
        return packagePaymentResponse;
    }

    public final List<PaymentRegisterStatusData> getPaymentRegisterStatusDataList() {
        return paymentRegisterStatusDataList;
    }

    /**
     * The list is compared with its own equals, so two lists with the same elements in the same
     * order match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PackagePaymentData)) {
            return false;
        } else {
            PackagePaymentData data = (PackagePaymentData)other;
            if (!Intrinsics.areEqual(PackagePaymentData.this.packagePaymentResponse, data.packagePaymentResponse)) {
                return false;
            } else {
                return Intrinsics.areEqual(PackagePaymentData.this.paymentRegisterStatusDataList, data.paymentRegisterStatusDataList);
            }
        }
    }

    public int hashCode() {
        int result = PackagePaymentData.this.packagePaymentResponse.hashCode();
        return result * 31 + PackagePaymentData.this.paymentRegisterStatusDataList.hashCode();
    }

    public String toString() {
        return "PackagePaymentData(packagePaymentResponse=" + PackagePaymentData.this.packagePaymentResponse + ", paymentRegisterStatusDataList=" + PackagePaymentData.this.paymentRegisterStatusDataList + ")";
    }

    // bits of mask select which arguments fall back to the current values
    public static PackagePaymentData copy(PackagePaymentData data, PackagePaymentResponse packagePaymentResponse, List paymentRegisterStatusDataList, int mask, Object marker) {
        if ((mask & 1) != 0) {
            packagePaymentResponse = data.packagePaymentResponse;
        }

        if ((mask & 2) != 0) {
            paymentRegisterStatusDataList = data.paymentRegisterStatusDataList;
        }

        return data.copy(packagePaymentResponse, paymentRegisterStatusDataList);
    }

    /**
     * Builds a new instance; the list reference is passed on as is.
     */
    public final PackagePaymentData copy(PackagePaymentResponse packagePaymentResponse, List<PaymentRegisterStatusData> paymentRegisterStatusDataList) {
        Intrinsics.checkNotNullParameter(packagePaymentResponse, "packagePaymentResponse");
        Intrinsics.checkNotNullParameter(paymentRegisterStatusDataList, "paymentRegisterStatusDataList");
        return new PackagePaymentData(packagePaymentResponse, paymentRegisterStatusDataList);
    }

}
