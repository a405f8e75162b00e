/*
 * Immutable Gson request that reports a completed payment: paymentId is sent under the
 * "statement_num" key, with userId and an optional successInfo string. The constructor null-checks
 * paymentId and userId. successInfo may be null, so equals compares it with the null-safe areEqual
 * and hashCode adds 0 for it.
 */
package app.payment.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessRequest {
    /**
     * The Java name and the JSON key differ: renaming the field keeps the key on the wire, while
     * editing the annotation changes it.
     */
    @SerializedName("statement_num")
    private final String paymentId;
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("success_info")
    private final String successInfo;

    public PaymentSuccessRequest(String paymentId, String userId, String successInfo) {
        Intrinsics.checkNotNullParameter(paymentId, "paymentId");
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.paymentId = paymentId;
        this.userId = userId;
        this.successInfo = successInfo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentSuccessRequest)) {
            return false;
        }
        PaymentSuccessRequest paymentSuccessRequest = (PaymentSuccessRequest) obj;
        if (!Intrinsics.areEqual(this.paymentId, paymentSuccessRequest.paymentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, paymentSuccessRequest.userId)) {
            return false;
        }
        return true ^ Intrinsics.areEqual(this.successInfo, paymentSuccessRequest.successInfo) ? false : true;
    }

    public int hashCode() {
        // Hashes the two required fields first and applies the trailing multiply by 31 here, so
        // successInfo is added last.
        int hashCode = ((this.paymentId.hashCode() * 31) + this.userId.hashCode()) * 31;
        String successInfo = this.successInfo;
        return hashCode + (successInfo == null ? 0 : successInfo.hashCode());
    }

    public String toString() {
        return "PaymentSuccessRequest(paymentId=" + this.paymentId + ", userId=" + this.userId + ", successInfo=" + this.successInfo + ')';
    }
}
