/*
 * Parcelable model of an apartment record: two address forms, electricity account and counter
 * numbers, flat, id, name, paycode, and the unad and unom codes, all strings. Gson fills it from
 * the annotated JSON keys, and CREATOR with writeToParcel moves it through a Parcel as ten
 * strings. The constructor rejects null for every field, and hashCode hashes each field without a
 * null check on that basis. equals compares all ten fields, while toString prints only four.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
public final class Apartment implements Parcelable {

    public static final Parcelable.Creator<Apartment> CREATOR = new Parcelable.Creator() {
        public Apartment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The ten reads follow the constructor parameter order, which is also the order
            // writeToParcel uses, not the field declaration order. Adding a field means changing
            // the constructor, this call and writeToParcel together.
            return new Apartment(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Apartment[] newArray(int size) {
            return new Apartment[size];
        }
    };
    /**
     * address, fullAddress and name are not final, unlike the other fields, yet this class shows
     * no setter for them.
     */
    @SerializedName(value = "address")
    private String address;
    @SerializedName(value = "electro_account_number")
    private final String electroAccountNumber;
    @SerializedName(value = "electro_counter_number")
    private final String electroCounterNumber;
    @SerializedName(value = "flat")
    private final String flat;
    @SerializedName(value = "full_address")
    private String fullAddress;
    @SerializedName(value = "id")
    private final String id;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "paycode")
    private final String paycode;
    @SerializedName(value = "unad")
    private final String unad;
    @SerializedName(value = "unom")
    private final String unom;

    /**
     * Each check throws before any assignment when its argument is null, so an instance built
     * through this constructor never holds a null field.
     */
    public Apartment(String address, String fullAddress, String electroAccountNumber, String electroCounterNumber, String flat, String id, String name, String paycode, String unad, String unom) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(fullAddress, "fullAddress");
        Intrinsics.checkNotNullParameter(electroAccountNumber, "electroAccountNumber");
        Intrinsics.checkNotNullParameter(electroCounterNumber, "electroCounterNumber");
        Intrinsics.checkNotNullParameter(flat, "flat");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(paycode, "paycode");
        Intrinsics.checkNotNullParameter(unad, "unad");
        Intrinsics.checkNotNullParameter(unom, "unom");
        this.address = address;
        this.fullAddress = fullAddress;
        this.electroAccountNumber = electroAccountNumber;
        this.electroCounterNumber = electroCounterNumber;
        this.flat = flat;
        this.id = id;
        this.name = name;
        this.paycode = paycode;
        this.unad = unad;
        this.unom = unom;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Apartment)) {
            return false;
        }
        Apartment apartment = (Apartment) other;
        // Compares field by field in constructor order. Two apartments with the same id but
        // different names are unequal.
        return Intrinsics.areEqual(this.address, apartment.address) && Intrinsics.areEqual(this.fullAddress, apartment.fullAddress) && Intrinsics.areEqual(this.electroAccountNumber, apartment.electroAccountNumber) && Intrinsics.areEqual(this.electroCounterNumber, apartment.electroCounterNumber) && Intrinsics.areEqual(this.flat, apartment.flat) && Intrinsics.areEqual(this.id, apartment.id) && Intrinsics.areEqual(this.name, apartment.name) && Intrinsics.areEqual(this.paycode, apartment.paycode) && Intrinsics.areEqual(this.unad, apartment.unad) && Intrinsics.areEqual(this.unom, apartment.unom);
    }

    public String getFlat() {
        return this.flat;
    }

    public String getFullAddress() {
        return this.fullAddress;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPaycode() {
        return this.paycode;
    }

    public int hashCode() {
        // Folds the fields in constructor parameter order, multiplying by 31 before adding each
        // next hash, with int overflow wrapping.
        return (((((((((((((((((this.address.hashCode() * 31) + this.fullAddress.hashCode()) * 31) + this.electroAccountNumber.hashCode()) * 31) + this.electroCounterNumber.hashCode()) * 31) + this.flat.hashCode()) * 31) + this.id.hashCode()) * 31) + this.name.hashCode()) * 31) + this.paycode.hashCode()) * 31) + this.unad.hashCode()) * 31) + this.unom.hashCode();
    }

    public String toString() {
        // The output spans four lines, such as "paycode = P\nflat=12\naddress=A\nname=N", and only
        // the first label has spaces around its equals sign.
        return "paycode = " + this.paycode + "\nflat=" + this.flat + "\naddress=" + this.address + "\nname=" + this.name;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // This order must match the reads in CREATOR, one string per field.
        parcel.writeString(this.address);
        parcel.writeString(this.fullAddress);
        parcel.writeString(this.electroAccountNumber);
        parcel.writeString(this.electroCounterNumber);
        parcel.writeString(this.flat);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.paycode);
        parcel.writeString(this.unad);
        parcel.writeString(this.unom);
    }
}
