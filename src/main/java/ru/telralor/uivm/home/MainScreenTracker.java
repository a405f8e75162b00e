/*
 * Sends fixed analytics events for taps on the main screen through an EventReporter. Each helper
 * checks the reporter for null, then reports the same screen category and the "click" action with
 * a label naming the tapped element. The helpers keep no state and can be called in any order.
 */
package ru.telralor.uivm.home;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

public final class MainScreenTracker {
    /**
     * The null check names the parameter "<this>", so a null reporter fails with that name in the
     * message.
     */
    public static final void trackSignInWithMosRuTap(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("Главный экран",
                "Тап на Войти через mos.ru",
                "click");
    }

    /**
     * Reported when the electronic school tile is tapped.
     */
    public static final void trackElectronicSchoolTap(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Главный экран",
                "Тап на плашку Электронная школа",
                "click"
        );
    }

    /**
     * Reported when the need-help tile is tapped.
     */
    public static final void trackNeedHelpTap(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Главный экран",
                "Тап на плашку Нужна помощь",
                "click"
        );
    }

    /**
     * Reported when the sign-in icon is tapped.
     */
    public static final void trackSignInIconTap(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Главный экран",
                "Вход_icon",
                "click"
        );
    }

    /**
     * Reported when the personal account entry is tapped.
     */
    public static final void trackPersonalAccountTap(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Главный экран",
                "ЛК",
                "click"
        );
    }
}
