/*
 * Shows a text as a short-duration toast in one call, wrapping Toast.makeText and show.
 */
package mos.core.app.view.message;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
