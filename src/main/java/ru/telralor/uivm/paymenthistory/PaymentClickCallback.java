/*
 * Handles a tap on a payment row by passing that payment to the view model's onHistoryItemClick.
 * The adapter hands it to every payment holder. The view model is looked up through the fragment
 * on each call, and a null payment fails the Kotlin null check.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

final class PaymentClickCallback extends Lambda implements Function1 {
    final PaymentHistoryFragment fragment;

    PaymentClickCallback(PaymentHistoryFragment paymentHistoryFragment) {
        super(1);
        this.fragment = paymentHistoryFragment;
    }

    public final void onPaymentClick(PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "it");
        PaymentHistoryFragment.getViewModelOf(this.fragment).onHistoryItemClick(paymentHistory);
    }

    @Override
    public Object invoke(Object paymentHistory) {
        onPaymentClick((PaymentHistory) paymentHistory);
        return Unit.INSTANCE;
    }
}
