/*
 * Parcelable model of a water counter: id, number, kind code and text, three nullable flags, date
 * strings, current and previous indications, plus error and userIndication, which have no JSON
 * annotation but have setters. The constructor and the full copy both require id, number and
 * kindStr to be non-null, so hashCode hashes those three directly. copy() goes through
 * copyWithDefaults, whose mask picks each field from the source or the argument, and then through
 * the full copy, which checks and constructs. writeToParcel and CREATOR share one order and encode
 * each nullable Boolean as a presence int followed by its value.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
public final class WaterCounter implements Parcelable {

    public static final Parcelable.Creator<WaterCounter> CREATOR = new Parcelable.Creator() {
        public WaterCounter createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each Boolean reads a flag and then a value
            // only when the flag is nonzero. TRUE was written as 1,1, FALSE as 1,0, and null as a
            // lone 0, which gives null here without consuming a value int. All other reads follow
            // the constructor parameter order.
            return new WaterCounter(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public WaterCounter[] newArray(int size) {
            return new WaterCounter[size];
        }
    };
    @SerializedName(value = "checkup_date")
    private final String checkupDate;
    /**
     * Not final and settable through setCurrentIndication, unlike the neighbouring date and
     * indication fields.
     */
    @SerializedName(value = "current_indication")
    private String currentIndication;
    @SerializedName(value = "end_date")
    private final String endDate;
    /**
     * Has no annotation but has a setter, and like userIndication it is part of equals, hashCode,
     * toString and the Parcel.
     */
    private String error;
    @SerializedName(value = "id")
    private final String id;
    @SerializedName(value = "is_active")
    private final Boolean isActive;
    @SerializedName(value = "is_checkup_date_passed")
    private final Boolean isCheckupDatePassed;
    @SerializedName(value = "is_end_date_passed")
    private final Boolean isEndDatePassed;
    /**
     * A primitive int, so it has no null state and is parcelled with a plain writeInt rather than
     * a flag.
     */
    @SerializedName(value = "kind")
    private final int kind;
    @SerializedName(value = "kind_str")
    private final String kindStr;
    @SerializedName(value = "last_input_date")
    private final String lastInputDate;
    @SerializedName(value = "number")
    private final String number;
    @SerializedName(value = "previous_indication")
    private final String previousIndication;
    private String userIndication;

    /**
     * Only id, number and kindStr are checked; the three Booleans and every other string may be
     * null.
     */
    public WaterCounter(String id, String number, int kind, String kindStr, Boolean isActive, Boolean isCheckupDatePassed, Boolean isEndDatePassed, String checkupDate, String endDate, String lastInputDate, String currentIndication, String previousIndication, String error, String userIndication) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(kindStr, "kindStr");
        this.id = id;
        this.number = number;
        this.kind = kind;
        this.kindStr = kindStr;
        this.isActive = isActive;
        this.isCheckupDatePassed = isCheckupDatePassed;
        this.isEndDatePassed = isEndDatePassed;
        this.checkupDate = checkupDate;
        this.endDate = endDate;
        this.lastInputDate = lastInputDate;
        this.currentIndication = currentIndication;
        this.previousIndication = previousIndication;
        this.error = error;
        this.userIndication = userIndication;
    }

    // The copy Kotlin callers make with every value defaulted.
    public WaterCounter copy() {
        // 16383 is 2^14 - 1, which sets all fourteen bits, one per field. Every value therefore
        // comes from this counter and the null arguments are ignored, giving a new instance equal
        // to this one.
        return copyWithDefaults(this, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, 16383, null);
    }

    // Each set bit in mask takes the value from the given counter instead of the argument.
    public static WaterCounter copyWithDefaults(WaterCounter waterCounter, String id, String number, int kind, String kindStr, Boolean isActive, Boolean isCheckupDatePassed, Boolean isEndDatePassed, String checkupDate, String endDate, String lastInputDate, String currentIndication, String previousIndication, String error, String userIndication, int mask, Object unused) {
        // Bits follow constructor parameter order: 1 id, 2 number, 4 kind, and so on up to 8192
        // userIndication. For example, mask 8191 keeps every field except userIndication, which
        // comes from the argument. A clear bit for id, number or kindStr with a null argument
        // fails in the checks of copy. The last parameter is never read.
        return waterCounter.copy((mask & 1) != 0 ? waterCounter.id : id, (mask & 2) != 0 ? waterCounter.number : number, (mask & 4) != 0 ? waterCounter.kind : kind, (mask & 8) != 0 ? waterCounter.kindStr : kindStr, (mask & 16) != 0 ? waterCounter.isActive : isActive, (mask & 32) != 0 ? waterCounter.isCheckupDatePassed : isCheckupDatePassed, (mask & 64) != 0 ? waterCounter.isEndDatePassed : isEndDatePassed, (mask & 128) != 0 ? waterCounter.checkupDate : checkupDate, (mask & 256) != 0 ? waterCounter.endDate : endDate, (mask & 512) != 0 ? waterCounter.lastInputDate : lastInputDate, (mask & 1024) != 0 ? waterCounter.currentIndication : currentIndication, (mask & 2048) != 0 ? waterCounter.previousIndication : previousIndication, (mask & 4096) != 0 ? waterCounter.error : error, (mask & 8192) != 0 ? waterCounter.userIndication : userIndication);
    }

    public WaterCounter copy(String id, String number, int kind, String kindStr, Boolean isActive, Boolean isCheckupDatePassed, Boolean isEndDatePassed, String checkupDate, String endDate, String lastInputDate, String currentIndication, String previousIndication, String error, String userIndication) {
        // Repeats the constructor's three checks, so no copy path can produce a counter missing a
        // required value.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(kindStr, "kindStr");
        return new WaterCounter(id, number, kind, kindStr, isActive, isCheckupDatePassed, isEndDatePassed, checkupDate, endDate, lastInputDate, currentIndication, previousIndication, error, userIndication);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaterCounter)) {
            return false;
        }
        WaterCounter waterCounter = (WaterCounter) other;
        // All fourteen fields count, including the settable currentIndication, error and
        // userIndication. Two copies therefore stop being equal once one of them changes through a
        // setter.
        return Intrinsics.areEqual(this.id, waterCounter.id) && Intrinsics.areEqual(this.number, waterCounter.number) && this.kind == waterCounter.kind && Intrinsics.areEqual(this.kindStr, waterCounter.kindStr) && Intrinsics.areEqual(this.isActive, waterCounter.isActive) && Intrinsics.areEqual(this.isCheckupDatePassed, waterCounter.isCheckupDatePassed) && Intrinsics.areEqual(this.isEndDatePassed, waterCounter.isEndDatePassed) && Intrinsics.areEqual(this.checkupDate, waterCounter.checkupDate) && Intrinsics.areEqual(this.endDate, waterCounter.endDate) && Intrinsics.areEqual(this.lastInputDate, waterCounter.lastInputDate) && Intrinsics.areEqual(this.currentIndication, waterCounter.currentIndication) && Intrinsics.areEqual(this.previousIndication, waterCounter.previousIndication) && Intrinsics.areEqual(this.error, waterCounter.error) && Intrinsics.areEqual(this.userIndication, waterCounter.userIndication);
    }

    public String getCheckupDate() {
        return this.checkupDate;
    }

    public String getCurrentIndication() {
        return this.currentIndication;
    }

    public String getError() {
        return this.error;
    }

    public String getId() {
        return this.id;
    }

    public int getKind() {
        return this.kind;
    }

    public String getKindStr() {
        return this.kindStr;
    }

    public String getLastInputDate() {
        return this.lastInputDate;
    }

    public String getNumber() {
        return this.number;
    }

    public String getPreviousIndication() {
        return this.previousIndication;
    }

    public String getUserIndication() {
        return this.userIndication;
    }

    public int hashCode() {
        // Folds with 31 in constructor parameter order; kind adds its int value directly, and null
        // Booleans and strings add 0. Because the settable fields are included, a counter kept in
        // a hash-based collection gets a new hash after any setter call.
        return (((((((((((((((((((((((((this.id.hashCode() * 31) + this.number.hashCode()) * 31) + this.kind) * 31) + this.kindStr.hashCode()) * 31) + (this.isActive == null ? 0 : this.isActive.hashCode())) * 31) + (this.isCheckupDatePassed == null ? 0 : this.isCheckupDatePassed.hashCode())) * 31) + (this.isEndDatePassed == null ? 0 : this.isEndDatePassed.hashCode())) * 31) + (this.checkupDate == null ? 0 : this.checkupDate.hashCode())) * 31) + (this.endDate == null ? 0 : this.endDate.hashCode())) * 31) + (this.lastInputDate == null ? 0 : this.lastInputDate.hashCode())) * 31) + (this.currentIndication == null ? 0 : this.currentIndication.hashCode())) * 31) + (this.previousIndication == null ? 0 : this.previousIndication.hashCode())) * 31) + (this.error == null ? 0 : this.error.hashCode())) * 31) + (this.userIndication != null ? this.userIndication.hashCode() : 0);
    }

    public Boolean isActive() {
        return this.isActive;
    }

    public void setCurrentIndication(String currentIndication) {
        this.currentIndication = currentIndication;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setUserIndication(String userIndication) {
        this.userIndication = userIndication;
    }

    public String toString() {
        return "WaterCounter(id=" + this.id + ", number=" + this.number + ", kind=" + this.kind + ", kindStr=" + this.kindStr + ", isActive=" + this.isActive + ", isCheckupDatePassed=" + this.isCheckupDatePassed + ", isEndDatePassed=" + this.isEndDatePassed + ", checkupDate=" + this.checkupDate + ", endDate=" + this.endDate + ", lastInputDate=" + this.lastInputDate + ", currentIndication=" + this.currentIndication + ", previousIndication=" + this.previousIndication + ", error=" + this.error + ", userIndication=" + this.userIndication + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.id);
        parcel.writeString(this.number);
        // kind needs no presence flag. Each of the three Booleans below is written as 0 for null,
        // or as 1 followed by 1 or 0 for its value.
        parcel.writeInt(this.kind);
        parcel.writeString(this.kindStr);
        Boolean active = this.isActive;
        if (active == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(active.booleanValue() ? 1 : 0);
        }
        Boolean checkupDatePassed = this.isCheckupDatePassed;
        if (checkupDatePassed == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(checkupDatePassed.booleanValue() ? 1 : 0);
        }
        Boolean endDatePassed = this.isEndDatePassed;
        if (endDatePassed == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(endDatePassed.booleanValue() ? 1 : 0);
        }
        // The remaining values are plain strings in constructor order, ending with error and
        // userIndication, so a parcelled copy keeps values set through the setters too.
        parcel.writeString(this.checkupDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.lastInputDate);
        parcel.writeString(this.currentIndication);
        parcel.writeString(this.previousIndication);
        parcel.writeString(this.error);
        parcel.writeString(this.userIndication);
    }
}
