/*
 * Handles a tap on a payment's status hint by passing that payment to the view model's
 * openChargeInProgress. The adapter hands it to payment holders, and the view model is looked up
 * through the fragment on each call.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

final class StatusHintClickCallback extends Lambda implements Function1 {
    final PaymentHistoryFragment fragment;

    StatusHintClickCallback(PaymentHistoryFragment paymentHistoryFragment) {
        super(1);
        this.fragment = paymentHistoryFragment;
    }

    public final void onStatusHintClick(PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "it");
        PaymentHistoryFragment.getViewModelOf(this.fragment).openChargeInProgress(paymentHistory);
    }

    @Override
    public Object invoke(Object paymentHistory) {
        onStatusHintClick((PaymentHistory) paymentHistory);
        return Unit.INSTANCE;
    }
}
