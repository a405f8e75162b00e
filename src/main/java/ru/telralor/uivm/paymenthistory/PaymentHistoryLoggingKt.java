/*
 * Static helpers that send payment-history analytics events through an EventReporter passed as the
 * receiver. One reports a click on a history item, one reports each loaded page with its number
 * and a status, and one reports that the screen was opened. Each checks its non-null arguments,
 * then passes fixed category and action labels, with the event kind as the last argument.
 */
package ru.telralor.uivm.paymenthistory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

public final class PaymentHistoryLoggingKt {

    public static final void logHistoryItemClick(@NotNull EventReporter receiver, @NotNull PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");

        // The payment's type name is the single parameter value, paired with a fixed parameter
        // label.
        receiver.reportEventParam(
            "История платежей",
            "Клик на подсказку",
            "Тип услуги",
            paymentHistory.getTypeName(),
            "click"
        );
    }

    public static final void logPageViewed(@NotNull EventReporter receiver, int pageNumber, @NotNull String status) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(status, "status");

        // This is the only event of the three that carries two parameters, sent as a map. The page
        // number is converted to its decimal text, so 3 is sent as "3".
        receiver.reportEventWithParams(
            "История платежей",
            "Прогруженная страница",
            MapsKt.mapOf(
                TuplesKt.to("Номер страницы", String.valueOf(pageNumber)),
                TuplesKt.to("Статус", status)
            ),
            "view"
        );
    }

    public static final void logHistoryOpened(@NotNull EventReporter receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");

        receiver.reportSimpleEvent(
            "История платежей",
            "Открытие экрана",
            "view"
        );
    }

}
