package ru.telralor.uivm.profile;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

/**
 * These are Kotlin extension functions on EventReporter, and each $this$ parameter is the
 * receiver.
 */
public final class ProfileAnalyticsKt {
    public static final void reportScreenOpen(@NotNull EventReporter $this$reportScreenOpen) {
        Intrinsics.checkNotNullParameter($this$reportScreenOpen, "<this>");
        $this$reportScreenOpen.reportSimpleEvent("ЛК", "Открытие экрана", "view");
    }

    public static final void reportExit(@NotNull EventReporter $this$reportExit) {
        Intrinsics.checkNotNullParameter($this$reportExit, "<this>");
        $this$reportExit.reportSimpleEvent("ЛК", "Выход", "state_changed");
    }

    /**
     * The error is reported under the same category and action as reportExit, with the error text
     * as the parameter value.
     */
    public static final void reportError(@NotNull EventReporter $this$reportError, @NotNull String error) {
        Intrinsics.checkNotNullParameter($this$reportError, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        $this$reportError.reportEventParam("ЛК",
                "Выход",
                "Ошибка",
                error,
                "state_changed");
    }

    public static final void reportSectionOpen(@NotNull EventReporter $this$reportSectionOpen) {
        Intrinsics.checkNotNullParameter($this$reportSectionOpen, "<this>");
        $this$reportSectionOpen.reportSimpleEvent("ЛК",
                "Переход в раздел",
                "view");
    }
}
