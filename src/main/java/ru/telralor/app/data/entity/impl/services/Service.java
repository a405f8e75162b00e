/*
 * Immutable Parcelable model of a service entry with title, type, url, icon and color, filled by
 * Gson from JSON or rebuilt from a Parcel by CREATOR. writeToParcel and CREATOR must agree on one
 * order: title, a presence int and the type name, url, icon, color. equals, hashCode and toString
 * cover all five fields and treat each one as nullable.
 */
package ru.telralor.app.data.entity.impl.services;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
public final class Service implements Parcelable {

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator() {
        public Service createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow the write order. A flag
            // of 0 means no type string follows. Otherwise the next string is the constant name,
            // which valueOf needs in exact case.
            return new Service(parcel.readString(), parcel.readInt() == 0 ? null : Service.ServiceType.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "type")
    private final ServiceType type;
    @SerializedName(value = "url")
    private final String url;
    @SerializedName(value = "icon")
    private final String icon;
    @SerializedName(value = "color")
    private final String color;

    public Service(String title, ServiceType type, String url, String icon, String color) {
        this.title = title;
        this.type = type;
        this.url = url;
        this.icon = icon;
        this.color = color;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Service)) {
            return false;
        }
        Service service = (Service) other;
        return Intrinsics.areEqual(this.title, service.title) && this.type == service.type && Intrinsics.areEqual(this.url, service.url) && Intrinsics.areEqual(this.icon, service.icon) && Intrinsics.areEqual(this.color, service.color);
    }

    public String getColor() {
        return this.color;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public ServiceType getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public int hashCode() {
        // Folds the five fields with multiplier 31, where null counts as 0. For example, with only
        // title set the result is title.hashCode() times 31 to the fourth power, wrapping as int
        // arithmetic.
        return ((((((((this.title == null ? 0 : this.title.hashCode()) * 31) + (this.type == null ? 0 : this.type.hashCode())) * 31) + (this.url == null ? 0 : this.url.hashCode())) * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31) + (this.color != null ? this.color.hashCode() : 0);
    }

    public String toString() {
        return "Service(title=" + this.title + ", type=" + this.type + ", url=" + this.url + ", icon=" + this.icon + ", color=" + this.color + ')';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.title);
        ServiceType serviceType = this.type;
        // Example: PORTAL writes 1 and then "PORTAL", the constant name rather than the "portal"
        // JSON value. Null writes only 0, which tells CREATOR to skip the string read.
        if (serviceType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeString(serviceType.name());
        }
        parcel.writeString(this.url);
        parcel.writeString(this.icon);
        parcel.writeString(this.color);
    }

    /**
     * JSON uses the lowercase annotated values, while the Parcel path uses name(). Renaming a
     * constant changes the parcel format; changing an annotation affects only JSON mapping.
     */
    public enum ServiceType {
        @SerializedName("portal") PORTAL,
        @SerializedName("internal") INTERNAL;
    }
}
