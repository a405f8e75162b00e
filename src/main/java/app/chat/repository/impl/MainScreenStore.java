/*
 * Keeps one selected MainScreen as JSON in SharedPreferences under key_main_screen. setSelected
 * serializes with Gson and writes through apply, getSelected reads and deserializes, and clear
 * removes the key.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.SelectedItemHolder;
import app.mainscreen.model.MainScreen;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

public final class MainScreenStore implements SelectedItemHolder {
    private final SharedPreferences prefs;
    private final Gson gson;

    public MainScreenStore(SharedPreferences prefs, Gson gson) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.prefs = prefs;
        this.gson = gson;
    }

    @Override
    public MainScreen getSelected() {
        String json = this.prefs.getString("key_main_screen", null);
        // No stored value yields null, the same result as after clear.
        if (json == null) {
            return null;
        }
        try {
            return this.gson.fromJson(json, MainScreen.class);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    public void setSelected(MainScreen mainScreen) {
        Intrinsics.checkNotNullParameter(mainScreen, "mainScreen");
        this.prefs.edit().putString("key_main_screen", this.gson.toJson(mainScreen)).apply();
    }

    @Override
    public void clear() {
        this.prefs.edit().remove("key_main_screen").apply();
    }
}
