package ru.telralor.uivm.home;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

/**
 * Static helpers written as extensions on EventReporter, where the reporter is the first argument.
 * Every event shares the same screen category and the action "click". Only the label differs, and
 * the strings are passed to reportSimpleEvent as written.
 */
public final class MainScreenTracker {
    public static final void trackSignInWithMosRuTap(@NotNull EventReporter $this$trackSignInWithMosRuTap) {
        // A null reporter fails here, reported under the parameter name "<this>".
        Intrinsics.checkNotNullParameter($this$trackSignInWithMosRuTap, "<this>");
        $this$trackSignInWithMosRuTap.reportSimpleEvent("Главный экран",
                "Тап на Войти через mos.ru",
                "click");
    }

    public static final void trackElectronicSchoolTap(@NotNull EventReporter $this$trackElectronicSchoolTap) {
        Intrinsics.checkNotNullParameter($this$trackElectronicSchoolTap, "<this>");
        $this$trackElectronicSchoolTap.reportSimpleEvent(
                "Главный экран",
                "Тап на плашку Электронная школа",
                "click"
        );
    }

    public static final void trackNeedHelpTap(@NotNull EventReporter $this$trackNeedHelpTap) {
        Intrinsics.checkNotNullParameter($this$trackNeedHelpTap, "<this>");
        $this$trackNeedHelpTap.reportSimpleEvent(
                "Главный экран",
                "Тап на плашку Нужна помощь",
                "click"
        );
    }

    public static final void trackSignInIconTap(@NotNull EventReporter $this$trackSignInIconTap) {
        Intrinsics.checkNotNullParameter($this$trackSignInIconTap, "<this>");
        $this$trackSignInIconTap.reportSimpleEvent(
                "Главный экран",
                "Вход_icon",
                "click"
        );
    }

    public static final void trackPersonalAccountTap(@NotNull EventReporter $this$trackPersonalAccountTap) {
        Intrinsics.checkNotNullParameter($this$trackPersonalAccountTap, "<this>");
        $this$trackPersonalAccountTap.reportSimpleEvent(
                "Главный экран",
                "ЛК",
                "click"
        );
    }
}
