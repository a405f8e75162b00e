/*
 * Remembers the last push token in SharedPreferences under argPushToken: store writes it with
 * apply, and check compares a candidate against the saved one.
 */
package app.chat.repository.impl;

import android.content.SharedPreferences;

import app.chat.repository.TokenRepository;
import kotlin.jvm.internal.Intrinsics;

public final class PushTokenStore implements TokenRepository {
    private final SharedPreferences prefs;

    public PushTokenStore(SharedPreferences prefs) {
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.prefs = prefs;
    }

    @Override
    public void store(String token) {
        // Storing null clears the key, since putString with a null value acts as remove, so the
        // next check returns true for any token.
        this.prefs.edit().putString("argPushToken", token).apply();
    }

    // True when the token differs from the stored one.
    @Override
    public boolean check(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return Intrinsics.areEqual(token, this.prefs.getString("argPushToken", null)) ^ true;
    }
}
