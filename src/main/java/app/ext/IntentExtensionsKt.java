package app.ext;

import android.content.Intent;
import android.os.Bundle;

public final class IntentExtensionsKt {
    /**
     * One "key : value" line per extra, with null shown as "NULL", in keySet order. No extras
     * gives "". Example: "a : 1\nb : NULL".
     */
    public static final String extrasToString(Intent receiver) {
        StringBuilder stringBuilder = new StringBuilder();
        Bundle extras = receiver.getExtras();
        boolean first = true;

        if(extras != null) {
            for(String str : extras.keySet()) {
                if(first) {
                    first = false;
                }
                else {
                    stringBuilder.append("\n");
                }
                StringBuilder append = stringBuilder.append(str).append(" : ");
                Object obj = extras.get(str);
                if(obj == null) {
                    obj = "NULL";
                }
                append.append(obj);
            }
        }
        String sb = stringBuilder.toString();
        return sb;
    }
}
