/*
 * Stores one sound on/off flag in SharedPreferences.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.SoundsRepository;

public final class SoundsRepositoryImpl implements SoundsRepository {

    private static final String isSoundsOn  = "argIsSoundsOn";

    private final SharedPreferences prefs;

    public SoundsRepositoryImpl(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public boolean isSoundsOn() {
        // Sounds count as on until a value is saved.
        return prefs.getBoolean(isSoundsOn, true);
    }

    @Override
    public void setSoundsOn(boolean isOn) {
        // apply() writes asynchronously, but later reads on the same preferences see the new
        // value.
        prefs.edit().putBoolean(isSoundsOn, isOn).apply();
    }
}
