/*
 * Forwards the string an error row's action reports to the view model's onTagClicked. The adapter
 * calls it as a one-argument function, and the view model is looked up through the fragment on
 * each call.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorActionCallback extends Lambda implements Function1 {
    final PaymentHistoryFragment fragment;

    ErrorActionCallback(PaymentHistoryFragment paymentHistoryFragment) {
        super(1);
        this.fragment = paymentHistoryFragment;
    }

    public final void onErrorAction(String tag) {
        Intrinsics.checkNotNullParameter(tag, "it");
        PaymentHistoryFragment.getViewModelOf(this.fragment).onTagClicked(tag);
    }

    @Override
    public Object invoke(Object tag) {
        onErrorAction((String) tag);
        return Unit.INSTANCE;
    }
}
