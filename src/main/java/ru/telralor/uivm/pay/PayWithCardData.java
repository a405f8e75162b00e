/*
 * Bundles what a card payment needs into one serializable value with field-based equality: the
 * package payment data, the chosen bank card instrument and the commission list. As hashCode
 * shows, the instrument and the commission list may be null. The package payment data is hashed
 * directly and so must be non-null.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import swagger.eps.client.model.BankCardInstrument;

public final class PayWithCardData implements Serializable {
    private final List<CommissionInfo> commission;
    private final BankCardInstrument instrument;
    private final PackagePaymentData packagePaymentData;

    public PayWithCardData(PackagePaymentData packagePaymentData, BankCardInstrument bankCardInstrument, List<CommissionInfo> list) {
        this.packagePaymentData = packagePaymentData;
        this.instrument = bankCardInstrument;
        this.commission = list;
    }

    public final List<CommissionInfo> getCommission() {
        return this.commission;
    }

    public final BankCardInstrument getInstrument() {
        return this.instrument;
    }

    public final PackagePaymentData getPackagePaymentData() {
        return this.packagePaymentData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayWithCardData)) {
            return false;
        }
        // Fields are compared in a fixed order and the first mismatch returns false; two null
        // values count as equal.
        PayWithCardData payWithCardData = (PayWithCardData) obj;
        if (!Intrinsics.areEqual(this.packagePaymentData, payWithCardData.packagePaymentData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.instrument, payWithCardData.instrument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commission, payWithCardData.commission)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order package, instrument, commission with multiplier 31, and a
        // null instrument or commission adds 0 to stay consistent with equals. Example: hashes 1,
        // null, null give (1*31 + 0)*31 + 0 = 961.
        int hashCode = this.packagePaymentData.hashCode() * 31;
        BankCardInstrument bankCardInstrument = this.instrument;
        int commissionHash = 0;
        hashCode = (hashCode + (bankCardInstrument == null ? 0 : bankCardInstrument.hashCode())) * 31;
        List<CommissionInfo> list = this.commission;
        if (list != null) {
            commissionHash = list.hashCode();
        }
        return hashCode + commissionHash;
    }

    @Override
    public String toString() {
        return "PayWithCardData(packagePaymentData=" + this.packagePaymentData + ", instrument=" + this.instrument + ", commission=" + this.commission + ")";
    }
}
