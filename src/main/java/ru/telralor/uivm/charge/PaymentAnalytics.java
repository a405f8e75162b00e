/*
 * Sends analytics events for the payments section to an EventReporter. Each static method builds a
 * small parameter map with Kotlin's mapOf and reports it under one fixed category, a per-method
 * action name and an event kind of either "view" or "click". The methods hold no state and can be
 * called in any order, with the caller supplying the reporter.
 */
package ru.telralor.uivm.charge;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.feedback.EventReporter;

import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentInfo;

public final class PaymentAnalytics {

    /**
     * Reports the opening of a charge's detail screen; fromPush picks which of two source labels
     * is sent, and the SRV parameter falls back to a placeholder text.
     */
    public static final void trackPaymentDetailsView(EventReporter eventReporter,
                                                     Charge charge,
                                                     boolean fromPush) {
        // SRV code of the first payment, or a placeholder when it is absent
        Payment firstPayment = CollectionsKt.firstOrNull(charge.getPayments());
        // The placeholder stays unless the first payment, its payment info and its SRV code are
        // all non-null; an empty payments list also leaves it in place.
        String srvCode = "Пусто";
        if (firstPayment != null) {
            PaymentInfo paymentInfo = firstPayment.getPaymentInfo();
            if (paymentInfo != null) {
                String paymentSrvCode = paymentInfo.getSrvCode();
                if (paymentSrvCode != null) {
                    srvCode = paymentSrvCode;
                }
            }
        }
        // The amount is the charge's selected payment sum turned into a string, and the charge id
        // is sent as the identifier parameter alongside the title.
        eventReporter.reportEventWithParams("Мои платежи", "Показ Подробной информации платежа",
                MapsKt.mapOf(TuplesKt.to("Назначение платежа", charge.getTitle()),
                        TuplesKt.to("Сумма оплаты", String.valueOf(charge.getSelectedPaymentSum())),
                        TuplesKt.to("Источник перехода", fromPush ? "Пуш-уведомление" : "Список платежей"),
                        TuplesKt.to("SRV", srvCode),
                        TuplesKt.to("УИН", charge.getId())
                ),
                "view");
    }

    /**
     * Reports the move to paying one specific payment. Unlike the detail view, the amount is that
     * payment's own value and the source label is fixed to the detail screen.
     */
    public static final void trackPaymentOpen(EventReporter eventReporter,
                                              Charge charge,
                                              Payment payment) {
        eventReporter.reportEventWithParams("Мои платежи", "Переход к оплате",
                MapsKt.mapOf(TuplesKt.to("Назначение платежа", charge.getTitle()),
                        TuplesKt.to("Сумма оплаты", payment.getValue()),
                        TuplesKt.to("Источник перехода", "Подробная информация о платеже"),
                        TuplesKt.to("УИН", charge.getId())),
                "click");
    }

    public static final void trackDocumentView(EventReporter eventReporter,
                                               String serviceType,
                                               String documentType) {
        // The document events share the service type and document type keys; viewing is reported
        // with the "view" kind.
        eventReporter.reportEventWithParams("Мои платежи", "Просмотр документа",
                MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType),
                        TuplesKt.to("Тип документа", documentType)),
                "view");
    }

    //click
    public static final void trackDownloadClick(EventReporter eventReporter,
                                                String serviceType,
                                                String documentType) {
        // Uses the same keys as the document view but a different action and the "click" kind, so
        // the two events stay separate in reports.
        eventReporter.reportEventWithParams("Мои платежи", "Клик на скачивание документа",
                MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType),
                        TuplesKt.to("Тип документа", documentType)),
                "click");
    }

    public static final void trackDownloadCancel(EventReporter eventReporter,
                                                 String serviceType,
                                                 String documentType) {
        // Cancelling a download is also a "click" event; only its action name tells it apart from
        // the download click.
        eventReporter.reportEventWithParams("Мои платежи", "Отмена скачивания документа",
                MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType),
                        TuplesKt.to("Тип документа", documentType)),
                "click");
    }
}
