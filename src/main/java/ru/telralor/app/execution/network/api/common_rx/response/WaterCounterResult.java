/*
 * The top-level meter history payload: the available and shown periods as string lists, plus one
 * WaterCounterHistory per meter. Gson decodes it, and components pass it along as a Parcelable.
 * The parcel holds two string lists, then a counter count, then each counter's nested record, and
 * writeToParcel and CREATOR must keep that order. The periods may be null, but counters must be
 * set for parceling and hashing.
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
 * История счетчиков
 */
public final class WaterCounterResult implements Parcelable {
    /**
     * Доступный период
     */
    @SerializedName("default_period")
    private final ArrayList<String> defaultPeriod;
    /**
     * Отображаемый в текущем запросе период
     */
    @SerializedName("selected_period")
    private final ArrayList<String> selectedPeriod;
    /**
     * Информация по счетчикам
     */
    @SerializedName("counters")
    private final List<WaterCounterHistory> counters;

    public static final Creator<WaterCounterResult> CREATOR = new Creator<WaterCounterResult>() {
        @Override
        public WaterCounterResult createFromParcel(Parcel in) {
            // createStringArrayList is the read side of writeStringList. A null list is written as
            // -1 and comes back as null, so nullable periods survive the round trip.
            ArrayList<String> defaultPeriod = in.createStringArrayList();
            ArrayList<String> selectedPeriod = in.createStringArrayList();
            // The counter count comes before the nested records. For example, 2 means two
            // WaterCounterHistory reads, each taking its own strings and readings before the next
            // begins.
            int size = in.readInt();
            ArrayList counters = new ArrayList(size);
            int count = size;

            for (int i = 0; i != count; ++i) {
                counters.add(WaterCounterHistory.CREATOR.createFromParcel(in));
            }

            return new WaterCounterResult(defaultPeriod, selectedPeriod, counters);
        }

        @Override
        public WaterCounterResult[] newArray(int size) {
            return new WaterCounterResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the payload holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.defaultPeriod);
        parcel.writeStringList(this.selectedPeriod);
        // counters is dereferenced here, so a reply without "counters" cannot be parceled.
        parcel.writeInt(this.counters.size());
        Iterator<WaterCounterHistory> iterator = this.counters.iterator();

        while (iterator.hasNext()) {
            // Each counter writes its full record, readings included, into this same parcel,
            // matching the nested read in CREATOR.
            iterator.next().writeToParcel(parcel, flags);
        }

    }

    public WaterCounterResult(ArrayList<String> defaultPeriod, ArrayList<String> selectedPeriod, List<WaterCounterHistory> counters) {
        this.defaultPeriod = defaultPeriod;
        this.selectedPeriod = selectedPeriod;
        this.counters = counters;
    }

    public final ArrayList<String> getDefaultPeriod() {
        return this.defaultPeriod;
    }

    public final ArrayList<String> getSelectedPeriod() {
        return this.selectedPeriod;
    }

    public final List<WaterCounterHistory> getCounters() {
        return this.counters;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WaterCounterResult) {
                WaterCounterResult result = (WaterCounterResult) other;
                // The period lists are compared in order, so the same periods in a different order
                // are not equal.
                if (Intrinsics.areEqual(this.defaultPeriod, result.defaultPeriod) && Intrinsics.areEqual(this.selectedPeriod, result.selectedPeriod) && Intrinsics.areEqual(this.counters, result.counters)) {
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
        // The periods count as 0 when null, but counters is used directly. For example, two null
        // periods and an empty counters list give (0*31+0)*31+1 = 1.
        int defaultPeriodHash = this.defaultPeriod != null ? this.defaultPeriod.hashCode() : 0;
        int hash = (defaultPeriodHash * 31 + (this.selectedPeriod != null ? this.selectedPeriod.hashCode() : 0)) * 31;
        return hash + this.counters.hashCode();
    }

    @Override
    public String toString() {
        return "WaterCounterResult(defaultPeriod=" + this.defaultPeriod + ", selectedPeriod=" + this.selectedPeriod + ", counters=" + this.counters + ")";
    }
}
