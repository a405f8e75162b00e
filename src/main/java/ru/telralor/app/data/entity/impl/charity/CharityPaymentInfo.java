/*
 * Describes how a charity payment is shown and bounded: two titles, a params string, a service
 * code, optional minimum and maximum amounts and an optional list of suggested integer amounts,
 * all bound to JSON keys by Gson. The int getters turn the nullable bounds into usable limits by
 * supplying fixed fallbacks and truncating. Parcel transport writes each nullable value behind a
 * 0/1 presence int, and the creator reads the fields back in exactly the same order, so the two
 * methods must change together. Equality and hashing cover all seven fields.
 */
package ru.telralor.app.data.entity.impl.charity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CharityPaymentInfo implements Parcelable, Serializable {

    /**
     * Mirrors writeToParcel step by step: four strings, then for each bound a presence int
     * followed by a double only when that int is non-zero, then a presence int, a size and that
     * many ints.
     */
    public static final Creator<CharityPaymentInfo> CREATOR = new Creator<CharityPaymentInfo>() {
        @Override
        public CharityPaymentInfo createFromParcel(Parcel parcel) {
            String paymentTitle = parcel.readString();
            String paymentTitleShort = parcel.readString();
            String paymentParams = parcel.readString();
            String srvCode = parcel.readString();
            Double minimum = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
            Double maximum = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
            ArrayList<Integer> suggestedAmounts = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                // The rebuilt list is always an ArrayList; a list written as flag 1 and size 0
                // comes back empty rather than null, so null and empty stay distinct.
                suggestedAmounts = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    suggestedAmounts.add(Integer.valueOf(parcel.readInt()));
                }
            }
            return new CharityPaymentInfo(paymentTitle, paymentTitleShort, paymentParams, srvCode, minimum, maximum, suggestedAmounts);
        }

        @Override
        public CharityPaymentInfo[] newArray(int size) {
            return new CharityPaymentInfo[size];
        }
    };

    @SerializedName("payment_title")
    private final String paymentTitle;

    @SerializedName("payment_title_short")
    private final String paymentTitleShort;

    @SerializedName("payment_params")
    private final String paymentParams;

    @SerializedName("srv_code")
    private final String srvCode;

    @SerializedName("minimum")
    private final Double minimum;

    @SerializedName("maximum")
    private final Double maximum;

    /**
     * May be null; Java serialization of this object also needs the list instance itself to be
     * serializable.
     */
    @SerializedName("suggested_amounts")
    private final List<Integer> suggestedAmounts;

    public CharityPaymentInfo(String paymentTitle, String paymentTitleShort, String paymentParams, String srvCode, Double minimum, Double maximum, List<Integer> suggestedAmounts) {
        this.paymentTitle = paymentTitle;
        this.paymentTitleShort = paymentTitleShort;
        this.paymentParams = paymentParams;
        this.srvCode = srvCode;
        this.minimum = minimum;
        this.maximum = maximum;
        this.suggestedAmounts = suggestedAmounts;
    }

    /**
     * Returns 99999999 when no maximum was supplied; otherwise the double is narrowed to int,
     * dropping the fraction, so 1500.9 gives 1500, and values beyond the int range clamp to
     * Integer.MAX_VALUE.
     */
    public final int getMaximum() {
        Double value = this.maximum;
        return value == null ? 99999999 : (int) value.doubleValue();
    }

    /**
     * Falls back to 50 when minimum is absent; a supplied 49.99 truncates to 49, so callers see
     * only the integer part.
     */
    public final int getMinimum() {
        Double value = this.minimum;
        return value == null ? 50 : (int) value.doubleValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CharityPaymentInfo)) {
            return false;
        }
        CharityPaymentInfo charityPaymentInfo = (CharityPaymentInfo) other;
        // Doubles are compared through the Object overload, i.e. with Double.equals semantics
        return Intrinsics.areEqual(this.paymentTitle, charityPaymentInfo.paymentTitle) && Intrinsics.areEqual(this.paymentTitleShort, charityPaymentInfo.paymentTitleShort) && Intrinsics.areEqual(this.paymentParams, charityPaymentInfo.paymentParams) && Intrinsics.areEqual(this.srvCode, charityPaymentInfo.srvCode) && Intrinsics.areEqual((Object) this.minimum, (Object) charityPaymentInfo.minimum) && Intrinsics.areEqual((Object) this.maximum, (Object) charityPaymentInfo.maximum) && Intrinsics.areEqual(this.suggestedAmounts, charityPaymentInfo.suggestedAmounts);
    }

    public final String getPaymentParams() {
        return this.paymentParams;
    }

    public final String getPaymentTitle() {
        return this.paymentTitle;
    }

    public final List<Integer> getSuggestedAmounts() {
        return this.suggestedAmounts;
    }

    /**
     * Uses the same 31-based fold over every field, with each null contributing 0, so two
     * instances that are equal under equals also share this hash.
     */
    public int hashCode() {
        String paymentTitle = this.paymentTitle;
        int amountsHash = 0;
        int result = (paymentTitle != null ? paymentTitle.hashCode() : 0) * 31;
        String paymentTitleShort = this.paymentTitleShort;
        int withPaymentTitleShort = (result + (paymentTitleShort != null ? paymentTitleShort.hashCode() : 0)) * 31;
        String paymentParams = this.paymentParams;
        int withPaymentParams = (withPaymentTitleShort + (paymentParams != null ? paymentParams.hashCode() : 0)) * 31;
        String srvCode = this.srvCode;
        int withSrvCode = (withPaymentParams + (srvCode != null ? srvCode.hashCode() : 0)) * 31;
        Double minimum = this.minimum;
        int withMinimum = (withSrvCode + (minimum != null ? minimum.hashCode() : 0)) * 31;
        Double maximum = this.maximum;
        int withMaximum = (withMinimum + (maximum != null ? maximum.hashCode() : 0)) * 31;
        List<Integer> suggestedAmounts = this.suggestedAmounts;
        if (suggestedAmounts != null) {
            amountsHash = suggestedAmounts.hashCode();
        }
        return withMaximum + amountsHash;
    }

    public String toString() {
        return "CharityPaymentInfo(paymentTitle=" + this.paymentTitle + ", paymentTitleShort=" + this.paymentTitleShort + ", paymentParams=" + this.paymentParams + ", srvCode=" + this.srvCode + ", minimum=" + this.minimum + ", maximum=" + this.maximum + ", suggestedAmounts=" + this.suggestedAmounts + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.paymentTitle);
        parcel.writeString(this.paymentTitleShort);
        parcel.writeString(this.paymentParams);
        parcel.writeString(this.srvCode);
        // The presence int lets the creator tell a null bound from a real 0.0, which a bare double
        // could not do.
        if (this.minimum == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(this.minimum.doubleValue());
        }
        if (this.maximum == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(this.maximum.doubleValue());
        }
        // Returning right after the 0 flag leaves the size and elements unwritten, which matches
        // the creator, since it reads them only after a non-zero flag.
        if (this.suggestedAmounts == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        List<Integer> list = this.suggestedAmounts;
        parcel.writeInt(list.size());
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            // Each element must be non-null, because intValue is called on it.
            parcel.writeInt(it.next().intValue());
        }
    }
}
