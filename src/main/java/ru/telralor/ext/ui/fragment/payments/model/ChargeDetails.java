/*
 * Gson-filled details of a charge: a list of URLs and a list of elements, both possibly null since
 * no explicit constructor sets them.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeDetails implements Serializable {
    @SerializedName("url")
    private List<String> url;
    @SerializedName("elements")
    private List<ChargeElement> elements;

    public final List<ChargeElement> getElements() {
        return this.elements;
    }

    public final List<String> getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChargeDetails)) {
            return false;
        }
        ChargeDetails chargeDetails = (ChargeDetails) obj;
        return Intrinsics.areEqual(this.url, chargeDetails.url) && Intrinsics.areEqual(this.elements, chargeDetails.elements);
    }

    @Override
    public int hashCode() {
        // Null lists hash as 0, so two instances with both lists null are equal and share hash 0.
        return ((this.url == null ? 0 : this.url.hashCode()) * 31) + (this.elements == null ? 0 : this.elements.hashCode());
    }

    @Override
    public String toString() {
        return "ChargeDetails(url=" + this.url + ", elements=" + this.elements + ')';
    }
}
