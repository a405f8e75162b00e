/*
 * Keeps the access code and two toggles in SharedPreferences. The last pause time is held only in
 * memory. onStart combines the code, a static one-shot flag and the time since markPaused to say
 * whether a check is due. An app-level caller is expected to call markPaused on pause and onStart
 * on resume. resetPause makes the next onStart see the pause time as 0.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;
import android.util.Log;

import app.chat.repository.SecurityRepository;

public class SecurityRepositoryImpl implements SecurityRepository {

    private static final String arg_security_code = "argSecurityCode";
    private static final String arg_fingerprint_enabled = "argFingerprintEnabled";
    private static final String arg_interval_enabled = "argIntervalEnabled";
    private static final String arg_interval = "argInterval";
    private static final String arg_is_security_dialog_shown = "argIsSecurityDialogShown";
    private static final String arg_is_first_after_login = "argIsFirstAfterLogin";
    /**
     * Static and shared by all instances. When true, the next onStart returns false and clears it,
     * skipping one check.
     */
    public static boolean sKeyGuard = false;
    /**
     * Not persisted, so a new instance starts at 0, as after resetPause.
     */
    private long lastPausedTime = 0;

    private final SharedPreferences prefs;

    public SecurityRepositoryImpl(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void setCode(String code) {
        prefs.edit()
                .putString(arg_security_code, code)
                .apply();
    }

    @Override
    public boolean isFingerprintEnabled() {
        return prefs.getBoolean(arg_fingerprint_enabled, false);
    }

    @Override
    public boolean isIntervalEnabled() {
        return prefs.getBoolean(arg_interval_enabled, false);
    }

    @Override
    public void clear() {
        // Also removes two keys that nothing else here reads or writes. lastPausedTime and
        // sKeyGuard are left unchanged.
        prefs.edit()
                .remove(arg_security_code)
                .remove(arg_fingerprint_enabled)
                .remove(arg_interval_enabled)
                .remove(arg_interval)
                .remove(arg_is_security_dialog_shown)
                .remove(arg_is_first_after_login)
                .apply();
    }

    @Override
    public boolean hasCode() {
        // Both null and an empty string count as no code.
        return getCode() != null && !getCode().isEmpty();
    }

    @Override
    public void markPaused() {
        lastPausedTime = System.currentTimeMillis();
    }

    @Override
    public void setIntervalEnabled(boolean isIntervalEnabled) {
        prefs.edit()
                .putBoolean(arg_interval_enabled, isIntervalEnabled)
                .apply();
    }

    @Override
    public void resetPause() {
        lastPausedTime = 0;
    }


    @Override
    public String getCode() {
        return prefs.getString(arg_security_code, null);
    }

    @Override
    public void setFingerprintEnabled(boolean isFingerprintEnabled) {
        prefs.edit()
                .putBoolean(arg_fingerprint_enabled, isFingerprintEnabled)
                .apply();
    }


    @Override
    public boolean onStart() {
        // Without a code, onStart always returns false. The flag is reset in both cases, so a set
        // flag skips exactly one later check.
        if (!this.hasCode() || sKeyGuard) {
            sKeyGuard = false;
            return false;
        }

        long now = System.currentTimeMillis();
        // The interval toggle picks a 180,000 ms grace period; otherwise the period is 2,000 ms.
        long interval = isIntervalEnabled()
                ? 180000 // 3 min
                : 2000; // 2 sec

        Log.d("SecurityRepoImpl", "onStart: timeout: " + interval);
        Log.d("SecurityRepoImpl", "onStart: lastPausedTime: " + lastPausedTime);
        Log.d("SecurityRepoImpl", "onStart: now: " + now);

        // Example: with the toggle off, resuming 5,000 ms after markPaused gives 5,000 > 2,000, so
        // true. With lastPausedTime 0, the diff equals now and is always above either period.
        long diff = now - lastPausedTime;
        return diff > interval;
    }
}
