/*
 * Represents one charity program offered for payment. It holds client and service identifiers,
 * fund name, description, link and logo strings, a nested CharityPaymentInfo with amount limits
 * and a nested CharityCategory, all read from JSON through Gson annotations. Parceling embeds the
 * nested objects inline by calling their own writeToParcel and CREATOR directly, each behind a 0/1
 * presence int, so this class's layout depends on theirs and read order must equal write order.
 * copyWithDefaults and copy build modified instances, while equality, hashing and toString
 * delegate to the nested types for the last two fields.
 */
package ru.telralor.app.data.entity.impl.charity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CharityProgram implements Parcelable, Serializable {

    /**
     * Reads seven strings, then a presence int for the payment info and then one for the category,
     * calling the nested creator only when the int is non-zero. Java evaluates the arguments left
     * to right, which keeps the reads in stream order.
     */
    public static final Creator<CharityProgram> CREATOR = new Creator<CharityProgram>() {
        @Override
        public CharityProgram createFromParcel(Parcel parcel) {
            return new CharityProgram(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : CharityPaymentInfo.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : CharityCategory.CREATOR.createFromParcel(parcel));
        }

        @Override
        public CharityProgram[] newArray(int size) {
            return new CharityProgram[size];
        }
    };

    @SerializedName("client_id")
    private final String clientId;

    @SerializedName("service_name")
    private final String serviceName;

    @SerializedName("service_code")
    private final String serviceCode;

    @SerializedName("fund_name")
    private final String fundName;

    @SerializedName("service_description")
    private final String serviceDescription;

    @SerializedName("fund_url")
    private final String fundUrl;

    @SerializedName("fund_logo")
    private final String fundLogo;

    /**
     * Written inline without any type marker, so its own parcel layout must stay in step with
     * CharityPaymentInfo.CREATOR.
     */
    @SerializedName("payment_info")
    private final CharityPaymentInfo paymentInfo;

    /**
     * The category's selected flag can change after construction, which also changes this
     * program's equals and hashCode.
     */
    @SerializedName("category")
    private final CharityCategory category;

    public CharityProgram(String clientId, String serviceName, String serviceCode, String fundName, String serviceDescription, String fundUrl, String fundLogo, CharityPaymentInfo charityPaymentInfo, CharityCategory charityCategory) {
        this.clientId = clientId;
        this.serviceName = serviceName;
        this.serviceCode = serviceCode;
        this.fundName = fundName;
        this.serviceDescription = serviceDescription;
        this.fundUrl = fundUrl;
        this.fundLogo = fundLogo;
        this.paymentInfo = charityPaymentInfo;
        this.category = charityCategory;
    }

    /**
     * Bits of mask choose which fields come from the source rather than the arguments, in
     * constructor order: 1 clientId, 2 serviceName, 4 serviceCode, 8 fundName, 16
     * serviceDescription, 32 fundUrl, 64 fundLogo, 128 paymentInfo and 256 category; the last
     * parameter is ignored. For example, mask 257 keeps clientId and category from the source and
     * takes the other seven from the arguments.
     */
    public static CharityProgram copyWithDefaults(CharityProgram charityProgram, String clientId, String serviceName, String serviceCode, String fundName, String serviceDescription, String fundUrl, String fundLogo, CharityPaymentInfo charityPaymentInfo, CharityCategory charityCategory, int mask, Object unused) {
        if ((mask & 1) != 0) {
            clientId = charityProgram.clientId;
        }
        if ((mask & 2) != 0) {
            serviceName = charityProgram.serviceName;
        }
        String newServiceCode = serviceCode;
        String newFundName = fundName;
        String newServiceDescription = serviceDescription;
        String newFundUrl = fundUrl;
        String newFundLogo = fundLogo;
        CharityPaymentInfo newPaymentInfo = charityPaymentInfo;
        if ((mask & 4) != 0) {
            newServiceCode = charityProgram.serviceCode;
        }
        if ((mask & 8) != 0) {
            newFundName = charityProgram.fundName;
        }
        if ((mask & 16) != 0) {
            newServiceDescription = charityProgram.serviceDescription;
        }
        if ((mask & 32) != 0) {
            newFundUrl = charityProgram.fundUrl;
        }
        if ((mask & 64) != 0) {
            newFundLogo = charityProgram.fundLogo;
        }
        if ((mask & 128) != 0) {
            newPaymentInfo = charityProgram.paymentInfo;
        }
        // Nested objects are passed by reference, so a copy shares its payment info and category
        // with the source unless new ones are given.
        return charityProgram.copy(clientId, serviceName, newServiceCode, newFundName, newServiceDescription, newFundUrl, newFundLogo, newPaymentInfo, (mask & 256) != 0 ? charityProgram.category : charityCategory);
    }

    public final CharityProgram copy(String clientId, String serviceName, String serviceCode, String fundName, String serviceDescription, String fundUrl, String fundLogo, CharityPaymentInfo paymentInfo, CharityCategory category) {
        return new CharityProgram(clientId, serviceName, serviceCode, fundName, serviceDescription, fundUrl, fundLogo, paymentInfo, category);
    }

    public final CharityCategory getCategory() {
        return this.category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested fields compare through their own equals, so two programs match only when their
     * payment info and category match field by field, including the category's selected flag.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CharityProgram)) {
            return false;
        }
        CharityProgram charityProgram = (CharityProgram) other;
        return Intrinsics.areEqual(this.clientId, charityProgram.clientId) && Intrinsics.areEqual(this.serviceName, charityProgram.serviceName) && Intrinsics.areEqual(this.serviceCode, charityProgram.serviceCode) && Intrinsics.areEqual(this.fundName, charityProgram.fundName) && Intrinsics.areEqual(this.serviceDescription, charityProgram.serviceDescription) && Intrinsics.areEqual(this.fundUrl, charityProgram.fundUrl) && Intrinsics.areEqual(this.fundLogo, charityProgram.fundLogo) && Intrinsics.areEqual(this.paymentInfo, charityProgram.paymentInfo) && Intrinsics.areEqual(this.category, charityProgram.category);
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getFundLogo() {
        return this.fundLogo;
    }

    public final String getFundName() {
        return this.fundName;
    }

    /**
     * Folds nine fields with multiplier 31, with nulls counting as 0 and the nested fields
     * contributing their own hashCode. The category hash is added last without a further multiply,
     * so with every field null the result is 0.
     */
    public int hashCode() {
        String clientId = this.clientId;
        int categoryHash = 0;
        int result = (clientId != null ? clientId.hashCode() : 0) * 31;
        String serviceName = this.serviceName;
        int withServiceName = (result + (serviceName != null ? serviceName.hashCode() : 0)) * 31;
        String serviceCode = this.serviceCode;
        int withServiceCode = (withServiceName + (serviceCode != null ? serviceCode.hashCode() : 0)) * 31;
        String fundName = this.fundName;
        int withFundName = (withServiceCode + (fundName != null ? fundName.hashCode() : 0)) * 31;
        String serviceDescription = this.serviceDescription;
        int withServiceDescription = (withFundName + (serviceDescription != null ? serviceDescription.hashCode() : 0)) * 31;
        String fundUrl = this.fundUrl;
        int withFundUrl = (withServiceDescription + (fundUrl != null ? fundUrl.hashCode() : 0)) * 31;
        String fundLogo = this.fundLogo;
        int withFundLogo = (withFundUrl + (fundLogo != null ? fundLogo.hashCode() : 0)) * 31;
        CharityPaymentInfo charityPaymentInfo = this.paymentInfo;
        int withPaymentInfo = (withFundLogo + (charityPaymentInfo != null ? charityPaymentInfo.hashCode() : 0)) * 31;
        CharityCategory charityCategory = this.category;
        if (charityCategory != null) {
            categoryHash = charityCategory.hashCode();
        }
        return withPaymentInfo + categoryHash;
    }

    public final String getFundUrl() {
        return this.fundUrl;
    }

    public final CharityPaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    public final String getServiceCode() {
        return this.serviceCode;
    }

    public final String getServiceDescription() {
        return this.serviceDescription;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    /**
     * Nested fields print through their own toString, which puts nested parentheses in the output.
     */
    public String toString() {
        return "CharityProgram(clientId=" + this.clientId + ", serviceName=" + this.serviceName + ", serviceCode=" + this.serviceCode + ", fundName=" + this.fundName + ", serviceDescription=" + this.serviceDescription + ", fundUrl=" + this.fundUrl + ", fundLogo=" + this.fundLogo + ", paymentInfo=" + this.paymentInfo + ", category=" + this.category + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.clientId);
        parcel.writeString(this.serviceName);
        parcel.writeString(this.serviceCode);
        parcel.writeString(this.fundName);
        parcel.writeString(this.serviceDescription);
        parcel.writeString(this.fundUrl);
        parcel.writeString(this.fundLogo);
        // A presence int comes before each nested object; writing 1 and then delegating tells the
        // creator to call the matching nested CREATOR.
        if (this.paymentInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.paymentInfo.writeToParcel(parcel, flags);
        }
        // Nothing follows a 0 flag for the category, since it is the last value in the layout.
        if (this.category == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        this.category.writeToParcel(parcel, flags);
    }
}
