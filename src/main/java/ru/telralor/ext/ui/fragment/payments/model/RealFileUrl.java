/*
 * Carries a single nullable "link" string read from JSON; equals, hashCode and toString all depend
 * only on that link.
 */
package ru.telralor.ext.ui.fragment.payments.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RealFileUrl {
    @SerializedName("link")
    private String link;

    public final String getLink() {
        return this.link;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RealFileUrl)) return false;
        RealFileUrl realFileUrl = (RealFileUrl) other;
        if (!Intrinsics.areEqual(this.link, realFileUrl.link)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String link = this.link;
        // Returns the link's own String hash, or 0 when it is null, so instances with the same
        // link always hash alike.
        return link == null ? 0 : link.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RealFileUrl(link=");
        sb.append(this.link);
        sb.append(')');
        return sb.toString();
    }
}
