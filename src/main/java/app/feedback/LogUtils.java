/*
 * Writes a long message to the debug log in pieces of at most 1000 characters; 2500 characters
 * become three entries of 1000, 1000 and 500.
 */
package app.feedback;

import android.util.Log;

public class LogUtils {
    public static void logLong(String tag, String msg) {
        int maxLogSize = 1000;
        for(int i = 0; i <= msg.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i+1) * maxLogSize;
            end = end > msg.length() ? msg.length() : end;
            Log.d(tag, msg.substring(start, end));
        }
    }
}
