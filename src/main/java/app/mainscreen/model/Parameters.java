/*
 * Collects the per-block settings of the main screen, one nullable field for each OrderType:
 * payments, widgets, children, news, help, charity and ad. equals and hashCode here call into each
 * block's own equals and hashCode, so a difference in any nested flag or list makes two Parameters
 * unequal. toString nests each block's toString in declaration order.
 */
package app.mainscreen.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Parameters {
    @SerializedName("payments")
    private final Payments payments;
    @SerializedName("widgets")
    private final Widgets widgets;
    @SerializedName("children")
    private final Children children;
    @SerializedName("news")
    private final News news;
    @SerializedName("help")
    private final Help help;
    @SerializedName("charity")
    private final Charity charity;
    @SerializedName("ad")
    private final Ad ad;

    public Parameters(Payments payments, Widgets widgets, Children children, News news, Help help, Charity charity, Ad ad) {
        this.payments = payments;
        this.widgets = widgets;
        this.children = children;
        this.news = news;
        this.help = help;
        this.charity = charity;
        this.ad = ad;
    }

    public final Ad getAd() {
        return this.ad;
    }

    public final Charity getCharity() {
        return this.charity;
    }

    public final Children getChildren() {
        return this.children;
    }

    public final Help getHelp() {
        return this.help;
    }

    public final News getNews() {
        return this.news;
    }

    public final Widgets getWidgets() {
        return this.widgets;
    }

    /**
     * Compares the seven blocks null-safely in declaration order, payments first, and returns
     * false at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Parameters)) {
            return false;
        } else {
            Parameters that = (Parameters)other;
            if (!Intrinsics.areEqual(this.payments, that.payments)) {
                return false;
            } else if (!Intrinsics.areEqual(this.widgets, that.widgets)) {
                return false;
            } else if (!Intrinsics.areEqual(this.children, that.children)) {
                return false;
            } else if (!Intrinsics.areEqual(this.news, that.news)) {
                return false;
            } else if (!Intrinsics.areEqual(this.help, that.help)) {
                return false;
            } else if (!Intrinsics.areEqual(this.charity, that.charity)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ad, that.ad);
            }
        }
    }

    /**
     * Folds the seven block hashes in declaration order with a multiplier of 31, each null block
     * adding 0. For example, with only charity set to hidden=true, its 1231 is multiplied by 31
     * once more for the ad slot, giving 38161.
     */
    @Override
    public int hashCode() {
        Payments paymentsValue = this.payments;
        int adHash = 0;
        int result;
        if (paymentsValue != null) {
            result = paymentsValue.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        Widgets widgetsValue = this.widgets;
        if (widgetsValue != null) {
            result += widgetsValue.hashCode();
        } else {
            result += 0;
        }

        result *= 31;
        Children childrenValue = this.children;
        if (childrenValue != null) {
            result += childrenValue.hashCode();
        } else {
            result += 0;
        }

        result *= 31;
        News newsValue = this.news;
        if (newsValue != null) {
            result += newsValue.hashCode();
        } else {
            result += 0;
        }

        result *= 31;
        Help helpValue = this.help;
        if (helpValue != null) {
            result += helpValue.hashCode();
        } else {
            result += 0;
        }

        result *= 31;
        Charity charityValue = this.charity;
        if (charityValue != null) {
            result += charityValue.hashCode();
        } else {
            result += 0;
        }

        result *= 31;
        Ad adValue = this.ad;
        if (adValue != null) {
            adHash = adValue.hashCode();
        }
        // adHash is reused to hold the final total before it is returned.
        adHash = result + adHash;
        return adHash;
    }

    @Override
    public String toString() {
        return "Parameters(payments=" + this.payments + ", widgets=" + this.widgets + ", children=" + this.children + ", news=" + this.news + ", help=" + this.help + ", charity=" + this.charity + ", ad=" + this.ad + ")";
    }
}
