/*
 * Describes what a tapped button does: a type from ActionType, the payload for that type in
 * ActionData, and optional stats data, all read from JSON by Gson. The type decides which payload
 * field is meant to be read. ButtonItem and ChatMessageAction both carry an instance, and equality
 * covers all three fields.
 */
package app.message.button.action;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import app.message.button.action.data.ActionData;
import app.chat.content.EventStatsData;

public class ButtonAction implements Serializable {

    /**
     * Each constant maps to the JSON string in its SerializedName. Gson reads a string that
     * matches none of them as null, so type can be null for values this enum does not know.
     * Changing a serialized value breaks parsing of existing data, while renaming a constant does
     * not.
     */
    public enum ActionType implements Serializable {

        @SerializedName(value = "send_message")
        SEND_MESSAGE,

        @SerializedName(value = "command")
        COMMAND,

        /**
         * Отправка формы для ввода текста
         */
        @SerializedName(value = "text_input")
        TEXT_INPUT,

        /**
         * Набор номера телефона
         */
        @SerializedName(value = "phone_call")
        PHONE_CALL,

        @SerializedName(value = "url")
        URL,
        @SerializedName(value = "share")
        SHARE,

        /**
         * Событие с временем для добавления в календарь
         */
        @SerializedName(value = "calendar_event")
        CALENDAR_EVENT,

        @SerializedName(value = "user_location")
        USER_LOCATION,

        @SerializedName(value = "custom_location")
        CUSTOM_LOCATION,

        @SerializedName(value = "callback")
        CALLBACK,

        @SerializedName(value = "next_message")
        NEXT_MESSAGE,

        /**
         * show alert
         */
        @SerializedName(value = "alert")
        ALERT,

        /**
         * Open calendar
         */
        @SerializedName(value = "calendar")
        CALENDAR,

        @SerializedName(value = "date_interval")
        DATE_INTERVAL,

        @SerializedName(value = "timetable")
        TIMETABLE,

        /**
         * open map
         */
        @SerializedName(value = "map")
        MAP,
        /**
         * Открыть экран с деталями
         */
        @SerializedName(value = "details")
        DETAILS,

        /**
         * DEFAULT is a value in its own right: a missing or unknown type gives null, not DEFAULT.
         */
        @SerializedName(value = "default")
        DEFAULT,

        @SerializedName(value = "payment")
        PAYMENT,

        @SerializedName(value = "address_autocomplete")
        ADDRESS_AUTOCOMPLETE,

        /**
         * открыть экран списка
         */
        @SerializedName(value = "rich_list")
        RICH_LIST,

        /**
         * открыть чат
         */
        @SerializedName(value = "open_chat_data")
        OPEN_CHAT_DATA,

        /**
         * Множественный выбор
         */
        @SerializedName(value = "multi_selection")
        MULTI_SELECTION,

        /**
         * Открыть экран выбора адреса
         */
        @SerializedName(value = "select_location")
        SELECT_LOCATION,

        /**
         * Экран отзыва по чату
         */
        @SerializedName(value = "consultation_review")
        CONSULTATION_REVIEW
    }

    @SerializedName("type")
    private ActionType type;

    /**
     * Starts as an empty ActionData. When Gson builds the object through the no-argument
     * constructor and the JSON has no data key, getData returns this empty payload rather than
     * null.
     */
    @SerializedName("data")
    private ActionData data = new ActionData();

    @SerializedName("stats_data")
    @Nullable
    private EventStatsData statsData;

    public ButtonAction() {
    }

    /**
     * Builds an action in code whose payload holds only the message context; statsData stays null.
     */
    public ButtonAction(String context, ActionType type) {
        this.type = type;
        this.data = new ActionData(context);
    }

    public ActionData getData() {
        return data;
    }

    @Nullable
    public EventStatsData getStatsData() {
        return statsData;
    }

    public ActionType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ButtonAction that = (ButtonAction) o;
        // Types compare by identity as enum constants. The data is compared through
        // ActionData.equals, which covers all of its fields.
        return type == that.type && Objects.equals(data, that.data) && Objects.equals(statsData, that.statsData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data, statsData);
    }
}
