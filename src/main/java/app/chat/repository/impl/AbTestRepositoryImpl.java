/*
 * Keeps one A/B test result in SharedPreferences as Gson JSON. Each save writes the JSON, the save
 * time and a fixed version number in one batch. isOutdated compares the last two against now and
 * the current version, and clear removes all three. The writes use apply(), so they are
 * asynchronous.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Date;

import app.chat.repository.AbTestRepository;
import ru.telralor.app.execution.network.api.common_rx.response.AbTestResult;

public final class AbTestRepositoryImpl implements AbTestRepository {

    private static final String ab_test = "argAbTest";
    private static final String ab_test_loaded_date = "argAbTestLoadedDate";
    private static final String ab_test_last_version = "argAbTestLastVersion";

    private static final long dayMillis = 86400000L; // 24 * 60 * 60 * 1000
    /**
     * isOutdated compares the stored version against this value, so any other stored value counts
     * as outdated.
     */
    private static final int abTestVersionCode = 896;

    private final SharedPreferences prefs;
    private final Gson gson;

    public AbTestRepositoryImpl(SharedPreferences prefs, Gson gson) {
        this.prefs = prefs;
        this.gson = gson;
    }

    @Override
    public void save(AbTestResult abTest) {
        // The three keys are written in one editor, so they are updated together.
        prefs.edit()
                .putString(ab_test, gson.toJson(abTest))
                .putLong(ab_test_loaded_date, new Date().getTime())
                .putInt(ab_test_last_version, abTestVersionCode)
                .apply();
    }

    @Override
    public boolean isOutdated() {
        // A missing date reads as 0. The difference is then the whole epoch time, far above one
        // day, so the result is outdated.
        long timeStamp = prefs.getLong(ab_test_loaded_date, 0);
        Date loadedDate = new Date(timeStamp);
        Date currentDate = new Date();
        long diff = currentDate.getTime() - loadedDate.getTime();
        // Example: a result saved 25 hours ago gives a diff of 90,000,000 ms, which exceeds
        // 86,400,000, so it is outdated. One saved exactly 24 hours ago is not.
        boolean dateOutdated = diff > dayMillis;
        // A missing version reads as 0, which differs from 896, so a result saved without a
        // version is always outdated.
        boolean versionOutdated = prefs.getInt(ab_test_last_version, 0) != abTestVersionCode;
        return dateOutdated || versionOutdated;
    }

    @Override
    public AbTestResult load() {
        String json = prefs.getString(ab_test, null);
        // Returns null when nothing was saved or after clear.
        return json != null
                ? gson.fromJson(json, AbTestResult.class)
                : null;
    }

    @Override
    public void clear() {
        prefs.edit()
                .remove(ab_test)
                .remove(ab_test_loaded_date)
                .remove(ab_test_last_version)
                .apply();
    }
}
