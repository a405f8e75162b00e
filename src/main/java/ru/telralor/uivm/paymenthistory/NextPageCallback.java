/*
 * A no-argument function that the adapter invokes near the end of the list. Each call asks the
 * fragment's view model to refresh and returns Unit, so Kotlin callers see a plain action.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NextPageCallback extends Lambda implements Function0 {
    final PaymentHistoryFragment fragment;

    NextPageCallback(PaymentHistoryFragment paymentHistoryFragment) {
        super(0);
        this.fragment = paymentHistoryFragment;
    }

    public final void loadNextPage() {
        PaymentHistoryFragment.getViewModelOf(this.fragment).refresh();
    }

    @Override
    public Object invoke() {
        loadNextPage();
        return Unit.INSTANCE;
    }
}
