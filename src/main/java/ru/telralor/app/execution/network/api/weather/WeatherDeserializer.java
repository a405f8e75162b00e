/*
 * Reads current conditions from a JSON array by taking its first element.
 */
package ru.telralor.app.execution.network.api.weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import ru.telralor.app.execution.network.api.weather.model.CurrentConditions;

public class WeatherDeserializer implements JsonDeserializer<CurrentConditions> {
    @Override
    public CurrentConditions deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        // Throws IllegalStateException if the reply isn't an array.
        final JsonArray jsonArray = json.getAsJsonArray();
        CurrentConditions conditions = null;
        // An empty array yields null rather than an error.
        if(jsonArray.size() > 0) {
            final JsonElement jsonElement = jsonArray.get(0);
            // Uses a plain Gson instead of the context, so this adapter isn't re-entered for
            // CurrentConditions; WeatherClient's date format doesn't apply here either.
            final Gson gson = new GsonBuilder().create();
            conditions = gson.fromJson(jsonElement, CurrentConditions.class);
        }
        return conditions;
    }
}
