package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the tag of the error item's action and passes it to the view model's onTagClicked.
 */
final class ErrorActionCallback extends Lambda implements Function1 {
    final PaymentHistoryFragment fragment;

    ErrorActionCallback(PaymentHistoryFragment paymentHistoryFragment) {
        super(1);
        this.fragment = paymentHistoryFragment;
    }

    public final void onErrorAction(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        PaymentHistoryFragment.getViewModelOf(this.fragment).onTagClicked(str);
    }

    @Override
    public Object invoke(Object obj) {
        onErrorAction((String) obj);
        return Unit.INSTANCE;
    }
}
