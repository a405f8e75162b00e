/*
 * Describes a statistics event attached to chat content: a name, an optional raw JSON payload and
 * an optional function name, all mapped from JSON by Gson. The raw payload is turned into a
 * JsonObject only when parseEventJson is called.
 */
package app.chat.content;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import app.card.data.JsonRaw;

public class EventStatsData implements Serializable {

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("event_json")
    @Nullable
    public JsonRaw eventJson;

    @SerializedName("event_function")
    @Nullable
    public String eventFunction;


    @Nullable
    public JsonObject parseEventJson() {
        // Returns null when either the wrapper or its value is absent. Otherwise a new Gson
        // instance parses the value on every call.
        if (eventJson != null && eventJson.getValue() != null) {
            return (new Gson()).fromJson(eventJson.getValue(), JsonObject.class);
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes are compared exactly, a subclass instance is never equal to a plain
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        EventStatsData that = (EventStatsData) o;
        return Objects.equals(eventName, that.eventName)  && Objects.equals(eventJson, that.eventJson)  && Objects.equals(eventFunction, that.eventFunction);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventName, eventJson, eventFunction);
    }
}
