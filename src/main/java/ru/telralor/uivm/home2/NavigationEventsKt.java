/*
 * Static helpers that report analytics events through EventReporter, each with a fixed Russian
 * screen label, action label and event type ("view", or "click" for the tab bar).
 */
package ru.telralor.uivm.home2;

import app.feedback.EventReporter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class NavigationEventsKt {
    public static final void trackPaymentsOpen(EventReporter eventReporter, String source) {
        // reportEventParam carries a single key and value; here the caller's source is the value.
        eventReporter.reportEventParam("Мои платежи", "Открытие экрана", "Источник перехода", source, "view");
    }

    public static final void trackMainScreenOpen(EventReporter eventReporter, String source) {
        eventReporter.reportEventParam("Главный экран", "Открытие экрана", "Источник перехода", source, "view");
    }

    public static final void trackNewsFeedOpen(EventReporter eventReporter, String source) {
        // reportEventWithParams takes a map, used here because the event carries two parameters: a
        // fixed feed type and the source.
        eventReporter.reportEventWithParams("Новостная лента", "Показ новостной ленты",
                MapsKt.mapOf(TuplesKt.to("Тип ленты", "Вертикальная лента"),
                        TuplesKt.to("Источник перехода", source)), "view");
    }

    public static final void trackSearchOpen(EventReporter eventReporter, String source) {
        eventReporter.reportEventParam("Поиск", "Открытие экрана", "Источник перехода", source, "view");
    }

    public static final void trackServicesOpen(EventReporter eventReporter, String source) {
        eventReporter.reportEventParam("Услуги", "Открытие экрана", "Источник перехода", source, "view");
    }

    /**
     * Takes no caller input; every label and the single parameter are fixed.
     */
    public static final void trackCounterShown(EventReporter eventReporter) {
        eventReporter.reportEventWithParams("Главный экран", "Отображение каунтера",
                MapsKt.mapOf(TuplesKt.to("Название кнопки", "Платежи")), "view");
    }

    public static final void trackTabBarClick(EventReporter eventReporter, String tab) {
        // The only click event here; the tab name is passed through as the parameter value.
        eventReporter.reportEventParam("Tab Bar", "Клик по кнопке в меню Tab bar", "Экран", tab, "click");
    }
}
