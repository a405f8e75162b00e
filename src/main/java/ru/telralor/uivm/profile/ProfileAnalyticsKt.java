/*
 * Sends analytics events for the profile screen through EventReporter. Each method checks the
 * receiver and passes fixed strings, and all four share the same first argument. Only reportError
 * adds a value supplied by the caller.
 */
package ru.telralor.uivm.profile;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

/**
 * These are Kotlin extension functions on EventReporter, and each eventReporter parameter is the
 * receiver.
 */
public final class ProfileAnalyticsKt {
    public static final void reportScreenOpen(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("ЛК", "Открытие экрана", "view");
    }

    public static final void reportExit(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("ЛК", "Выход", "state_changed");
    }

    /**
     * Sends the same second and last strings as reportExit, but through reportEventParam, with a
     * label string followed by the caller's error text.
     */
    public static final void reportError(@NotNull EventReporter eventReporter, @NotNull String error) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        eventReporter.reportEventParam("ЛК",
                "Выход",
                "Ошибка",
                error,
                "state_changed");
    }

    /**
     * Uses the same first and last strings as reportScreenOpen, and only the second string
     * differs.
     */
    public static final void reportSectionOpen(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent("ЛК",
                "Переход в раздел",
                "view");
    }
}
