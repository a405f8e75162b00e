/*
 * Supplies the payment history view model factory as a no-argument function. Its single shared
 * instance reads the factory from the application component on each invoke. A null result fails
 * the Kotlin null check.
 */
package ru.telralor.uivm.paymenthistory;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.telralor.app.app.environment.MosruApp;

final class PaymentHistoryViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final PaymentHistoryViewModelFactoryProvider INSTANCE = new PaymentHistoryViewModelFactoryProvider();

    PaymentHistoryViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        PaymentHistoryViewModel.PaymentHistoryViewModelFactory factory = MosruApp.appComponent.paymentHistoryViewModelFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "appComponent.paymentHistoryViewModelFactory()");
        return factory;
    }
}
