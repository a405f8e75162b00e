/*
 * Sends analytics events for the charity screen through the EventReporter that each static method
 * takes as its first argument. All four methods report under the same category label with the
 * "view" type. The two program-card methods send the same three-key map of fund name, program name
 * and service code, and differ only in the action label. Null program or category fields are sent
 * as empty strings, so no reported value is ever null.
 */
package ru.telralor.uivm.charity;

import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import app.feedback.EventReporter;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;

public final class CharityAnalytics {
  public static final void logScreenOpen(EventReporter eventReporter) {
    Intrinsics.checkNotNullParameter(eventReporter, "<this>");
    eventReporter.reportSimpleEvent("Благо", "Открытие экрана", "view");
  }

  public static final void logProgramCardOpen(EventReporter eventReporter, CharityProgram charityProgram) {
    Intrinsics.checkNotNullParameter(eventReporter, "<this>");
    Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
    // Called by the view model when a program card is opened. Each getter is checked for null and
    // replaced by an empty string before it goes into the map.
    eventReporter.reportEventWithParams("Благо", "Переход на карточку фонда", MapsKt.mapOf(TuplesKt.to("Название фонда", charityProgram.getFundName() == null ? "" : charityProgram.getFundName()), TuplesKt.to("Название программы", charityProgram.getServiceName() == null ? "" : charityProgram.getServiceName()), TuplesKt.to("SRV", charityProgram.getServiceCode() == null ? "" : charityProgram.getServiceCode())), "view");
  }

  public static final void logProgramCardShown(EventReporter eventReporter, CharityProgram charityProgram) {
    Intrinsics.checkNotNullParameter(eventReporter, "<this>");
    Intrinsics.checkNotNullParameter(charityProgram, "charityProgram");
    eventReporter.reportEventWithParams("Благо", "Показ карточки фонда", MapsKt.mapOf(TuplesKt.to("Название фонда", charityProgram.getFundName() == null ? "" : charityProgram.getFundName()), TuplesKt.to("Название программы", charityProgram.getServiceName() == null ? "" : charityProgram.getServiceName()), TuplesKt.to("SRV", charityProgram.getServiceCode() == null ? "" : charityProgram.getServiceCode())), "view");
  }

  public static final void logCategoryFilterTap(EventReporter eventReporter, CharityCategory charityCategory) {
    Intrinsics.checkNotNullParameter(eventReporter, "<this>");
    Intrinsics.checkNotNullParameter(charityCategory, "charityCategory");
    // Sends one parameter name and value instead of a map. The value is the tapped category's
    // name, or an empty string when the name is null.
    eventReporter.reportEventParam("Благо", "Фильтр списка фондов", "Тап на фильтр в виде ЧИПС", charityCategory.getName() == null ? "" : charityCategory.getName(), "view");
  }
}
