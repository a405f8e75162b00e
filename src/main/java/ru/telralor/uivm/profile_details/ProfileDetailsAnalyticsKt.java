/*
 * Sends click events from the personal-data screen through EventReporter. Both methods pass the
 * same first and last strings and differ only in the action string.
 */
package ru.telralor.uivm.profile_details;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.feedback.EventReporter;

public final class ProfileDetailsAnalyticsKt {
    /**
     * Отчет о нажатии на редактирование профиля.
     */
    public static final void reportProfileEdited(@NotNull EventReporter eventReporter) {
        // The "<this>" label names the receiver in the exception thrown when it is null.
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter
                .reportSimpleEvent("ЛК_Личные данные",
                        "Редактирование профиля",
                        "click");
    }

    /**
     * Отчет о нажатии на удаление профиля.
     */
    public static final void reportProfileDeleted(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter
                .reportSimpleEvent("ЛК_Личные данные",
                        "Удаление профиля",
                        "click");
    }
}
