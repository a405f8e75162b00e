/*
 * Gates a prompt on three SharedPreferences entries: start stamps the current time and version
 * 896, stop sets the shown flag, and isActive reads all three.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.chat.repository.SessionLock;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class RateUsStore implements SessionLock {
    private final SharedPreferences prefs;

    public RateUsStore(SharedPreferences prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    @Override
    public void start() {
        this.prefs
            .edit()
            .putLong("argLastRateUsDate", new Date().getTime())
            .putInt("argLastRateUsAppVersion", 896)
            .apply();
    }

    // Not shown yet, more than 30 days since the last prompt, and last prompted in an older app version.
    @Override
    public boolean isActive() {
        // Example: before any write, the flag is false, the time since epoch 0 exceeds 30 days,
        // and version 0 is under 896, so it returns true. After start, both the time check and the
        // version check fail.
        return this.prefs.getBoolean("argRateUsShown", false) ^true
            && new Date().getTime() - this.prefs.getLong("argLastRateUsDate", 0L)
            > DateUtils.DAY_IN_MILLIS * 30L
            && this.prefs.getInt("argLastRateUsAppVersion", 0)
            < 896;
    }

    @Override
    public void stop() {
        this.prefs.edit().putBoolean("argRateUsShown", true).apply();;
    }

}
