/*
 * Persists two independent boolean flags in SharedPreferences: whether the payment hint was shown
 * and whether the checkout hint still needs showing. Each setter writes its key with apply, and
 * each getter reads the same key.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.PreferenceFlags;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentHintStore implements PreferenceFlags {
    private final SharedPreferences prefs;

    public PaymentHintStore(SharedPreferences prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    @Override
    public void setPaymentHintShown(boolean state) {
        this.prefs.edit().putBoolean("arg_package_payment_hint_shown", state).apply();
    }

    @Override
    public void setNeedShowCheckoutHint(boolean state) {
        this.prefs.edit().putBoolean("arg_package_payment_need_show_checkout_hint", state).apply();
    }

    @Override
    public boolean isPaymentHintShown() {
        return this.prefs.getBoolean("arg_package_payment_hint_shown", false);
    }

    @Override
    public boolean isNeedShowCheckoutHint() {
        // Defaults to true while the shown flag defaults to false, so before any write the
        // checkout hint counts as needed.
        return this.prefs.getBoolean("arg_package_payment_need_show_checkout_hint", true);
    }
}
