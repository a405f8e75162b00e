/*
 * Represents one entry inside a TimeSlot, with a name, description, data and datetime string
 * mapped from JSON by Gson. The datetime field is public, its setter accepts only non-null values,
 * and its getter throws while it is still null. toString also leaves datetime out. Slots that
 * differ only in datetime therefore compare equal and hash alike, and this carries into TimeSlot
 * and Timetable equality, which compare lists of slots.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Slot implements Serializable {

    @SerializedName("data")
    private String data;

    @SerializedName("datetime")
    public String datetime;

    @SerializedName("description")
    private String description;

    @SerializedName("name")
    private String name;

    public final String getData() {
        return this.data;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when datetime was never
     * set or was absent from the JSON.
     */
    public final String getDatetime() {
        String value = this.datetime;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("datetime");
            throw null;
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Slot)) {
            return false;
        } else {
            Slot slot = (Slot) other;
            if (!Intrinsics.areEqual(this.name, slot.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, slot.description)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.data, slot.data);
            }
        }
    }

    /**
     * Rejects a null argument; this is the only null check on datetime, because the field itself
     * is public.
     */
    public final void setDatetime(String datetime) {
        Intrinsics.checkNotNullParameter(datetime, "<set-?>");
        this.datetime = datetime;
    }

    // datetime is not part of equals/hashCode
    @Override
    public int hashCode() {
        String text = this.name;

        int nameHash;
        if (text == null) {
            nameHash = 0;
        } else {
            nameHash = text.hashCode();
        }

        text = this.description;
        int descriptionHash;
        if (text == null) {
            descriptionHash = 0;
        } else {
            descriptionHash = text.hashCode();
        }

        text = this.data;
        int dataHash;
        if (text == null) {
            dataHash = 0;
        } else {
            dataHash = text.hashCode();
        }

        // For name "a" with null description and data, this gives 97*31*31 = 93217.
        int nameTerm = nameHash * 31;

        return (nameTerm + descriptionHash) * 31 + dataHash;
    }

    @Override
    public String toString() {
        return "Slot(name=" + this.name + ", description=" + this.description + ", data=" + this.data + ")";
    }
}
