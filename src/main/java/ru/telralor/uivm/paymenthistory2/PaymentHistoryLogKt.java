/*
 * Static helpers that report analytics events for the payment history screen through
 * EventReporter, each under the same fixed category label. The three file actions take the service
 * type and document title as parameters; the status hint and details view events read their values
 * from a PaymentHistory.
 */
package ru.telralor.uivm.paymenthistory2;

import java.time.Instant;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ext.DateFormatKt;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

public final class PaymentHistoryLogKt {
    /**
     * Cancel and download are tagged as "click" events; opening a file is tagged as "view".
     */
    public static final void logCancelFileDownload(EventReporter eventReporter, String serviceType, String documentType) {
        eventReporter.reportEventWithParams("История платежей", "Отмена скачивания документа", MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType), TuplesKt.to("Тип документа", documentType)), "click");
    }

    public static final void logDownloadFileClick(EventReporter eventReporter, String serviceType, String documentType) {
        eventReporter.reportEventWithParams("История платежей", "Клик на скачивание документа", MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType), TuplesKt.to("Тип документа", documentType)), "click");
    }

    public static final void logOpenFile(EventReporter eventReporter, String serviceType, String documentType) {
        eventReporter.reportEventWithParams("История платежей", "Просмотр документа", MapsKt.mapOf(TuplesKt.to("Тип услуги", serviceType), TuplesKt.to("Тип документа", documentType)), "view");
    }

    public static final void logStatusHintClick(EventReporter eventReporter, PaymentHistory paymentHistory) {
        eventReporter.reportEventParam("История платежей", "Клик на подсказку", "Тип услуги", paymentHistory.getTypeName(), "click");
    }

    /**
     * Sends four parameters: type name, payment date formatted as yyyy-MM-dd, status name resolved
     * through stringProvider, and the amount of the first selected payment.
     */
    public static final void logDetailsView(EventReporter eventReporter, PaymentHistory paymentHistory, StringProvider stringProvider) {
        Object found;
        Pair[] params = new Pair[4];
        params[0] = TuplesKt.to("Тип услуги", paymentHistory.getTypeName());
        Instant instant = paymentHistory.getPaymentDate().toInstant();
        params[1] = TuplesKt.to("Дата", DateFormatKt.formatInstant(instant, "yyyy-MM-dd"));
        PaymentHistory.PaymentStatus status = paymentHistory.getStatusPaid();
        // With no status, the parameter is still present but its value is null.
        params[2] = TuplesKt.to("Статус платежа", status == null ? null : stringProvider.getString(status.getNameRes()));
        // Amount of the first payment marked as selected
        Iterator it = paymentHistory.getPayments().iterator();
        // Linear search for the first payment whose selected flag equals Boolean.TRUE; a null flag
        // counts as not selected, and found stays null when nothing matches.
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (Intrinsics.areEqual(((Payment) found).getSelected(), Boolean.TRUE)) {
                break;
            }
        }
        // For example, payments flagged false, null, true report the third payment's value; if
        // none is flagged true, the amount parameter is null.
        Payment payment = (Payment) found;
        params[3] = TuplesKt.to("Сумма оплаты", payment == null ? null : payment.getValue());
        eventReporter.reportEventWithParams("История платежей", "Детальное представление", MapsKt.mapOf(params), "view");
    }
}
