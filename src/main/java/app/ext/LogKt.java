package app.ext;

import android.util.Log;

import kotlin.b0.d.n_2;

public final class LogKt {
    /**
     * The tag is the receiver's canonical class name, which is null for anonymous and local
     * classes.
     */
    public static final void logDebug(Object obj, String message) {
        n_2.g(obj, "<this>");
        n_2.g(message, "message");
        Log.d(obj.getClass().getCanonicalName(), message);
    }
}
