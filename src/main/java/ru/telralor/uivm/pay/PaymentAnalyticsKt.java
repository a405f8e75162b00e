/*
 * Static helpers that turn checkout and payment events into analytics calls on an EventReporter.
 * The simple methods send a fixed category, action and event type. The others build parameter maps
 * from PayCheckoutData, PaymentData2 or PaySuccessData, and report any missing value with one
 * fixed placeholder string. A bill is recognised by its data being a Charge and a charity payment
 * by its data being a CharityProgram. logPaySuccess uses PaySuccessData.getPaid and getUnpaid to
 * classify the outcome, sends a summary event, then sends one event per paid item.
 */
package ru.telralor.uivm.pay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.feedback.EventReporter;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;
import ru.telralor.ext.ui.fragment.payments.model.Charge;

public final class PaymentAnalyticsKt {
    public static final void logTooltipClick(EventReporter eventReporter) {
        eventReporter.reportSimpleEvent("Чекаут", "Клик на подсказку", "click");
    }

    public static final void logScreenOpened(EventReporter eventReporter) {
        eventReporter.reportSimpleEvent("Чекаут", "Открытие экрана", "view");
    }

    /**
     * Purpose, SRV and UIN are filled only when the checkout holds exactly one payment. With
     * several payments they keep the placeholder and the screen type switches to the batch label.
     */
    public static final void logCheckoutPaymentsViewed(EventReporter eventReporter, PayCheckoutData payCheckoutData) {
        List paymentDataList = payCheckoutData.getPaymentDataList();
        String emptyValue = "Пусто";
        String purpose = "Пусто";
        if (paymentDataList.size() == 1) {
            PaymentData2 paymentData = (PaymentData2) paymentDataList.get(0);
            // A charity payment reports a fixed purpose label instead of the payment title.
            purpose = paymentData.getData() instanceof CharityProgram ? "Благо" : paymentData.getPayment().getPaymentInfo().getPaymentTitle();
        }
        String screenType = paymentDataList.size() == 1 ? "Единичный" : "Пакетный";
        // Sums the payment sums of all entries; for example, payments of 100.0 and 250.5 give
        // "350.5". An empty list sums to 0.0 and gets the batch screen type, because its size is
        // not 1.
        Collection<Double> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paymentDataList, 10));
        for (Object payment : paymentDataList) {
            arrayList.add(((PaymentData2) payment).getPayment().getPaymentInfo().getPaymentSum());
        }
        String sum = String.valueOf(CollectionsKt.sumOfDouble(arrayList));
        String srv = "Пусто";
        if (paymentDataList.size() == 1) {
            // A null SRV code leaves the placeholder in place.
            String srvCode = ((PaymentData2) paymentDataList.get(0)).getPayment().getPaymentInfo().getSrvCode();
            if (srvCode != null) {
                srv = srvCode;
            }
        }
        // The UIN is the Charge id only when there is exactly one payment and its data is a
        // Charge; in every other case it is the placeholder.
        String uin = (paymentDataList.size() != 1 || !(((PaymentData2) paymentDataList.get(0)).getData() instanceof Charge)) ? emptyValue : ((Charge) ((PaymentData2) paymentDataList.get(0)).getData()).getId();
        eventReporter.reportEventWithParams("Мои платежи", "Переход к оплате", MapsKt.mapOf(TuplesKt.to("Назначение платежа", purpose), TuplesKt.to("Тип экрана оплаты", screenType), TuplesKt.to("Сумма оплаты", sum), TuplesKt.to("Кол-во платежей", String.valueOf(paymentDataList.size())), TuplesKt.to("Источник перехода", payCheckoutData.getSource()), TuplesKt.to("SRV", srv), TuplesKt.to("УИН", uin)), "view");
    }

    public static final void logPayButtonClick(EventReporter eventReporter) {
        eventReporter.reportSimpleEvent("Чекаут", "Клик на оплату", "click");
    }

    /**
     * Only payments backed by a Charge are logged; any other data type returns without reporting
     * anything.
     */
    public static final void logPaymentDeleted(EventReporter eventReporter, PaymentData2 paymentData) {
        Charge charge = paymentData.getData() instanceof Charge ? (Charge) paymentData.getData() : null;
        if (charge != null) {
            // The accrual date of the charge is formatted as an ISO date through DateFormats.
            String formatIsoDate = DateFormats.formatIsoDate(charge.getPaymentDate());
            String purpose = paymentData.getPayment().getPaymentInfo().getPaymentTitle();
            String uin = charge.getId();
            String srvCode = paymentData.getPayment().getPaymentInfo().getSrvCode();
            if (srvCode == null) {
                srvCode = "Пусто";
            }
            eventReporter.reportEventWithParams("Чекаут", "Удаление счета", MapsKt.mapOf(TuplesKt.to("Назначение платежа", purpose), TuplesKt.to("Дата начисления", formatIsoDate), TuplesKt.to("Сумма оплаты", String.valueOf(paymentData.getPayment().getPaymentInfo().getPaymentSum())), TuplesKt.to("SRV", srvCode), TuplesKt.to("УИН", uin)), "deleted");
        }
    }

    public static final void logPayerDataChanged(EventReporter eventReporter) {
        eventReporter.reportSimpleEvent("Чекаут", "Изменение данных плательщика", "changed");
    }

    /**
     * Sends one summary event when the first entry is a bill, then one event for each paid bill or
     * charity item.
     */
    public static final void logPaySuccess(EventReporter eventReporter, PaySuccessData paySuccessData) {
        double amount;
        List<PaymentFinishedData> paid = paySuccessData.getPaid();
        List<PaymentFinishedData> unpaid = paySuccessData.getUnpaid();
        // The status is full when nothing is unpaid (an empty list included), error when nothing
        // is paid, and partial otherwise; for example, 2 paid and 1 unpaid give partial.
        String status = unpaid.isEmpty() ? "Полностью" : paid.isEmpty() ? "Ошибка" : "Частично";
        // The amount sums the paid history amounts. When nothing was paid it sums the unpaid
        // amounts instead, so a failed run still reports what was attempted; for example, no paid
        // entries and unpaid 300.0 and 200.0 give 500.0.
        if (!paid.isEmpty()) {
            Collection<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paid, 10));
            for (PaymentFinishedData item : paid) {
                amounts.add(item.getHistoryStatus().getAmount());
            }
            amount = CollectionsKt.sumOfDouble(amounts);
        } else {
            Collection<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(unpaid, 10));
            for (PaymentFinishedData item : unpaid) {
                amounts.add(item.getHistoryStatus().getAmount());
            }
            amount = CollectionsKt.sumOfDouble(amounts);
        }
        // The data type of the first entry's payment decides whether the summary is sent. Any null
        // link in this chain leaves data null, and the summary is skipped.
        PaymentFinishedData paymentFinishedData = CollectionsKt.getOrNull(paySuccessData.getPaymentFinishedDataList(), 0);
        Serializable data = null;
        if (paymentFinishedData != null) {
            PaymentRegisterData paymentRegisterData = paymentFinishedData.getPaymentRegisterData();
            if (paymentRegisterData != null) {
                PaymentData2 firstPaymentData = paymentRegisterData.getPaymentData();
                if (firstPaymentData != null) {
                    data = firstPaymentData.getData();
                }
            }
        }
        // Only the first entry is checked, so a mixed run whose first item is a Charge is
        // summarised as a bill payment. The payment method is always reported as the fixed card
        // value.
        if (data instanceof Charge) {
            eventReporter.reportEventWithParams("Мои платежи", "Оплата", MapsKt.mapOf(TuplesKt.to("Ошибка", "Пусто"), TuplesKt.to("Статус", status), TuplesKt.to("Сумма оплаты", String.valueOf(amount)), TuplesKt.to("Кол-во платежей", String.valueOf(paySuccessData.getPaymentFinishedDataList().size())), TuplesKt.to("Кол-во успешных платежей", String.valueOf(paid.size())), TuplesKt.to("Способ оплаты", "CC")), "view");
        }
        // Per-item events cover paid entries only, and items whose data is neither a Charge nor a
        // CharityProgram produce no event.
        for (PaymentFinishedData paymentData : paid) {
            // Unlike the lookup for the first entry, this chain has no null checks, so every paid
            // entry must carry register data that holds payment data.
            PaymentData2 itemPaymentData = paymentData.getPaymentRegisterData().getPaymentData();
            Serializable itemData = itemPaymentData.getData();
            if (itemData instanceof Charge) {
                Charge charge = (Charge) itemData;
                String formatIsoDate = DateFormats.formatIsoDate(charge.getPaymentDate());
                String purpose = itemPaymentData.getPayment().getPaymentInfo().getPaymentTitle();
                String uin = charge.getId();
                String srvCode = itemPaymentData.getPayment().getPaymentInfo().getSrvCode();
                if (srvCode == null) {
                    srvCode = "Пусто";
                }
                eventReporter.reportEventWithParams("Мои платежи", "Оплата (список платежей)", MapsKt.mapOf(TuplesKt.to("Дата начисления", formatIsoDate), TuplesKt.to("Назначение платежа", purpose), TuplesKt.to("Ошибка", "Пусто"), TuplesKt.to("Сумма оплаты", String.valueOf(itemPaymentData.getPayment().getPaymentInfo().getPaymentSum())), TuplesKt.to("Способ оплаты", "CC"), TuplesKt.to("SRV", srvCode), TuplesKt.to("УИН", uin)), "view");
            } else if (itemData instanceof CharityProgram) {
                CharityProgram program = (CharityProgram) itemData;
                // Charity names and the service code fall back to an empty string rather than the
                // placeholder used for bills.
                String fundName = program.getFundName();
                if (fundName == null) {
                    fundName = "";
                }
                String programName = program.getServiceName();
                if (programName == null) {
                    programName = "";
                }
                String srv = program.getServiceCode();
                if (srv == null) {
                    srv = "";
                }
                Pair[] pairs = new Pair[] {TuplesKt.to("Назначение платежа", "Благо"), TuplesKt.to("Ошибка", "Пусто"), TuplesKt.to("Название фонда", fundName), TuplesKt.to("Название программы", programName), TuplesKt.to("Сумма оплаты", String.valueOf(itemPaymentData.getPayment().getPaymentInfo().getPaymentSum())), TuplesKt.to("Способ оплаты", "CC"), TuplesKt.to("SRV", srv)};
                // Charity items are reported under their own category, with a fixed charity
                // purpose label.
                eventReporter.reportEventWithParams("Благо", "Оплата (список платежей)", MapsKt.mapOf(pairs), "view");
            }
        }
    }
}
