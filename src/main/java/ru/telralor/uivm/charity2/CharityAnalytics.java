/*
 * Reports one charity event for the move to payment. The event carries seven string parameters:
 * the purpose, fund name, program name, amount, whether the amount was preselected, the transition
 * source and the service code. The amount and source strings are passed through unchanged.
 */
package ru.telralor.uivm.charity2;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;

import ru.telralor.app.data.entity.impl.charity.CharityProgram;

public final class CharityAnalytics {
    // Reports the transition to the donation payment with the chosen program and amount.
    public static void logPaymentEvent(
            EventReporter eventReporter,
            CharityProgram charityProgram,
            String amount,
            boolean isPreSelected,
            String source
    ) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
        Intrinsics.checkNotNullParameter(amount, "amount");
        // The amount and source must be non-null, while the program fields are allowed to be null.
        Intrinsics.checkNotNullParameter(source, "source");
        String action = "Переход к оплате";
        String category = "Благо";
        Pair<String, String> purpose = TuplesKt.to("Назначение платежа", "Благо");
        String fundName = charityProgram.getFundName();
        // A null fund name, program name or service code becomes an empty string, so no parameter
        // value is null.
        Pair<String, String> fund = TuplesKt.to("Название фонда", fundName == null ? "" : fundName);
        String serviceName = charityProgram.getServiceName();
        Pair<String, String> program = TuplesKt.to("Название программы", serviceName == null ? "" : serviceName);
        Pair<String, String> sum = TuplesKt.to("Сумма оплаты", amount);
        // For isPreSelected true the value is the yes literal, otherwise the no literal.
        Pair<String, String> preSelected = TuplesKt.to("Предвыбранная сумма", isPreSelected ? "Да" : "Нет");
        Pair<String, String> transitionSource = TuplesKt.to("Источник перехода", source);
        String serviceCode = charityProgram.getServiceCode();
        Pair<String, String> srv = TuplesKt.to("SRV", serviceCode != null ? serviceCode : "");
        // Kotlin's mapOf with pairs keeps insertion order, so the parameters are reported in the
        // order they are listed.
        Map<String, String> properties = MapsKt.mapOf(purpose, fund, program, sum, preSelected, transitionSource, srv);
        eventReporter.reportEventWithParams(category, action, properties, "view");
    }
}
