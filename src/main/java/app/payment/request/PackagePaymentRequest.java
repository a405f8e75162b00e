/*
 * Immutable Gson request body that sends one user's identity fields with a list of PaymentParams
 * under the "payments" key. The constructor runs Kotlin's Intrinsics null check on every argument,
 * which throws before any field is assigned. Because of that, equals, hashCode and toString read
 * all six fields without their own null checks. Equality and hashing are value-based over all six
 * fields, and the payments list is compared with its own equals, so two requests are equal only if
 * their lists hold equal entries in the same order.
 */
package app.payment.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PackagePaymentRequest {
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("first_name")
    private final String firstName;
    @SerializedName("last_name")
    private final String lastName;
    @SerializedName("middle_name")
    private final String middleName;
    @SerializedName("email")
    private final String email;
    @SerializedName("payments")
    private final List<PaymentParams> payments;

    /**
     * middleName is checked like the others, so a caller with no middle name must still pass a
     * non-null string.
     */
    public PackagePaymentRequest(String userId, String firstName, String lastName, String middleName, String email, List<PaymentParams> payments) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(middleName, "middleName");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(payments, "payments");
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.email = email;
        this.payments = payments;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackagePaymentRequest)) {
            return false;
        }
        PackagePaymentRequest packagePaymentRequest = (PackagePaymentRequest) obj;
        if (!Intrinsics.areEqual(this.userId, packagePaymentRequest.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, packagePaymentRequest.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, packagePaymentRequest.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.middleName, packagePaymentRequest.middleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, packagePaymentRequest.email)) {
            return false;
        }
        // Returns the list comparison result itself: XOR with true inverts it, and the ternary
        // inverts it back.
        return true ^ Intrinsics.areEqual(this.payments, packagePaymentRequest.payments) ? false : true;
    }

    public int hashCode() {
        int hashCode = this.userId.hashCode();
        // Folds the six fields in declaration order with multiplier 31, calling hashCode on each
        // directly, which depends on the constructor having rejected nulls.
        return (((((((((hashCode * 31) + this.firstName.hashCode()) * 31) + this.lastName.hashCode()) * 31) + this.middleName.hashCode()) * 31) + this.email.hashCode()) * 31) + this.payments.hashCode();
    }

    public String toString() {
        return "PackagePaymentRequest(userId=" + this.userId + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", middleName=" + this.middleName + ", email=" + this.email + ", payments=" + this.payments + ')';
    }
}
