/*
 * A Gson-mapped log record of one payment request: payment and package ids, endpoint, result, two
 * error texts, an order id and free text. The SerializedName annotations fix the JSON keys
 * independently of the field names. Renaming a field therefore leaves the output unchanged, but
 * editing an annotation changes it. All eight fields are nullable, and equality, hashing and
 * toString cover all of them.
 */
package ru.telralor.uivm.pay;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentLogData {

    /**
     * The key names mix snake_case and camelCase and must stay exactly as written for whatever
     * reads the JSON.
     */
    @SerializedName("payment_id")
    private final String paymentId;
    @SerializedName("package_id")
    private final String packageId;
    @SerializedName("request_endpoint")
    private final String requestEndpoint;
    @SerializedName("request_result")
    private final String requestResult;
    @SerializedName("error_text")
    private final String errorText;
    @SerializedName("error_debug_text")
    private final String errorDebugText;
    @SerializedName("mdOrder")
    private final String mdOrder;
    @SerializedName("additionalText")
    private final String additionalText;

    /**
     * Mask 255 sets all eight low bits, so every argument becomes null and the record starts fully
     * empty.
     */
    public PaymentLogData() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /**
     * Stores each argument as given; none is checked for null.
     */
    public PaymentLogData(String paymentId, String packageID, String endpoint, String result, String errorText, String errorDebug, String mdOrder, String additionalText) {
        this.paymentId = paymentId;
        this.packageId = packageID;
        this.requestEndpoint = endpoint;
        this.requestResult = result;
        this.errorText = errorText;
        this.errorDebugText = errorDebug;
        this.mdOrder = mdOrder;
        this.additionalText = additionalText;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public PaymentLogData(String paymentId, String packageId, String requestEndpoint, String requestResult, String errorText, String errorDebugText, String mdOrder, String additionalText, int mask, DefaultConstructorMarker marker) {
        // Bit values 1 to 128 match the parameters in order, and the marker argument is never
        // read. Example: mask 5 (1 + 4) nulls the payment id and the endpoint and keeps the other
        // six.
        this((mask & 1) != 0 ? null : paymentId, (mask & 2) != 0 ? null : packageId, (mask & 4) != 0 ? null : requestEndpoint, (mask & 8) != 0 ? null : requestResult, (mask & 16) != 0 ? null : errorText, (mask & 32) != 0 ? null : errorDebugText, (mask & 64) != 0 ? null : mdOrder, (mask & 128) != 0 ? null : additionalText);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentLogData)) {
            return false;
        }
        PaymentLogData paymentLogData = (PaymentLogData) obj;
        // Fields are compared in declaration order and the first mismatch returns false; two null
        // values count as equal.
        if (!Intrinsics.areEqual(this.paymentId, paymentLogData.paymentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageId, paymentLogData.packageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestEndpoint, paymentLogData.requestEndpoint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestResult, paymentLogData.requestResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorText, paymentLogData.errorText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorDebugText, paymentLogData.errorDebugText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mdOrder, paymentLogData.mdOrder)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.additionalText, paymentLogData.additionalText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and each null field adds 0.
        // This matches equals, which treats two nulls as equal.
        int hashCode = (((((((((((((this.paymentId == null ? 0 : this.paymentId.hashCode()) * 31) + (this.packageId == null ? 0 : this.packageId.hashCode())) * 31) + (this.requestEndpoint == null ? 0 : this.requestEndpoint.hashCode())) * 31) + (this.requestResult == null ? 0 : this.requestResult.hashCode())) * 31) + (this.errorText == null ? 0 : this.errorText.hashCode())) * 31) + (this.errorDebugText == null ? 0 : this.errorDebugText.hashCode())) * 31) + (this.mdOrder == null ? 0 : this.mdOrder.hashCode())) * 31;
        String additionalText = this.additionalText;
        return hashCode + (additionalText != null ? additionalText.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels in this text differ from both the field names and the JSON keys, for example
        // paymentID and endpoint, so they do not line up with the serialized form.
        return "PaymentLogData(paymentID=" + this.paymentId + ", packageID=" + this.packageId + ", endpoint=" + this.requestEndpoint + ", result=" + this.requestResult + ", errorText=" + this.errorText + ", errorDebug=" + this.errorDebugText + ", mdOrder=" + this.mdOrder + ", additionalText=" + this.additionalText + ")";
    }
}
