/*
 * Hint tied to a charge category id, with a title, description and documents to add, readable from
 * JSON through Gson and passable between Android components as a Parcelable. writeToParcel writes
 * the three strings, then the document count, then each document; the nested Creator reads them
 * back in exactly that order, so the two methods must change together.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeHint implements Parcelable {
    /**
     * Required by Parcelable; Android looks up this static field to rebuild instances.
     */
    public static final Parcelable.Creator<ChargeHint> CREATOR = new Creator();
    @SerializedName("category_id")
    private final String categoryId;
    @SerializedName("title")
    private final String title;
    @SerializedName("description")
    private final String description;
    @SerializedName("documents_to_add")
    private final List<ProfileDocument> documents;

    public static final class Creator implements Parcelable.Creator<ChargeHint> {
        @Override // android.os.Parcelable.Creator
        public final ChargeHint createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads strings in the order writeToParcel wrote them; all four constructor arguments
            // are checked, so a parcel holding a null string here makes construction throw.
            String categoryId = parcel.readString();
            String title = parcel.readString();
            String description = parcel.readString();
            // The count written before the documents sizes the list; each ProfileDocument then
            // consumes its own fields from the parcel in turn. Example: a count of 2 reads two
            // documents back to back.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i != readInt; i++) {
                arrayList.add(ProfileDocument.CREATOR.createFromParcel(parcel));
            }
            return new ChargeHint(categoryId, title, description, arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public final ChargeHint[] newArray(int size) {
            return new ChargeHint[size];
        }
    }

    /**
     * Every argument must be non-null, unlike ProfileDocument, where only title and type are
     * required.
     */
    public ChargeHint(String categoryId, String title, String description, List<ProfileDocument> documents) {
        Intrinsics.checkNotNullParameter(categoryId, "categoryId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(documents, "documents");
        this.categoryId = categoryId;
        this.title = title;
        this.description = description;
        this.documents = documents;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final List<ProfileDocument> getDocuments() {
        return this.documents;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeHint)) {
            return false;
        }
        ChargeHint chargeHint = (ChargeHint) obj;
        return Intrinsics.areEqual(this.categoryId, chargeHint.categoryId) && Intrinsics.areEqual(this.title, chargeHint.title) && Intrinsics.areEqual(this.description, chargeHint.description) && Intrinsics.areEqual(this.documents, chargeHint.documents);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // All four fields are non-null per the constructor, so none needs a null guard.
        return (((((this.categoryId.hashCode() * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + this.documents.hashCode();
    }

    @Override
    public String toString() {
        return "ChargeHint(categoryId=" + this.categoryId + ", title=" + this.title + ", description=" + this.description + ", documents=" + this.documents + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order here mirrors Creator.createFromParcel; flags pass through to each document.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.categoryId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        List<ProfileDocument> list = this.documents;
        parcel.writeInt(list.size());
        for (ProfileDocument profileDocument : list) {
            profileDocument.writeToParcel(parcel, flags);
        }
    }
}
