/*
 * Sends payment log records to the log API without blocking the caller. Each call subscribes on
 * the io scheduler, observes on the ui scheduler and keeps its subscription in a composite
 * disposable. Both the response and any failure are ignored.
 */
package ru.telralor.uivm.pay;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import app.payment.api.PaymentLogApi;
import base.core.app.feedback.schedulers.SchedulerProvider;

public final class PaymentLogger {
    private final PaymentLogApi paymentLogApi;
    private final SchedulerProvider schedulers;
    /**
     * Holds every log subscription started by this logger; nothing in the class disposes it.
     */
    private final CompositeDisposable disposables;

    public PaymentLogger(PaymentLogApi paymentLogApi, SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(paymentLogApi, "paymentLogApi");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.paymentLogApi = paymentLogApi;
        this.schedulers = schedulers;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Fire-and-forget: returns at once, and the caller never learns whether the log was stored.
     */
    public final void logPayment(PaymentLogData paymentLogData) {
        Intrinsics.checkNotNullParameter(paymentLogData, "paymentLogData");
        // Supplying an error consumer means a failed request ends quietly instead of going to
        // RxJava's global error handler.
        Disposable disposable = this.paymentLogApi.logPayment(paymentLogData).subscribeOn(this.schedulers.io()).observeOn(this.schedulers.ui()).subscribe((it) -> {
            // the response is not used
        }, (e) -> {
            // logging failures are ignored
        });
        this.disposables.add(disposable);
    }
}
