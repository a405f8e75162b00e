/*
 * Writes a debug log line tagged with the receiver's canonical class name, so callers need no
 * explicit tag.
 */
package app.ext;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogKt {
    public static final void logDebug(Object receiver, String message) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(receiver.getClass().getCanonicalName(), message);
    }
}
