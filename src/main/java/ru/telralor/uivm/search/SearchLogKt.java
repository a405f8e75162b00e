/*
 * Sends search-screen analytics events through an EventReporter passed as the first argument,
 * which each method null-checks as its receiver. Every event shares one category label and adds a
 * fixed action label, either one named parameter or a map of parameters, and an interaction kind
 * of click, sent or view.
 */
package ru.telralor.uivm.search;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.chat.model.Chat;
import app.data.feed.Article;
import app.feedback.EventReporter;

public final class SearchLogKt {
    public static final void logOpenChat(EventReporter eventReporter, String query, Chat chat) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(chat, "chat");
        // The query and the chat title go in as a two-entry parameter map, and the event is tagged
        // as a click.
        eventReporter.reportEventWithParams("Поиск", "Переход в чат", MapsKt.mapOf(TuplesKt.to("Текст запроса", query), TuplesKt.to("Название чата", chat.getTitle())), "click");
    }

    public static final void logQuerySent(EventReporter eventReporter, String query) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(query, "query");
        // Only the raw query text is sent; the view model calls this for every incoming query,
        // including the blank one pushed by clearQuery.
        eventReporter.reportEventParam("Поиск", "Запрос", "Текст запроса", query, "sent");
    }

    public static final void logScrollEnd(EventReporter eventReporter, boolean scrolledToEnd) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        // The boolean is sent as one of two fixed text values rather than true or false, tagged as
        // a view.
        eventReporter.reportEventParam("Поиск", "Прокрутка списка_конец", "Прокрутил до конца", scrolledToEnd ? "Да" : "Нет", "view");
    }

    public static final void logOpenMaterial(EventReporter eventReporter, Article item) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        // Three parameters describe the opened article: its title, URL and category, taken as the
        // Article getters return them.
        eventReporter.reportEventWithParams("Поиск", "Переход на материал", MapsKt.mapOf(TuplesKt.to("Заголовок", item.getTitle()), TuplesKt.to("URL материала", item.getUrl()), TuplesKt.to("Тип материала", item.getCategory())), "click");
    }

    public static final void logTopQuerySelected(EventReporter eventReporter, String query) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(query, "query");
        // Tagged as a view, unlike the other selection events, which are clicks.
        eventReporter.reportEventParam("Поиск", "Выбор из топ", "Название", query, "view");
    }
}
