/*
 * Static helpers that turn payment-list models into analytics events, each taking an EventReporter
 * as its first argument. Every method checks its non-null arguments, then makes exactly one call
 * to the reporter with a fixed category string, an action, a label or parameter map, and an event
 * type of "click", "view" or "added". The only exception is sendChargeCards, which makes one call
 * per charge. sendChargesCount hands an empty list to sendEmptyResult, and
 * sendEmptyResultWithDefaults supplies a fixed reason before calling it too. The helpers keep no
 * state, so they can be called in any order.
 */
package ru.telralor.uivm.charge_list;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;

import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;
import ru.telralor.ext.ui.fragment.payments.model.PaymentInfo;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.ProfileDocument;

public final class ChargeEventsKt {
    /**
     * The category title is sent as the event value, so two chips with the same title cannot be
     * told apart in the reported data.
     */
    public static final void sendFilterClick(EventReporter eventReporter, ChargeCategory category) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(category, "category");
        eventReporter.reportEventParam("Мои платежи", "Фильтр списка начислений", "Тап на фильтр в виде ЧИПС", category.getTitle(), "click");
    }

    public static final void sendPaymentPageOpen(EventReporter eventReporter, Charge charge) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(charge, "charge");
        // The map carries the charge title, the selected amount, a fixed source label naming the
        // payment card, and the charge id.
        Pair[] params = {
                TuplesKt.to("Назначение платежа", charge.getTitle()),
                TuplesKt.to("Сумма оплаты", charge.getSelectedValue()),
                TuplesKt.to("Источник перехода", "Карточка платежа"),
                TuplesKt.to("УИН", charge.getId())
        };
        eventReporter.reportEventWithParams("Мои платежи", "Переход к оплате", MapsKt.<String, String>mapOf(params), "click");
    }

    /**
     * An empty list reports an empty-result event with a fixed reason instead of a count of zero,
     * so the count event only ever carries values of 1 or more; for example, 3 charges send the
     * value "3".
     */
    public static final void sendChargesCount(EventReporter eventReporter, List<Charge> charges) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(charges, "charges");
        if (charges.isEmpty()) {
            sendEmptyResult(eventReporter, "Нет начислений");
        } else {
            eventReporter.reportEventParam("Мои платежи", "Показ результатов выдачи платежей", "Кол-во платежей", String.valueOf(charges.size()), "view");
        }
    }

    /**
     * If bit 1 of mask is set, the passed reason is replaced by a fixed default; with mask 0 the
     * given reason is used and must be non-null, or sendEmptyResult throws. The last parameter is
     * ignored.
     */
    public static void sendEmptyResultWithDefaults(EventReporter eventReporter, String reason, int mask, Object unused) {
        if ((mask & 1) != 0) {
            reason = "Не удалось загрузить";
        }
        sendEmptyResult(eventReporter, reason);
    }

    public static final void sendEmptyResult(EventReporter eventReporter, String reason) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(reason, "reason");
        eventReporter.reportEventParam("Мои платежи", "Показ пустого результата выдачи платежей", "Причина", reason, "view");
    }

    /**
     * An empty list sends nothing, because one view event is reported per charge in list order.
     */
    public static final void sendChargeCards(EventReporter eventReporter, List<Charge> charges) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(charges, "charges");
        for (Charge charge : charges) {
            // The SRV value comes from the first payment's info. It falls back to a fixed
            // placeholder when the charge has no payments, when that payment has no info, or when
            // the info has no SRV code.
            Payment firstPayment = CollectionsKt.firstOrNull(charge.getPayments());
            PaymentInfo paymentInfo = firstPayment == null ? null : firstPayment.getPaymentInfo();
            String srv = paymentInfo == null ? null : paymentInfo.getSrvCode();
            if (srv == null) {
                srv = "Пусто";
            }
            eventReporter.reportEventWithParams("Мои платежи", "Показ карточки платежа", MapsKt.mapOf(TuplesKt.to("Назначение платежа", charge.getTitle()), TuplesKt.to("Дата начисления", ru.welveria.ovsa.tool.DateFormats.formatIsoDate(charge.getPaymentDate())), TuplesKt.to("Сумма оплаты", String.valueOf(charge.getSelectedPaymentSum())), TuplesKt.to("SRV", srv), TuplesKt.to("УИН", charge.getId())), "view");
        }
    }

    /**
     * This event uses a different category from the other helpers and carries no parameters.
     */
    public static final void sendCardView(EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("Благо", "Показ карточки", "view");
    }

    public static final void sendDocumentAdded(EventReporter eventReporter, ProfileDocument document) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(document, "document");
        eventReporter.reportEventParam("Мои платежи", "Успешное добавление документа пользователя", "Документ", document.getTitle(), "added");
    }

    /**
     * The document title is reported as the value of the add-data click, while sendDocumentAdded
     * reports the same title once adding succeeds.
     */
    public static final void sendAddDataClick(EventReporter eventReporter, ProfileDocument document) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(document, "document");
        eventReporter.reportEventParam("Мои платежи", "Переход на экран добавления данных", "Добавить данные", document.getTitle(), "click");
    }
}
