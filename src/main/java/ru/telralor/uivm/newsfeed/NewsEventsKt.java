/*
 * Sends three feed analytics events to EventReporter. Each event carries a fixed category label,
 * an action label, a set of label/value pairs passed through k0.g, and a final type tag of "click"
 * or "view". A null title or URL becomes an empty string and a null locality becomes a fixed
 * default label, so every pair has a value. All three methods report a one-based order number,
 * although they differ in where the one is added.
 */
package ru.telralor.uivm.newsfeed;

import androidx.annotation.NonNull;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import news.model.News;
import app.feedback.EventReporter;

import ru.welveria.ovsa.tool.DateFormats;

public final class NewsEventsKt {

    /**
     * Reports a tap on a feed item. The position arrives zero-based and is logged plus one, so the
     * first item reports 1. The URL pair uses getUrl and is empty when that is null.
     */
    public static void trackNewsClick(@NonNull EventReporter reporter,
                               @NonNull News news,
                               int position) {
        reporter.reportEventWithParams(
                "Новостная лента",
                "Клик по новости в ленте",
                MapsKt.mapOf(
                        TuplesKt.to("Дата новости",
                                DateFormats.formatDottedDate(news.getDate())),
                        TuplesKt.to("Заголовок",
                                news.getTitle() == null
                                        ? ""
                                        : news.getTitle()),
                        TuplesKt.to("URL материала",
                                news.getUrl() == null
                                        ? ""
                                        : news.getUrl()),
                        TuplesKt.to("Порядковый номер",
                                String.valueOf(position + 1)),
                        TuplesKt.to(
                                "Тип материала",
                                news.getStatsType()),
                        TuplesKt.to(
                                "Локальность",
                                news.getDistrictName() == null
                                        ? "Общая"
                                        : news.getDistrictName())
                ),
                "click");
    }

    /**
     * Reports an item becoming visible. Unlike the other two methods, it logs the position as
     * given, because NewsFeedViewModel already adds one before calling. The URL pair uses getLink
     * first, then getSourceLink, then an empty string, so it can differ from the URL logged on
     * click.
     */
    public static void trackNewsView(@NonNull EventReporter reporter,
                              @NonNull News news,
                              int position) {
        reporter.reportEventWithParams(
                "Новостная лента",
                "Отображение новости в ленте",
                MapsKt.mapOf(
                        TuplesKt.to("Дата новости",
                                DateFormats.formatDottedDate(news.getDate())),
                        TuplesKt.to("Заголовок",
                                news.getTitle() == null
                                        ? ""
                                        : news.getTitle()),
                        TuplesKt.to("URL материала",
                                news.getUrl() != null
                                        ? news.getUrl()
                                        : news.getAmpUrl() != null
                                                ? news.getAmpUrl()
                                                : ""),
                        TuplesKt.to("Порядковый номер",
                                String.valueOf(position)),
                        TuplesKt.to("Тип материала",
                                news.getStatsType()),
                        TuplesKt.to("Источник перехода",
                                "Вертикальная лента"),
                        TuplesKt.to("Локальность",
                                news.getDistrictName() == null ? "Общая" : news.getDistrictName())
                ),
                "view");
    }

    /**
     * Reports the article opening in a web view. It logs the same pairs and applies the same
     * position rule as trackNewsClick, adds the fixed source label used by trackNewsView, and
     * shares that method's "view" type tag.
     */
    public static void trackWebViewOpen(@NonNull EventReporter reporter, @NonNull News news,
            int position) {
        reporter.reportEventWithParams(
                "Новостная лента",
                "Просмотр новости в WebView",
                MapsKt.mapOf(
                        TuplesKt.to("Дата новости",
                                DateFormats.formatDottedDate(news.getDate())),
                        TuplesKt.to("Заголовок",
                                news.getTitle() == null
                                        ? ""
                                        : news.getTitle()),
                        TuplesKt.to("URL материала",
                                news.getUrl() == null
                                        ? ""
                                        : news.getUrl()),
                        TuplesKt.to("Порядковый номер",
                                String.valueOf(position + 1)),
                        TuplesKt.to(
                                "Тип материала",
                                news.getStatsType()),
                        TuplesKt.to("Источник перехода",
                                "Вертикальная лента"),
                        TuplesKt.to(
                                "Локальность",
                                news.getDistrictName() == null
                                        ? "Общая"
                                        : news.getDistrictName())
                ),
                "view");
    }

}
