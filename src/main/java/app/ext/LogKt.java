package app.ext;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogKt {
    /**
     * The tag is the receiver's canonical class name, which is null for anonymous and local
     * classes.
     */
    public static final void logDebug(Object obj, String message) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(obj.getClass().getCanonicalName(), message);
    }
}
