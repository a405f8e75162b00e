/*
 * Gson-mapped grouping of charge types under one id and title, with optional related documents and
 * a selection flag. The selection flag has no JSON annotation and is set only through the
 * constructor, so toggling it means building a new instance with copy or copyWithDefaults; since
 * equals and hashCode include it, a toggled copy is no longer equal to the original.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeCategory {
    @SerializedName("id")
    private final String id;
    @SerializedName("types")
    private final List<Charge.ChargeType> types;
    @SerializedName("title")
    private final String title;
    @SerializedName("documents")
    private final List<ProfileDocument> documents;
    private boolean selected;

    /**
     * types is stored as the same list object, viewed as List<ChargeType>; documents is the only
     * nullable reference.
     */
    public ChargeCategory(String id, List<? extends Charge.ChargeType> types, String title, List<ProfileDocument> documents, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(types, "types");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.types = (List<Charge.ChargeType>) types;
        this.title = title;
        this.documents = documents;
        this.selected = selected;
    }

    /**
     * Set bits keep the current field: 1 id, 2 types, 4 title, 8 documents, 16 selected. Example:
     * mask 15 keeps everything except selected, so passing true there yields a selected copy of
     * the category.
     */
    public static ChargeCategory copyWithDefaults(ChargeCategory chargeCategory, String id, List types, String title, List documents, boolean selected, int mask, Object marker) {
        if ((mask & 1) != 0) {
            id = chargeCategory.id;
        }
        if ((mask & 2) != 0) {
            types = chargeCategory.types;
        }
        if ((mask & 4) != 0) {
            title = chargeCategory.title;
        }
        if ((mask & 8) != 0) {
            documents = chargeCategory.documents;
        }
        if ((mask & 16) != 0) {
            selected = chargeCategory.selected;
        }
        return chargeCategory.copy(id, types, title, documents, selected);
    }

    public final ChargeCategory copy(String id, List<? extends Charge.ChargeType> types, String title, List<ProfileDocument> documents, boolean selected) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(types, "types");
        Intrinsics.checkNotNullParameter(title, "title");
        return new ChargeCategory(id, types, title, documents, selected);
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeCategory)) {
            return false;
        }
        ChargeCategory chargeCategory = (ChargeCategory) obj;
        return Intrinsics.areEqual(this.id, chargeCategory.id) && Intrinsics.areEqual(this.types, chargeCategory.types) && Intrinsics.areEqual(this.title, chargeCategory.title) && Intrinsics.areEqual(this.documents, chargeCategory.documents) && this.selected == chargeCategory.selected;
    }

    public final List<Charge.ChargeType> getTypes() {
        return this.types;
    }

    @Override
    public int hashCode() {
        // id, types and title are dereferenced directly; documents contributes 0 when null, and
        // selected adds 1 or 0 after the last multiply by 31.
        int hashCode = ((((this.id.hashCode() * 31) + this.types.hashCode()) * 31) + this.title.hashCode()) * 31;
        List<ProfileDocument> list = this.documents;
        int documentsHash = 0;
        if (list != null) {
            documentsHash = list.hashCode();
        }
        int selectedHash = this.selected ? 1 : 0;
        return ((hashCode + documentsHash) * 31) + selectedHash;
    }

    @Override
    public String toString() {
        return "ChargeCategory(id=" + this.id + ", types=" + this.types + ", title=" + this.title + ", documents=" + this.documents + ", selected=" + this.selected + ')';
    }
}
