/*
 * Holds two URI strings that Gson fills from the registration_uri and result_uri JSON keys. The
 * class has no setters or constructor arguments, so values arrive only through that field mapping.
 * Equality and hashing compare both fields and tolerate nulls.
 */
package app.card.data.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthData {
    @SerializedName("registration_uri")
    private String registrationUri;
    @SerializedName("result_uri")
    private String resultUri;

    public final String getRegistrationUri() {
        return this.registrationUri;
    }

    public final String getResultUri() {
        return this.resultUri;
    }

    public boolean equals(Object empty) {
        if (this == empty) {
            return true;
        }
        if (!(empty instanceof AuthData)) {
            return false;
        }
        AuthData authData = (AuthData) empty;
        if (!Intrinsics.areEqual(this.registrationUri, authData.registrationUri)) {
            return false;
        }
        return Intrinsics.areEqual(this.resultUri, authData.resultUri);
    }

    public int hashCode() {
        String registrationUri = this.registrationUri;
        // The hash uses the usual 31-multiplier combination, and a null field contributes 0, so an
        // instance with both fields null hashes to 0.
        int hashCode = (registrationUri == null ? 0 : registrationUri.hashCode()) * 31;
        String resultUri = this.resultUri;
        return hashCode + (resultUri != null ? resultUri.hashCode() : 0);
    }

    public String toString() {
        // The printed labels are authLink and redirectLink, not the field names.
        return "AuthData(authLink=" + this.registrationUri + ", redirectLink=" + this.resultUri + ")";
    }
}
