/*
 * Sends one analytics event, under the charity category, when the user opens a fund's web site;
 * the event carries the fund name and the program name as parameters.
 */
package ru.telralor.uivm.charity.view;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.feedback.EventReporter;

import ru.telralor.app.data.entity.impl.charity.CharityProgram;

public final class SiteTransitionAnalytics {
    // Reports the transition to the fund's web site.
    public static void logSiteTransition(EventReporter eventReporter, CharityProgram charityProgram) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
        String category = "Благо";
        String fundName = charityProgram.getFundName();
        // A null fund name or program name is sent as an empty string, so the parameter map never
        // holds a null value.
        Pair<String, String> fundNameProperty = TuplesKt.to("Название фонда", fundName == null ? "" : fundName);
        String programName = charityProgram.getServiceName();
        Map<String, String> properties = MapsKt.mapOf(fundNameProperty, TuplesKt.to("Название программы", programName != null ? programName : ""));
        // The fourth argument is the same view literal that CharityAnalytics passes.
        eventReporter.reportEventWithParams(category, "Переход на сайт фонда", properties, "view");
    }
}
