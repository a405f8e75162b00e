package ru.telralor.uivm.charity;

import kotlin.w.k0;

import app.feedback.EventReporter;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.app.data.entity.impl.charity.CharityProgram;

/**
 * Every event here goes under the "Благо" category with "view" as the last argument, and missing
 * names are sent as "".
 */
public final class CharityAnalytics {
  public static final void logScreenOpen(EventReporter eventReporter) {
    kotlin.b0.d.n_2.g(eventReporter, "<this>");
    eventReporter.logEvent("Благо", "Открытие экрана", "view");
  }

  public static final void logProgramCardOpen(EventReporter eventReporter, CharityProgram charityProgram) {
    kotlin.b0.d.n_2.g(eventReporter, "<this>");
    kotlin.b0.d.n_2.g(charityProgram, "charityProgram");
    // Sends the same three parameters as logProgramCardShown, and only the action text differs, so
    // keep the keys in step. A null fund name, program name or SRV goes out as an empty string.
    eventReporter.logEventWithParams("Благо", "Переход на карточку фонда", k0.f(kotlin.r.a("Название фонда", charityProgram.getFundName() == null ? "" : charityProgram.getFundName()), kotlin.r.a("Название программы", charityProgram.getProgramName() == null ? "" : charityProgram.getProgramName()), kotlin.r.a("SRV", charityProgram.getSrv() == null ? "" : charityProgram.getSrv())), "view");
  }

  public static final void logProgramCardShown(EventReporter eventReporter, CharityProgram charityProgram) {
    kotlin.b0.d.n_2.g(eventReporter, "<this>");
    kotlin.b0.d.n_2.g(charityProgram, "charityProgram");
    eventReporter.logEventWithParams("Благо", "Показ карточки фонда", k0.f(kotlin.r.a("Название фонда", charityProgram.getFundName() == null ? "" : charityProgram.getFundName()), kotlin.r.a("Название программы", charityProgram.getProgramName() == null ? "" : charityProgram.getProgramName()), kotlin.r.a("SRV", charityProgram.getSrv() == null ? "" : charityProgram.getSrv())), "view");
  }

  public static final void logCategoryFilterTap(EventReporter eventReporter, CharityCategory charityCategory) {
    kotlin.b0.d.n_2.g(eventReporter, "<this>");
    kotlin.b0.d.n_2.g(charityCategory, "charityCategory");
    // A category with no name is logged with an empty label.
    eventReporter.logLabeledEvent("Благо", "Фильтр списка фондов", "Тап на фильтр в виде ЧИПС", charityCategory.getName() == null ? "" : charityCategory.getName(), "view");
  }
}
