/*
 * Describes a file attached to a charge: its title, a type enum and the URL it is loaded from. No
 * constructor is declared, so instances get their fields from JSON deserialization and expose them
 * only through getters. Equality checks all three fields, comparing the enum by reference.
 * hashCode folds title, type and url with the multiplier 31, and a null field adds 0.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represent file associated with charge. Contains file name and url from witch file can be loaded.
 */
public final class ChargeFile implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private ChargeFileType type;
    @SerializedName("url")
    private String url;

    public final String getTitle() {
        return this.title;
    }

    public final ChargeFileType getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChargeFile)) return false;
        ChargeFile chargeFile = (ChargeFile) other;
        if (!Intrinsics.areEqual(this.title, chargeFile.title)) return false;
        // Enum constants are singletons, so reference comparison is enough, and two null types
        // count as equal.
        if (this.type != chargeFile.type) return false;
        if (!Intrinsics.areEqual(this.url, chargeFile.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // Starts at 0 so that a null url adds nothing to the hash.
        int urlHash = 0;
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        ChargeFileType chargeFileType = this.type;
        int withType = (hashCode + (chargeFileType == null ? 0 : chargeFileType.hashCode())) * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }
        return withType + urlHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChargeFile(title=");
        sb.append(this.title);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(')');
        return sb.toString();
    }

    /**
     * The SerializedName values map the JSON strings "bill" and "charges_history_invoice" to these
     * constants, which differ from the constant names.
     */
    public enum ChargeFileType implements Serializable {
        @SerializedName("bill")
        BILL,
        @SerializedName("charges_history_invoice")
        HISTORY_INVOICE;
    }
}
