/*
 * Deprecated adapter for DateSelection.DateEntry that returns null for every element.
 */
package ru.telralor.app.execution.websocket.connector.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.consultation.form.DateSelection;

@Deprecated
public class DateItemDeserializer implements JsonDeserializer<DateSelection.DateEntry> {
    @Override
    public DateSelection.DateEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The element is still read as a map of string lists, so JSON of another shape throws
        // before the null return.
        Map<String, List<String>> jsonMap = context.deserialize(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
        return null;
    }
}
