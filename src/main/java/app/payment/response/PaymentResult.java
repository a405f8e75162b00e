/*
 * Immutable outcome of one payment within a PackagePaymentResponse: its id, the request id, an
 * error code and an error message. The constructor rejects null for the three strings. Even so,
 * equals compares them through the null-safe Intrinsics.areEqual, matching the null handling in
 * hashCode.
 */
package app.payment.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentResult implements Serializable {
    @SerializedName("id")
    private final String id;
    @SerializedName("request_id")
    private final String requestId;
    @SerializedName("error_code")
    private final int errorCode;
    @SerializedName("error_msg")
    private final String errorMsg;

    public PaymentResult(String id, String requestId, int errorCode, String errorMsg) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        // The check names the parameter "error_msg", so the exception for a null message reports
        // that name rather than errorMsg.
        Intrinsics.checkNotNullParameter(errorMsg, "error_msg");
        this.id = id;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getId() {
        return this.id;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentResult)) {
            return false;
        }
        PaymentResult paymentResult = (PaymentResult) obj;
        if (!Intrinsics.areEqual(this.id, paymentResult.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, paymentResult.requestId)) {
            return false;
        }
        // errorCode is a primitive int, so it is compared with != rather than through areEqual.
        if (this.errorCode != paymentResult.errorCode) {
            return false;
        }
        return true ^ Intrinsics.areEqual(this.errorMsg, paymentResult.errorMsg) ? false : true;
    }

    public int hashCode() {
        // Fields absent from the JSON contribute 0, so this tolerates nulls as equals does.
        return ((((((this.id == null ? 0 : this.id.hashCode()) * 31) + (this.requestId == null ? 0 : this.requestId.hashCode())) * 31) + this.errorCode) * 31) + (this.errorMsg == null ? 0 : this.errorMsg.hashCode());
    }

    public String toString() {
        // The label reads "error_msg=", not "errorMsg=", and anything that parses this text must
        // expect that.
        return "PaymentResult(id=" + this.id + ", requestId=" + this.requestId + ", errorCode=" + this.errorCode + ", error_msg=" + this.errorMsg + ')';
    }
}
