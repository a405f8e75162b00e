/*
 * Maps dates to and from whole Unix seconds.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Date result;
        try {
            // Converts seconds to milliseconds, so 1500 becomes 1,500,000 ms; a value that isn't a
            // number gives null and a printed stack trace.
            result = new Date(json.getAsLong() * 1000L);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Integer division drops the milliseconds, so 1,999 ms is written as 1.
        return new JsonPrimitive(src.getTime() / 1000);
    }
}
