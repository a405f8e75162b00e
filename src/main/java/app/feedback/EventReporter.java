/*
 * Turns app events into nested JSON strings and reports them to YandexMetrica under an event name.
 * Simple, parameter and chat events go through reportEventWithParams. That method wraps every
 * parameter as name → value → send type under a category and always appends the authorization
 * status. Chat ids and numeric notification codes are first mapped to category names by fixed
 * tables. Payload events start from JSON carried by EventStatsData and have placeholder keys
 * swapped for real ones. Every path ends in sendToMetrica, which reads the session from the
 * repository on each call and drops the event if no session is loaded or placeholder text remains.
 */
package app.feedback;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import app.chat.content.EventStatsData;
import app.chat.repository.WebsocketSessionRepository;

public class EventReporter {
    /**
     * Read on every call rather than cached, so the authorization status and profile id always
     * follow the session as it is at the moment of reporting.
     */
    private final WebsocketSessionRepository userRepository;

    public EventReporter(WebsocketSessionRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * Appended to every event built by reportEventWithParams; the same key is where payload JSON
     * keeps its authorization-status placeholder.
     */
    private Pair<String, String> getAuthStatusPair() {
        return new Pair<>("Статус авторизации", getAuthStatusText());
    }

    private String getAuthStatusText() {
        return isAuthorized() ? "Авторизован" : "Не авторизован";
    }

    /**
     * Joins the arguments into a chain of nested JSON fields: every argument but the last becomes
     * a key and the last becomes a quoted value, with no outer braces. Trace for ("a", "b",
     * "click"): i=0 writes "a":, i=1 adds { and "b":, and i=2 adds "click" plus arg.length-2 = 1
     * closing brace, giving "a":{"b":"click"}. Two arguments give "a":"b", and a single argument
     * gives just "a" in quotes.
     */
    private String buildJsonPath(String... arg) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arg.length; i++) {
            if (i == arg.length - 1) {
                builder.append("\"").append(arg[i]).append("\"");
                for (int j = 0; j < arg.length - 2; j++) {
                    builder.append('}');
                }
            } else {
                if (builder.length() != 0) {
                    builder.append("{");
                }
                builder.append('\"').append(arg[i]).append("\":");
            }
        }

        return builder.toString();
    }

    /**
     * Maps a notification code to its readable text. The code must parse as an Integer, or
     * Integer.valueOf throws NumberFormatException; an unknown code gives "Пусто". Every case here
     * also appears in getNotificationCategory, so a code added to one switch should be added to
     * the other.
     */
    private static String getNotificationText(String notificationCode) {
        Integer code = Integer.valueOf(notificationCode);
        switch (code) {
            //ГОРЯЧАЯ ВОДА
            case 800000001:
                return "Оповещение об отключении горячей воды";
            case 800180005:
                return "Оповещение о появлении нового начисления";
            case 800180006:
                return "Оповещение о появлении нового долгового начисления";
            //ЕПД
            case 801270105:
                return "Оповещение о появлении нового долгового ЕПД";
            case 801270106:
                return "Оповещение о появлении нового ЕПД";
            //ТРАНСПОРТ
            case 901190002:
                return "Эвакуация ТС на спецстоянку";
            case 901190003:
                return "Содержится ТС на спецстоянке";
            case 901190005:
                return "ТС выдано, нарушение закрыто";
            case 1:
                return "Информирование о новых штрафах по СТС и ВУ";
            //ДЕТИ В ШКОЛЕ
            case 901240005:
                return "Зачисление на л/с";
            case 901240001:
                return "Вход в школу";
            case 901240002:
                return "Выход из школы";
            case 901240003:
                return "Вход в школу с представителем";
            case 901240004:
                return "Выход из школы с представителем";
            case 901240007:
                return "Списание с л/с (Оплата буфета)";
            case 901240008:
                return "Платное горячее питание";
            case 901240009:
                return "Льготное питание";
            case 901240010:
                return "Итоги дня";
            case 901240011:
                return "Итоги недели";
            case 901240012:
                return "Оповещение о снижении баланса";
            case 901240015:
                return "Критический остаток";
            default:
                return "Пусто";
        }
    }

    /**
     * Groups the same codes into the category name used as the top-level key of the click event;
     * parsing and the "Пусто" fallback behave as in getNotificationText. Example: 901240010 falls
     * in the second group and gives "Дети в школе".
     */
    private static String getNotificationCategory(String notificationCode) {
        Integer code = Integer.valueOf(notificationCode);
        switch (code) {
            //ГОРЯЧАЯ ВОДА, НАЧИСЛЕНИЯ, ЕПД
            case 800000001:
            case 800180005:
            case 800180006:
            case 801270105:
            case 801270106:
                return "Push-событие_Мой дом";
            //ДЕТИ В ШКОЛЕ
            case 901240001:
            case 901240002:
            case 901240003:
            case 901240004:
            case 901240005:
            case 901240007:
            case 901240008:
            case 901240009:
            case 901240010:
            case 901240011:
            case 901240012:
            case 901240015:
                return "Дети в школе";
            //ТРАНСПОРТ
            case 1:
            case 901190002:
            case 901190003:
            case 901190005:
                return "Транспорт";
            default:
                return "Пусто";
        }
    }

    /**
     * Authorized means a session is loaded and carries a user id; load() is called twice, so the
     * two checks read the repository separately.
     */
    private boolean isAuthorized() {
        return userRepository.load() != null && userRepository.load().getUserId() != null;
    }

    /**
     * Sends up to two events under eventData.eventName. The first is the JSON from parseEventJson
     * with its placeholders replaced. The second is built when eventFunction is set:
     * {eventFunction:{status:"view"}}, plus an "Ошибка" object holding errorEvent:"view" when
     * error text is given. A null eventData sends nothing.
     */
    private void sendPayload(EventStatsData eventData, String errorEvent, Map<String, Pair<String, String>> percentParam) {
        if (eventData == null) {
            return;
        }

        if (eventData.parseEventJson() != null) {

            JsonObject eventJson = eventData.parseEventJson();
            // Placeholders are looked for one level down, inside the value of the first top-level
            // key, so that value must be a JSON object. The edits below change eventJson itself,
            // which is what gets sent.
            JsonObject modifiedEventJson = eventJson.getAsJsonObject(eventJson.keySet().toArray()[0].toString());

            JsonElement authStatus = modifiedEventJson.get("Статус авторизации");
            if (authStatus != null && !authStatus.isJsonNull()) {
                JsonObject authStatusObject = authStatus.getAsJsonObject();
                // Renames the placeholder key to the current status text and keeps its value. For
                // example, {"#authorization_status_placeholder#":X} becomes {"Авторизован":X} when
                // a session with a user id is loaded.
                authStatusObject.add(getAuthStatusText(), authStatusObject.get("#authorization_status_placeholder#"));
                authStatusObject.remove("#authorization_status_placeholder#");
            }

            JsonElement error = modifiedEventJson.get("Ошибка");
            if (error != null && !error.isJsonNull()) {
                JsonObject errorObject = error.getAsJsonObject();
                // Same renaming for the error object; with no error text the key becomes "Пусто",
                // so this placeholder never reaches sendToMetrica.
                errorObject.add(TextUtils.isEmpty(errorEvent) ? "Пусто" : errorEvent, errorObject.get("#error_placeholder#"));
                errorObject.remove("#error_placeholder#");
            }


            // Each entry names a field of the inner object and a (placeholder key, real key) pair;
            // the placeholder key inside that field is renamed to the real key, keeping its value.
            if (percentParam != null) {
                for (Map.Entry<String, Pair<String, String>> paramMapEntry : percentParam.entrySet()) {
                    String fieldName = paramMapEntry.getKey();
                    String placeholderName = paramMapEntry.getValue().first;
                    String realName = paramMapEntry.getValue().second;

                    JsonElement field = modifiedEventJson.get(fieldName);
                    if (!field.isJsonNull()) {
                        JsonObject fieldObject = field.getAsJsonObject();
                        fieldObject.add(realName, fieldObject.get(placeholderName));
                        fieldObject.remove(placeholderName);
                    }
                }
            }

            // Any placeholder left unreplaced keeps the text "placeholder" in the string, and
            // sendToMetrica then drops this event without notice.
            sendToMetrica(eventData.eventName, eventJson.toString());
        }

        // Built independently of the parsed JSON, so this event is sent even when parseEventJson
        // returns null.
        if (eventData.eventFunction != null) {
            JsonObject functionParamsObject = new JsonObject();
            functionParamsObject.addProperty(getAuthStatusText(), "view");
            JsonObject errorParamsObject = null;
            if (!TextUtils.isEmpty(errorEvent)) {
                errorParamsObject = new JsonObject();
                errorParamsObject.addProperty(errorEvent, "view");
            }

            String eventFunction = eventData.eventFunction;
            JsonObject object = new JsonObject();
            object.add(eventFunction, functionParamsObject);
            if (errorParamsObject != null) {
                object.add("Ошибка", errorParamsObject);
            }
            sendToMetrica(eventData.eventName, object.toString());
        }
    }

    public void reportChatParam(String chatId, String eventName, String paramName, String paramValue, String sendEventType) {
        Map<String, String> params = new HashMap<>();
        params.put(paramName, paramValue);
        reportChatEvent(chatId, eventName, params, sendEventType);
    }

    /**
     * Resolves chatId to a category and reports through reportEventWithParams; unknown ids, and
     * ids mapped to "", are logged and dropped.
     */
    public void reportChatEvent(String chatId, String eventName, Map<String, String> params, String sendEventType) {
        String categoryName = getChatName(chatId);
        if (TextUtils.isEmpty(categoryName)) {
            Log.e("Acme Logs", "No param available for chatId: " + chatId);
            return;
        }

        reportEventWithParams(categoryName, eventName, params, sendEventType);
    }

    /**
     * The map is empty, so the event carries only the category and the authorization status.
     */
    public void reportSimpleEvent(String categoryName, String eventName, String sendEventType) {
        reportEventWithParams(categoryName, eventName, new HashMap<String, String>(), sendEventType);
    }

    public void reportEventParam(String categoryName, String eventName, String parameterName, String parameterValue, String sendEventType) {
        HashMap<String, String> params = new HashMap<>();
        params.put(parameterName, parameterValue);
        reportEventWithParams(categoryName, eventName, params, sendEventType);
    }

    /**
     * Builds {"category":{...}}, where each parameter becomes "name":{"value":"sendEventType"} via
     * buildJsonPath. A value that starts with { and ends with } is read by Gson as a flat string
     * map and expands to "name":{"k":{"v":"type"},...}. Example: category "Транспорт", params
     * {"x":"y"}, type "click", user authorized gives {"Транспорт":{"x":{"y":"click"},"Статус
     * авторизации":{"Авторизован":"click"}}}.
     */
    public void reportEventWithParams(String categoryName, String eventName, Map<String, String> params, String sendEventType) {
        // Callers pass read-only maps (Kotlin mapOf, singletonMap): the status goes into a copy.
        params = new java.util.LinkedHashMap<>(params);
        Pair<String, String> authorizationStatus = getAuthStatusPair();
        // Appended after the caller's entries, since LinkedHashMap keeps insertion order; if the
        // caller already used this key, its value is replaced in place.
        params.put(authorizationStatus.first, authorizationStatus.second);

        StringBuilder paramsFields = new StringBuilder();
        for (Map.Entry<String, String> paramEntry : params.entrySet()) {
            if (paramsFields.length() > 0) {
                paramsFields.append(',');
            }
            // A nested value must be a JSON object of string values to match the TypeToken below.
            // A null value skips this branch, and buildJsonPath then writes it as the quoted text
            // null.
            if (paramEntry.getValue() != null && paramEntry.getValue().startsWith("{") && paramEntry.getValue().endsWith("}")) {
                Map<String, String> mapParam = new Gson().fromJson(paramEntry.getValue(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> mapParamEntry : mapParam.entrySet()) {
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(buildJsonPath(mapParamEntry.getKey(), mapParamEntry.getValue(), sendEventType));
                }

                paramsFields.append("\"").append(paramEntry.getKey()).append("\":{").append(builder).append("}");
            } else {
                paramsFields.append(buildJsonPath(paramEntry.getKey(), paramEntry.getValue(), sendEventType));
            }
        }

        String eventFunction = "{\"" + categoryName + "\":{" + paramsFields.toString() + "}}";

        sendToMetrica(eventName, eventFunction);
    }

    /**
     * Reports only when a session is loaded and the text contains no "placeholder". Before each
     * report the session's getId (not its user id) is set as the profile id.
     */
    public void sendToMetrica(String eventName, String eventFunction) {
        if (!eventFunction.contains("placeholder") && userRepository.load() != null) {
            YandexMetrica.setUserProfileID(userRepository.load().getId());
            YandexMetrica.reportEvent(eventName, eventFunction);
        }
    }

    /**
     * Reports "Открыто" under the code's category, with the code's text as the parameter name and
     * "Пусто" as its value, giving {category:{text:{"Пусто":"click"},...}}.
     */
    public void reportNotificationClick(String notificationCode) {
        reportEventParam(getNotificationCategory(notificationCode), "Открыто", getNotificationText(notificationCode), "Пусто", "click");
    }

    /**
     * The three payload entry points differ only in which optional argument they pass; null means
     * no error text or no parameter renames.
     */
    public void reportPayload(@Nullable EventStatsData eventData) {
        sendPayload(eventData, null, null);
    }

    public void reportPayloadWithError(EventStatsData eventData, String errorEvent) {
        sendPayload(eventData, errorEvent, null);
    }

    public void reportPayloadWithParams(@Nullable EventStatsData eventData, Map<String, Pair<String, String>> percentParam) {
        sendPayload(eventData, null, percentParam);
    }

    /**
     * Fixed table from chat id to category name. Unknown ids give null and three ids give "";
     * reportChatEvent treats both as having no category. A null chatId makes the String switch
     * throw NullPointerException.
     */
    @Nullable
    private String getChatName(String chatId) {
        switch (chatId) {
            case "f30ce822-a21e-44e7-bf25-5af70eedc0de":
                return "Дети в школе";
            case "77e152fd-2d28-4943-9b07-8307088ab78f":
                return "Голосовой помощник";
            case "acc160e7-79b1-4eb2-9b09-7c5f58bdfc87":
                return "Транспорт";
            case "3a2ebae9-bb08-4ad5-80d9-e3135f553456":
            case "6c0352c9-7353-4a2e-afce-d16ac60676b6":
            case "83b720bb-487f-49c1-866d-f6a45b1d95ee":
                return "";
            case "3a2ebae9-bb08-4ad5-80d9-e3135f5550d2":
                return "Контакт-центр";
            case "ed7230ca-93c6-416f-a39f-1667632e937d":
                return "Мой дом";
            case "8d04e7f3-d15d-4f45-b449-5a986f4883d4":
                return "Здоровье";
            case "a5cb2213-8e5c-4f8b-82bf-af2c7242398f":
                return "Новости города";
            default:
                return null;
        }
    }
}
