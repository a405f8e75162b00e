/*
 * Holds a charity category as a name and code read from JSON through Gson annotations, plus a
 * mutable selected flag with no annotation, which Gson maps under its field name. Instances move
 * between Android components as Parcelables, where createFromParcel reads name, code and the flag
 * in the same order writeToParcel writes them. They also support Java serialization. Equality and
 * hashing cover all three fields, so toggling selected changes both.
 */
package ru.telralor.app.data.entity.impl.charity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CharityCategory implements Parcelable, Serializable {

    /**
     * Reads two strings and then an int, where any non-zero int means selected; this order must
     * match writeToParcel.
     */
    public static final Creator<CharityCategory> CREATOR = new Creator<CharityCategory>() {
        @Override
        public CharityCategory createFromParcel(Parcel parcel) {
            return new CharityCategory(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public CharityCategory[] newArray(int size) {
            return new CharityCategory[size];
        }
    };

    @SerializedName("name")
    private final String name;

    @SerializedName("code")
    private final String code;

    private boolean selected;

    public CharityCategory(String name, String code, boolean selected) {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    /**
     * Each set bit in mask keeps the source's field instead of the argument: 1 keeps name, 2 keeps
     * code and 4 keeps selected; the last parameter is ignored. For mask 5, only code comes from
     * the argument.
     */
    public static CharityCategory copyWithDefaults(CharityCategory charityCategory, String name, String code, boolean selected, int mask, Object unused) {
        if ((mask & 1) != 0) {
            name = charityCategory.name;
        }
        if ((mask & 2) != 0) {
            code = charityCategory.code;
        }
        if ((mask & 4) != 0) {
            selected = charityCategory.selected;
        }
        return charityCategory.copy(name, code, selected);
    }

    public final CharityCategory copy(String name, String code, boolean selected) {
        return new CharityCategory(name, code, selected);
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CharityCategory)) {
            return false;
        }
        CharityCategory charityCategory = (CharityCategory) other;
        return Intrinsics.areEqual(this.name, charityCategory.name) && Intrinsics.areEqual(this.code, charityCategory.code) && this.selected == charityCategory.selected;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Folds the fields with multiplier 31, with a null string counting as 0 and selected as 1 or
     * 0; with both strings null and selected true the result is (0*31+0)*31+1 = 1.
     */
    public int hashCode() {
        String name = this.name;
        int codeHash = 0;
        int nameHash = (name != null ? name.hashCode() : 0) * 31;
        String code = this.code;
        if (code != null) {
            codeHash = code.hashCode();
        }
        int result = (nameHash + codeHash) * 31;
        boolean selected = this.selected;
        int selectedHash = selected ? 1 : 0;
        return result + selectedHash;
    }

    public String toString() {
        return "CharityCategory(name=" + this.name + ", code=" + this.code + ", selected=" + this.selected + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        // Stored as 1 or 0 so that the reader's non-zero test restores the same boolean.
        parcel.writeInt(this.selected ? 1 : 0);
    }
}
