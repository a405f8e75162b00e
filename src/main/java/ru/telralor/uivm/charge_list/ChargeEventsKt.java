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

/**
 * These are reporting helpers, and the first argument is the reporter the events go to. The
 * Russian literals are the category, action and label names sent with each event. Editing them
 * changes what the reports record.
 */
public final class ChargeEventsKt {
    public static final void sendFilterClick(EventReporter $this$sendFilterClick, ChargeCategory category) {
        Intrinsics.checkNotNullParameter($this$sendFilterClick, "<this>");
        Intrinsics.checkNotNullParameter(category, "category");
        $this$sendFilterClick.reportEventParam("Мои платежи", "Фильтр списка начислений", "Тап на фильтр в виде ЧИПС", category.getTitle(), "click");
    }

    public static final void sendPaymentPageOpen(EventReporter $this$sendPaymentPageOpen, Charge charge) {
        Intrinsics.checkNotNullParameter($this$sendPaymentPageOpen, "<this>");
        Intrinsics.checkNotNullParameter(charge, "charge");
        // The keys are distinct, so no pair overwrites another in the map. The amount here comes
        // from getPrice().getValue(), while sendChargeCards reports getAmount().
        Pair[] params = {
                TuplesKt.to("Назначение платежа", charge.getTitle()),
                TuplesKt.to("Сумма оплаты", charge.getSelectedValue()),
                TuplesKt.to("Источник перехода", "Карточка платежа"),
                TuplesKt.to("УИН", charge.getId())
        };
        $this$sendPaymentPageOpen.reportEventWithParams("Мои платежи", "Переход к оплате", MapsKt.<String, String>mapOf(params), "click");
    }

    public static final void sendChargesCount(EventReporter $this$sendChargesCount, List<Charge> charges) {
        Intrinsics.checkNotNullParameter($this$sendChargesCount, "<this>");
        Intrinsics.checkNotNullParameter(charges, "charges");
        // An empty list sends an empty-result event with its own reason instead of a count of 0.
        if (charges.isEmpty()) {
            sendEmptyResult($this$sendChargesCount, "Нет начислений");
        } else {
            $this$sendChargesCount.reportEventParam("Мои платежи", "Показ результатов выдачи платежей", "Кол-во платежей", String.valueOf(charges.size()), "view");
        }
    }

    /**
     * Mask bit 1 substitutes the fixed default reason when the caller omitted one. The last
     * argument is ignored.
     */
    public static void sendEmptyResult$default(EventReporter eventReporter, String reason, int mask, Object unused) {
        if ((mask & 1) != 0) {
            reason = "Не удалось загрузить";
        }
        sendEmptyResult(eventReporter, reason);
    }

    public static final void sendEmptyResult(EventReporter $this$sendEmptyResult, String reason) {
        Intrinsics.checkNotNullParameter($this$sendEmptyResult, "<this>");
        Intrinsics.checkNotNullParameter(reason, "reason");
        $this$sendEmptyResult.reportEventParam("Мои платежи", "Показ пустого результата выдачи платежей", "Причина", reason, "view");
    }

    public static final void sendChargeCards(EventReporter $this$sendChargeCards, List<Charge> charges) {
        Intrinsics.checkNotNullParameter($this$sendChargeCards, "<this>");
        Intrinsics.checkNotNullParameter(charges, "charges");
        for (Charge charge : charges) {
            // Only the first payment's srv is reported. A charge with no payments, no payment info
            // or a null srv reports the fixed placeholder instead.
            Payment firstPayment = CollectionsKt.firstOrNull(charge.getPayments());
            PaymentInfo paymentInfo = firstPayment == null ? null : firstPayment.getPaymentInfo();
            String srv = paymentInfo == null ? null : paymentInfo.getSrvCode();
            if (srv == null) {
                srv = "Пусто";
            }
            // One event is sent per charge: n charges send n events, and an empty list sends none.
            $this$sendChargeCards.reportEventWithParams("Мои платежи", "Показ карточки платежа", MapsKt.mapOf(TuplesKt.to("Назначение платежа", charge.getTitle()), TuplesKt.to("Дата начисления", ru.welveria.ovsa.tool.DateFormats.formatIsoDate(charge.getPaymentDate())), TuplesKt.to("Сумма оплаты", String.valueOf(charge.getSelectedPaymentSum())), TuplesKt.to("SRV", srv), TuplesKt.to("УИН", charge.getId())), "view");
        }
    }

    public static final void sendCardView(EventReporter $this$sendCardView) {
        Intrinsics.checkNotNullParameter($this$sendCardView, "<this>");
        $this$sendCardView.reportSimpleEvent("Благо", "Показ карточки", "view");
    }

    public static final void sendDocumentAdded(EventReporter $this$sendDocumentAdded, ProfileDocument document) {
        Intrinsics.checkNotNullParameter($this$sendDocumentAdded, "<this>");
        Intrinsics.checkNotNullParameter(document, "document");
        $this$sendDocumentAdded.reportEventParam("Мои платежи", "Успешное добавление документа пользователя", "Документ", document.getTitle(), "added");
    }

    public static final void sendAddDataClick(EventReporter $this$sendAddDataClick, ProfileDocument document) {
        Intrinsics.checkNotNullParameter($this$sendAddDataClick, "<this>");
        Intrinsics.checkNotNullParameter(document, "document");
        $this$sendAddDataClick.reportEventParam("Мои платежи", "Переход на экран добавления данных", "Добавить данные", document.getTitle(), "click");
    }
}
