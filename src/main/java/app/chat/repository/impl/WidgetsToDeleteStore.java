/*
 * Keeps a list of Long ids as Gson JSON in SharedPreferences under arg_widgets_to_delete: setIds
 * overwrites the whole list and getIds reads it back, both using the same list Type built once in
 * the constructor.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.FavoriteIdsStore;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

public final class WidgetsToDeleteStore implements FavoriteIdsStore {
    private final SharedPreferences prefs;
    private final Type listType;
    private final Gson gson;

    public WidgetsToDeleteStore(SharedPreferences prefs, Gson gson) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.prefs = prefs;
        this.gson = gson;
        // The Type from WidgetIdListToken carries the element type to Gson, which a raw List.class
        // would drop, so numbers come back as Long rather than Double.
        this.listType = new WidgetIdListToken().getType();
    }

    @Override
    public List<Long> getIds() {
        String json = this.prefs.getString("arg_widgets_to_delete", null);
        if (json == null) {
            // A missing key yields an empty list, the same as malformed JSON in the catch below.
            return CollectionsKt.emptyList();
        }
        try {
            Object fromJson = this.gson.fromJson(json, this.listType);
            Intrinsics.checkNotNullExpressionValue(fromJson, "{\n            gson.fromJ…son, typeToken)\n        }");
            return (List) fromJson;
        } catch (JsonParseException e) {
            // Gson's syntax errors are subclasses of JsonParseException, so malformed JSON lands
            // here, while other exception types still propagate.
            return CollectionsKt.emptyList();
        }
    }

    @Override
    public void setIds(List<Long> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.prefs.edit().putString("arg_widgets_to_delete", this.gson.toJson(ids, this.listType)).apply();
    }
}
