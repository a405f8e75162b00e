/*
 * Holds one JSON record describing a device and session, filled by Gson through the
 * @SerializedName keys, and gives it value semantics. Equality, hashing and the text form all
 * cover the nine fields in declaration order, while getters expose only browser, deviceName,
 * error, ip and rpName.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDataResult {
    /**
     * Each key must match the JSON property exactly, including the underscores in device_name,
     * device_type, rp_id and rp_name; a key missing from the payload leaves its field null.
     */
    @SerializedName("browser")
    private String browser;
    @SerializedName("device")
    private String device;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("ip")
    private String ip;
    @SerializedName("os")
    private String os;
    @SerializedName("rp_id")
    private String rpId;
    @SerializedName("rp_name")
    private String rpName;
    @SerializedName("error")
    private String error;

    public final String getBrowser() {
        return this.browser;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getError() {
        return this.error;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getRpName() {
        return this.rpName;
    }

    /**
     * Compares field by field and stops at the first difference; Intrinsics.areEqual treats two
     * nulls as equal and otherwise defers to String.equals, so this check accepts any field being
     * null.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceDataResult)) {
            return false;
        }
        DeviceDataResult that = (DeviceDataResult)other;
        if (!Intrinsics.areEqual(this.browser, that.browser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.device, that.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceName, that.deviceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceType, that.deviceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ip, that.ip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.os, that.os)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rpId, that.rpId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rpName, that.rpName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order equals reads them, multiplying the running value by 31
     * before each addition; error alone is null-guarded and adds 0 when missing.
     */
    public int hashCode() {
        int result = this.browser.hashCode();
        result = result * 31 + this.device.hashCode();
        result = result * 31 + this.deviceName.hashCode();
        result = result * 31 + this.deviceType.hashCode();
        result = result * 31 + this.ip.hashCode();
        result = result * 31 + this.os.hashCode();
        result = result * 31 + this.rpId.hashCode();
        result = result * 31 + this.rpName.hashCode();
        return (result * 31 + (this.error == null ? 0 : this.error.hashCode()));
    }

    /**
     * Lists every field in declaration order, including those that have no getter.
     */
    public String toString() {
        return "DeviceDataResult(browser=" + this.browser + ", device=" + this.device + ", deviceName=" + this.deviceName
                + ", deviceType=" + this.deviceType + ", ip=" + this.ip + ", os=" + this.os + ", rpId=" + this.rpId
                + ", rpName=" + this.rpName + ", error=" + this.error + ")";
    }
}
