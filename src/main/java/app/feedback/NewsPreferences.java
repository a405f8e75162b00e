/*
 * Stores news-branch state in the private "keyNewsSharedPreferences" file: the current message
 * group id, which reads as -1 when never set, and the last message title with the time it was
 * saved. Writes use apply(), so they are asynchronous, and the title and its timestamp go in two
 * separate edits.
 */
package app.feedback;

import android.content.Context;

import java.util.Date;

/*
 * An utility class for working shared preferences and storing
 * argCurrentMessageGroupId value for news branch.
 */

public class NewsPreferences {
    public static long getCurrentMessageGroupId(Context context) {
        return context.getSharedPreferences("keyNewsSharedPreferences", Context.MODE_PRIVATE)
                .getLong("argCurrentMessageGroupId", -1);
    }

    public static void setCurrentMessageGroupId(Context context, long messageGroupId) {
        context.getSharedPreferences("keyNewsSharedPreferences", Context.MODE_PRIVATE)
                .edit().putLong("argCurrentMessageGroupId", messageGroupId).apply();
    }

    public static void setLastMessageTitle(Context context, String messageGroupTitle) {
        context.getSharedPreferences("keyNewsSharedPreferences", Context.MODE_PRIVATE)
                .edit().putString("argLastMessageTitle", messageGroupTitle).apply();
        // Save message **actual** date:
        context.getSharedPreferences("keyNewsSharedPreferences", Context.MODE_PRIVATE)
                .edit()
                .putLong("argLastMessageDate", new Date().getTime())
                .apply();
    }

    /**
     * Returns null until setLastMessageTitle has been called.
     */
    public static String getLastMessageTitle(Context context) {
        return context.getSharedPreferences("keyNewsSharedPreferences", Context.MODE_PRIVATE)
                .getString("argLastMessageTitle", null);
    }
}
