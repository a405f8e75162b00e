/*
 * Immutable entry of a PackagePaymentRequest's payments list, pairing an id and a params string
 * with an optional amount. id and params are null-checked in the constructor, but amount is a
 * boxed Double that may be null. equals and hashCode both treat a null amount as a value in its
 * own right.
 */
package app.payment.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentParams {
    @SerializedName("id")
    private final String id;
    @SerializedName("amount")
    private final Double amount;
    @SerializedName("params")
    private final String params;

    public PaymentParams(String id, Double d, String params) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(params, "params");
        this.id = id;
        this.amount = d;
        this.params = params;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentParams)) {
            return false;
        }
        PaymentParams paymentParams = (PaymentParams) obj;
        if (!Intrinsics.areEqual(this.id, paymentParams.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, paymentParams.amount)) {
            return false;
        }
        return true ^ Intrinsics.areEqual(this.params, paymentParams.params) ? false : true;
    }

    public int hashCode() {
        int hashCode = this.id.hashCode();
        Double d = this.amount;
        // A null amount adds 0 instead of throwing, and Double.hashCode gives 0.0 and -0.0
        // different hashes, which matches Double.equals telling them apart.
        return (((hashCode * 31) + (d == null ? 0 : d.hashCode())) * 31) + this.params.hashCode();
    }

    public String toString() {
        return "PaymentParams(id=" + this.id + ", amount=" + this.amount + ", params=" + this.params + ')';
    }
}
