/*
 * Immutable title and description pair shown as one row of device info, which can be put in a
 * Bundle as a Parcelable or as a Serializable. writeToParcel writes title and then desc, and
 * CREATOR reads them back in the same order, so the two must be changed together. equals and
 * hashCode both use both fields.
 */
package ru.telralor.uivm.qr_auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceData implements Parcelable, Serializable {
    public static final Parcelable.Creator<DeviceData> CREATOR;
    private final String title;
    private final String desc;

    public DeviceData(String title, String desc) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.title = title;
        this.desc = desc;
    }
    public final String getDesc() {
        return this.desc;
    }
    public final String getTitle() {
        return this.title;
    }
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
    public boolean equals(Object obj) {
        if (this==obj) {
            return true;
        }
        if (!(obj instanceof DeviceData)) {
            return false;
        }
        DeviceData deviceData = (DeviceData)obj;
        if (!Intrinsics.areEqual(title, deviceData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(desc, deviceData.desc)) {
            return false;
        }
        return true;
    }
    public int hashCode() {
        // Title is weighted by 31; for example title "a" (hash 97) and desc "b" (hash 98) give
        // 97*31+98 = 3105. Large values wrap as int arithmetic.
        return desc.hashCode() + title.hashCode()*31;
    }
    public String toString() {
        return "DeviceData(title=" + title + ", desc=" + desc + ")";
    }
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(title);
        // The order must match createFromParcel, which reads title first.
        parcel.writeString(desc);
    }

    static  {
        Creator<DeviceData> creator = new Creator<DeviceData>() {
            public DeviceData createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first readString becomes the
                // title; a null read back makes the constructor's null check throw.
                return new DeviceData(parcel.readString(), parcel.readString());
            }
            public DeviceData[] newArray(int size) {
                return new DeviceData[size];
            }
        };
        CREATOR = creator;
    }
}
