/*
 * Parcelable holder of an indication string with its period and year. Gson maps indication and
 * period from their annotated keys. The constructor and setPeriod both require period to be
 * non-null, which lets hashCode hash it directly, while indication and year may be null. The three
 * strings go into a Parcel in the same order CREATOR reads them back.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
public final class Indication implements Parcelable {

    public static final Parcelable.Creator<Indication> CREATOR = new Parcelable.Creator() {
        public Indication createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Indication(parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Indication[] newArray(int size) {
            return new Indication[size];
        }
    };
    @SerializedName(value = "indication")
    private final String indication;
    @SerializedName(value = "period")
    private String period;
    /**
     * Has no annotation, so Gson can match it only by its field name, year. It is otherwise set
     * through the constructor or setYear.
     */
    private String year;

    public Indication(String indication, String period, String year) {
        Intrinsics.checkNotNullParameter(period, "period");
        this.indication = indication;
        this.period = period;
        this.year = year;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Indication)) {
            return false;
        }
        Indication otherIndication = (Indication) other;
        return Intrinsics.areEqual(this.indication, otherIndication.indication) && Intrinsics.areEqual(this.period, otherIndication.period) && Intrinsics.areEqual(this.year, otherIndication.year);
    }

    public String getIndication() {
        return this.indication;
    }

    public String getPeriod() {
        return this.period;
    }

    public String getYear() {
        return this.year;
    }

    public int hashCode() {
        // For example, with indication and year null, the result is period.hashCode() times 31.
        return ((((this.indication == null ? 0 : this.indication.hashCode()) * 31) + this.period.hashCode()) * 31) + (this.year != null ? this.year.hashCode() : 0);
    }

    public void setPeriod(String period) {
        // The "<set-?>" label is the parameter name reported in the exception when null is passed.
        Intrinsics.checkNotNullParameter(period, "<set-?>");
        this.period = period;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String toString() {
        return "Indication(indication=" + this.indication + ", period=" + this.period + ", year=" + this.year + ')';
    }

    /**
     * Written in the order CREATOR passes them to the constructor: indication, period, year.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.indication);
        parcel.writeString(this.period);
        parcel.writeString(this.year);
    }
}
