/*
 * Reports water meter screen events to an EventReporter, all under the same metric id
 * "Водосчетчики". buildIndicationsPayload nests a counter's status, its 1-based number and an
 * authorization label into a JSON string, and sendCounterIndications sends one such string per
 * counter type through sendToMetrica. Each track method sends one named event with at most one
 * string parameter, through reportEventWithParams or reportSimpleEvent, and keeps no state between
 * calls.
 */
package ru.telralor.uivm.water_meter;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.feedback.EventReporter;

public final class WaterMeterAnalytics {

    /**
     * Maps the flag to one of two fixed labels, which is then used as a key in the payload's
     * authorization map.
     */
    private static final String authorizationText(boolean isAuthorized) {
        return isAuthorized ? "Авторизован" : "Не авторизован";
    }

    // Builds the meter readings payload as a JSON string keyed by the metric name.
    @NotNull
    public static final Pair<String, String> buildIndicationsPayload(@NotNull String counterType,
                                                                   boolean isError, @Nullable String errorText,
                                                                   int counterIndex, boolean isAuthorized) {
        // The resulting JSON nests as {"Передача показаний": {"Счетчики": {counterType: {"Статус":
        // status, "Номер счетчика": number}}, "Статус авторизации": {label: "view"}}}. The
        // returned pair holds the metric id first and this string second.
        Intrinsics.checkNotNullParameter(counterType, "counterType");
        // The status is "Успех" when isError is false. When isError is true, the status is
        // errorText, or "Пусто" if errorText is null or empty.
        Pair<String, String> pairStatus = new Pair<>(
                "Статус",
                isError ?
                        (errorText != null && errorText.length() > 0 ? errorText : "Пусто") :
                        "Успех");
        // Counters are numbered from 1, so counterIndex 0 is reported as "1" and counterIndex 4 as
        // "5".
        int eventNumberInOrder = counterIndex + 1;
        Pair<String, String> pairNumberMeter = new Pair<>(
                "Номер счетчика",
                String.valueOf(eventNumberInOrder));
        Pair<String, Map<String, String>> mapCounters = new Pair<>(
                counterType,
                MapsKt.mapOf(pairStatus, pairNumberMeter));

        // The authorization label is the key, and the fixed string "view" is its value.
        Pair<String, String> authStatus = new Pair<>(
                authorizationText(isAuthorized), "view");
        Pair<String, Map<String, String>> mapMeterStatus = new Pair<>(
                "Статус авторизации",
                MapsKt.mapOf(authStatus));
        Pair<String, Map<String, Object>> authParams = new Pair<>(
                "Передача показаний",
                MapsKt.<String, Object>mapOf(
                        new Pair<>("Счетчики", MapsKt.mapOf(mapCounters)),
                        mapMeterStatus));
        // Gson serializes the nested maps, and JSONObject parses that text and writes it out
        // again. A JSONException from the parse is rethrown unchecked as IllegalStateException.
        try {
            JSONObject json = new JSONObject(new Gson().toJson(MapsKt.mapOf(authParams)));
            return new Pair<>("Водосчетчики", json.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends one payload per counter type, always with isError true, numbering counters by their
     * list position. An empty list sends nothing.
     */
    public static final void sendCounterIndications(@NotNull EventReporter eventReporter, @NotNull List<String> counterTypes,
                                                    @Nullable String errorText, boolean isAuthorized) {
        Intrinsics.checkNotNullParameter(eventReporter, "eventReporter");
        Intrinsics.checkNotNullParameter(counterTypes, "counterTypes");
        Iterator<String> iterator = counterTypes.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int counterIndex = index++;
            // index turns negative only after more than Integer.MAX_VALUE elements, and then
            // throwIndexOverflow throws instead of numbering a counter with a negative index.
            if (counterIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String counterType = (String) item;
            Pair<String, String> payload = buildIndicationsPayload(counterType, true, errorText, counterIndex, isAuthorized);
            eventReporter.sendToMetrica(payload.getFirst(), payload.getSecond());
        }
    }

    /**
     * Reports the transfer screen with the apartment's 1-based position, so index 0 is sent as
     * "1".
     */
    public static final void trackTransferScreen(@NotNull EventReporter eventReporter,
                                                 int selectedApartmentIndex) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        String metricId = "Водосчетчики";
        String screenName = "Передача показаний";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Номер квартиры",
                                String.valueOf(selectedApartmentIndex + 1)
                        )
                ), "view");
    }

    /**
     * Uses the same numbering as trackTransferScreen, but under the result screen event name.
     */
    public static final void trackResultScreen(@NotNull EventReporter eventReporter,
                                               int selectedApartmentIndex) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        String metricId = "Водосчетчики";
        String screenName = "Показ результата";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Номер квартиры",
                                String.valueOf(selectedApartmentIndex + 1)
                        )
                ), "view");
    }
    
    /**
     * Shares the result screen event name with trackResultScreen but sends the error text in place
     * of the apartment number.
     */
    public static final void trackResultError(@NotNull EventReporter eventReporter,
                                               @NotNull String error) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        String metricId = "Водосчетчики";
        String screenName = "Показ результата";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Ошибка",
                                error
                        )
                ), "view");
    }

    /**
     * The count is sent as given, without the +1 that this class applies to indexes.
     */
    public static final void trackApartmentsCountScreen(@NotNull EventReporter eventReporter,
                                                        int apartmentsCount) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        String metricId = "Водосчетчики";
        String screenName = "Открытие экрана";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                    new Pair<>(
                        "Количество квартир",
                        String.valueOf(apartmentsCount)
                    )
                ), "view");
    }

    /**
     * Sends a fixed error text under the screen-opening event name, the same name that
     * trackApartmentsCountScreen uses.
     */
    public static final void trackServiceUnavailable(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        String metricId = "Водосчетчики";
        String screenName = "Открытие экрана";
        String errorText = "Услуга недоступна. Произошла техническая ошибка. " +
                "Попробуйте позже";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Ошибка",
                                errorText
                        )
                ), "view");
    }

    /**
     * Sends only the metric id, the event name and "view", with no parameter map.
     */
    public static final void trackCounterDetailsOpened(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Водосчетчики",
                "Подробная карточка счетчика",
                "view");
    }

    public static final void trackHistoryOpened(@NotNull EventReporter eventReporter) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        eventReporter.reportSimpleEvent(
                "Водосчетчики",
                "История показаний",
                "view");
    }

    /**
     * The button name is passed through unchanged as the only parameter.
     */
    public static final void trackSiteTransition(@NotNull EventReporter eventReporter,
                                                 @NotNull String btnName) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        Intrinsics.checkNotNullParameter(btnName, "btnName");
        String metricId = "Водосчетчики";
        String screenName = "Переход на сайт";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Название кнопки",
                                btnName
                        )
                ), "view");
    }

    /**
     * As in trackApartmentsCountScreen, the count is sent as it is rather than shifted by one.
     */
    public static final void trackSuccessScreen(@NotNull EventReporter eventReporter,
                                                int countersCount) {
        Intrinsics.checkNotNullParameter(eventReporter, "<this>");
        String metricId = "Водосчетчики";
        String screenName = "Экран успеха";
        eventReporter.reportEventWithParams(
                metricId,
                screenName,
                MapsKt.mapOf(
                        new Pair<>(
                                "Кол-во счетчиков",
                                String.valueOf(countersCount)
                        )
                ), "view");
    }
}
