/*
 * Carries a uuid string and an optional numeric error code from a JSON reply; either may be null,
 * and equality, hashing and toString handle both being absent.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GetChargesUuidResponse {
    @SerializedName("uuid")
    private String uuid;

    /**
     * Boxed, so a reply without error_code reads back as null rather than 0.
     */
    @SerializedName("error_code")
    private Integer errorCode;

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetChargesUuidResponse)) {
            return false;
        }
        GetChargesUuidResponse that = (GetChargesUuidResponse)other;
        if (!Intrinsics.areEqual(this.uuid, that.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) {
            return false;
        }
        return true;
    }

    /**
     * Null fields count as 0, and an Integer hashes to its own value, so uuid null with errorCode
     * 7 gives 0 * 31 + 7 = 7.
     */
    public int hashCode() {
        int result = this.uuid == null ? 0 : this.uuid.hashCode();
        return result * 31 + (this.errorCode == null ? 0 : this.errorCode.hashCode());
    }

    public String toString() {
        return "GetChargesUuidResponse(uuid=" + this.uuid + ", errorCode=" + this.errorCode + ")";
    }
}
