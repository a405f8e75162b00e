/*
 * Describes one meter and its readings. Gson decodes it from the server, and Android components
 * pass it between them as a Parcelable. writeToParcel and CREATOR.createFromParcel are a pair that
 * must stay in step: five strings in a fixed order, then a reading count, then each Indication
 * written and read by its own Parcelable code. WaterCounterResult nests these records inside its
 * own parcel, so any change to this layout also shifts every record written after it.
 */
package ru.telralor.app.execution.network.api.common_rx.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Счетчик и показания для него
 */
public final class WaterCounterHistory implements Parcelable {
    /**
     * Номер счетчика
     */
    @SerializedName("id")
    private final String id;
    /**
     * Тип услуги по счетчику
     */
    @SerializedName("kind")
    private final String kind;
    /**
     * Описание услуги
     */
    @SerializedName("kind_str")
    private final String kindStr;
    /**
     * Укоротенное описание услуги
     */
    @SerializedName("kind_str_short")
    private final String kindStrShort;
    /**
     * Номер счетчика
     */
    @SerializedName("number")
    private final String number;
    /**
     * Информация по показаниям
     */
    @SerializedName("indications")
    private final List<Indication> indications;

    /**
     * Rebuilds a record by reading in exactly the order writeToParcel wrote. A Parcel holds no
     * field names, so swapping two readString calls would silently swap the values.
     */
    public static final Creator<WaterCounterHistory> CREATOR = new Creator<WaterCounterHistory>() {
        @Override
        public WaterCounterHistory createFromParcel(Parcel in) {
            String id = in.readString();
            String kind = in.readString();
            String kindStr = in.readString();
            String kindStrShort = in.readString();
            String number = in.readString();
            // The count is read first so the loop knows how many Indication records to take. For
            // example, a count of 3 reads three of them and leaves the parcel at whatever follows,
            // such as the next counter inside WaterCounterResult.
            int size = in.readInt();
            ArrayList list = new ArrayList(size);
            int count = size;

            for (int i = 0; i != count; ++i) {
                // Each Indication reads its own fields from the same parcel, so its layout has to
                // match Indication.writeToParcel.
                list.add(Indication.CREATOR.createFromParcel(in));
            }

            return new WaterCounterHistory(id, kind, kindStr, kindStrShort, number, list);
        }

        @Override
        public WaterCounterHistory[] newArray(int size) {
            return new WaterCounterHistory[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the record holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.kind);
        parcel.writeString(this.kindStr);
        parcel.writeString(this.kindStrShort);
        parcel.writeString(this.number);
        // indications must be non-null here. Its size is written before the items so the reader
        // can size its list and stop at the right point.
        parcel.writeInt(this.indications.size());
        Iterator<Indication> iterator = this.indications.iterator();

        while (iterator.hasNext()) {
            // The items are written in list order, which is the order createFromParcel adds them
            // back, so list order survives the round trip.
            iterator.next().writeToParcel(parcel, flags);
        }

    }

    /**
     * Stores the given values as they are, with no null checks. CREATOR calls it after reading
     * every field.
     */
    public WaterCounterHistory(String id, String kind, String kindStr, String kindStrShort, String number, List<Indication> indications) {
        this.id = id;
        this.kind = kind;
        this.kindStr = kindStr;
        this.kindStrShort = kindStrShort;
        this.number = number;
        this.indications = indications;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKind() {
        return this.kind;
    }

    public final String getKindStrShort() {
        return this.kindStrShort;
    }

    public final String getNumber() {
        return this.number;
    }

    public final List<Indication> getIndications() {
        return this.indications;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WaterCounterHistory) {
                WaterCounterHistory history = (WaterCounterHistory) other;
                // Every field must match, including the indications list, which is compared
                // element by element. Intrinsics.areEqual treats two nulls as equal, so equals
                // accepts null fields.
                if (Intrinsics.areEqual(this.id, history.id) && Intrinsics.areEqual(this.kind, history.kind) && Intrinsics.areEqual(this.kindStr, history.kindStr) && Intrinsics.areEqual(this.kindStrShort, history.kindStrShort) && Intrinsics.areEqual(this.number, history.number) && Intrinsics.areEqual(this.indications, history.indications)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded with factor 31 in declaration order, and each one is dereferenced
        // directly. So hashing needs all six fields set, even though equals accepts nulls.
        return ((((this.id.hashCode() * 31 + this.kind.hashCode()) * 31 + this.kindStr.hashCode()) * 31
                + this.kindStrShort.hashCode()) * 31 + this.number.hashCode()) * 31 + this.indications.hashCode();
    }

    @Override
    public String toString() {
        return "WaterCounterHistory(id=" + this.id + ", kind=" + this.kind + ", kindStr=" + this.kindStr + ", kindStrShort=" + this.kindStrShort + ", number=" + this.number + ", indications=" + this.indications + ")";
    }
}
