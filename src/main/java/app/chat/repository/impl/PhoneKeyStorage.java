/*
 * Reads one string value from SharedPreferences, falling back to an empty string when the key is
 * absent.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

public class PhoneKeyStorage {
    private final SharedPreferences prefs;

    public PhoneKeyStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getPhoneKey() {
        return prefs.getString("phone_key", "");
    }
}
