/*
 * Formats an Intent's extras as "key : value" entries joined by newlines, in the order of the
 * Bundle's key set.
 */
package app.ext;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtensionsKt {
    public static final String extrasToString(Intent receiver) {
        StringBuilder stringBuilder = new StringBuilder();
        Bundle extras = receiver.getExtras();
        // first suppresses the separator before the first entry, so there is no leading or
        // trailing newline; an intent without extras gives an empty string.
        boolean first = true;

        if(extras != null) {
            for(String key : extras.keySet()) {
                if(first) {
                    first = false;
                }
                else {
                    stringBuilder.append("\n");
                }
                StringBuilder append = stringBuilder.append(key).append(" : ");
                Object value = extras.get(key);
                // Null values print as "NULL"; other values go through append(Object), so a value
                // of 3 under "count" gives "count : 3".
                if(value == null) {
                    value = "NULL";
                }
                append.append(value);
            }
        }
        return stringBuilder.toString();
    }
}
