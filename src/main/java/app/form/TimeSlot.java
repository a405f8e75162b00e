/*
 * Groups the Slot entries listed under one time string, as Gson reads them from the "time" and
 * "slots" keys. Equality and hashing cover both fields and rely on List equals and hashCode. Those
 * call Slot's own methods element by element and take element order into account.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TimeSlot implements Serializable {

    @SerializedName("slots")
    private List<Slot> slots;

    @SerializedName("time")
    private String time;

    public final List<Slot> getSlots() {
        return this.slots;
    }

    public final String getTime() {
        return this.time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeSlot)) {
            return false;
        } else {
            TimeSlot timeSlot = (TimeSlot) other;
            if (!Intrinsics.areEqual(this.time, timeSlot.time)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.slots, timeSlot.slots);
            }
        }
    }

    @Override
    public int hashCode() {
        int slotsHash = 0;
        String timeValue = this.time;

        int timeHash;
        if (timeValue == null) {
            timeHash = 0;
        } else {
            timeHash = timeValue.hashCode();
        }

        // The list hash depends on each Slot's hash and its position, so reordering slots changes
        // the result; a null list counts as 0.
        List<Slot> slotsValue = this.slots;
        if (slotsValue != null) {
            slotsHash = slotsValue.hashCode();
        }

        return timeHash * 31 + slotsHash;
    }

    @Override
    public String toString() {
        return "TimeSlot(time=" + this.time + ", slots=" + this.slots + ")";
    }
}
