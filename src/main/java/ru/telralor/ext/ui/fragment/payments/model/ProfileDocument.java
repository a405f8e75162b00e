/*
 * Document reference with a title, a kind, an optional prefix and an optional URL, mapped from
 * JSON by Gson and written to Android parcels. The nested Type enum is itself Parcelable and
 * writes its constant name, which ProfileDocument.writeToParcel embeds between the title and the
 * prefix. Creator reads title, type, prefix and url in that same sequence; Java evaluates
 * constructor arguments left to right, which keeps the reads in step with the writes.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDocument implements Parcelable {
    public static final Parcelable.Creator<ProfileDocument> CREATOR = new Creator();
    @SerializedName("title")
    private final String title;
    @SerializedName("type")
    private final Type type;
    @SerializedName("prefix")
    private final String prefix;
    @SerializedName("url")
    private final String url;

    /**
     * JSON uses lower-case names, but parcels carry the Java constant names, so renaming a
     * constant changes the parcel form and not the JSON form, while changing a SerializedName
     * value does the reverse.
     */
    public enum Type implements Parcelable {
        @SerializedName("option")
        OPTION,
        @SerializedName("group")
        GROUP,
        @SerializedName("url")
        URL;

        public static final Parcelable.Creator<Type> CREATOR = new Creator();

        public static final class Creator implements Parcelable.Creator<Type> {
            @Override // android.os.Parcelable.Creator
            public final Type createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // valueOf needs the exact constant name written by writeToParcel; any other string
                // throws IllegalArgumentException.
                return Type.valueOf(parcel.readString());
            }

            @Override // android.os.Parcelable.Creator
            public final Type[] newArray(int size) {
                return new Type[size];
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "out");
            parcel.writeString(name());
        }
    }

    public static final class Creator implements Parcelable.Creator<ProfileDocument> {
        @Override // android.os.Parcelable.Creator
        public final ProfileDocument createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Argument order matters: each call consumes the next value, so reordering the
            // arguments would misassign fields.
            return new ProfileDocument(parcel.readString(), Type.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final ProfileDocument[] newArray(int size) {
            return new ProfileDocument[size];
        }
    }

    /**
     * title and type must be non-null; prefix and url may be null, and parcel strings keep null as
     * null.
     */
    public ProfileDocument(String title, Type type, String prefix, String url) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.title = title;
        this.type = type;
        this.prefix = prefix;
        this.url = url;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfileDocument)) {
            return false;
        }
        ProfileDocument profileDocument = (ProfileDocument) obj;
        return Intrinsics.areEqual(this.title, profileDocument.title) && this.type == profileDocument.type && Intrinsics.areEqual(this.prefix, profileDocument.prefix) && Intrinsics.areEqual(this.url, profileDocument.url);
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // title and type are hashed directly; prefix and url add 0 when null.
        int hashCode = ((this.title.hashCode() * 31) + this.type.hashCode()) * 31;
        String prefix = this.prefix;
        int urlHash = 0;
        int withPrefix = (hashCode + (prefix == null ? 0 : prefix.hashCode())) * 31;
        String urlValue = this.url;
        if (urlValue != null) {
            urlHash = urlValue.hashCode();
        }
        return withPrefix + urlHash;
    }

    @Override
    public String toString() {
        return "ProfileDocument(title=" + this.title + ", type=" + this.type + ", prefix=" + this.prefix + ", url=" + this.url + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.title);
        // Delegates to Type so the enum's own name-based format sits inline in this parcel.
        this.type.writeToParcel(parcel, flags);
        parcel.writeString(this.prefix);
        parcel.writeString(this.url);
    }
}
