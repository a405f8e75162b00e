/*
 * Gson model of the response to a package payment: a package id, an SSO id and one PaymentResult
 * per payment. It has no constructor, so fields start as null and stay null for keys missing from
 * the JSON. equals uses Kotlin's null-safe Intrinsics.areEqual and hashCode maps nulls to 0, which
 * keeps the two consistent. The class is Serializable, and serialization succeeds only if the
 * payments list is itself a serializable List.
 */
package app.payment.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PackagePaymentResponse implements Serializable {
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("sso_id")
    private String ssoId;
    @SerializedName("payments")
    private List<PaymentResult> payments;

    public final String getPackageId() {
        return this.packageId;
    }

    public final List<PaymentResult> getPayments() {
        return this.payments;
    }

    public final String getSsoId() {
        return this.ssoId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackagePaymentResponse)) {
            return false;
        }
        PackagePaymentResponse packagePaymentResponse = (PackagePaymentResponse) obj;
        if (!Intrinsics.areEqual(this.packageId, packagePaymentResponse.packageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ssoId, packagePaymentResponse.ssoId)) {
            return false;
        }
        // Returns the payments comparison itself: XOR with true and the ternary cancel each other
        // out.
        return true ^ Intrinsics.areEqual(this.payments, packagePaymentResponse.payments) ? false : true;
    }

    public int hashCode() {
        // Fields absent from the JSON contribute 0, so this tolerates nulls as equals does.
        return ((((this.packageId == null ? 0 : this.packageId.hashCode()) * 31) + (this.ssoId == null ? 0 : this.ssoId.hashCode())) * 31) + (this.payments == null ? 0 : this.payments.hashCode());
    }

    public String toString() {
        return "PackagePaymentResponse(packageId=" + this.packageId + ", ssoId=" + this.ssoId + ", payments=" + this.payments + ')';
    }
}
