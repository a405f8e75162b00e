package app.map.helpers;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;

/**
 * Shows a network-error alert on an activity; only an IOException opens it, and any other
 * Throwable is ignored without a dialog.
 */
public final class ErrorDialogs {
    public static final void showNetworkError(Activity activity, Throwable error) {
        // Both arguments must be non-null; checkNotNullParameter throws otherwise.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        if (error instanceof IOException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                cancelDialog(dialog, which);
            });
            builder.setTitle(R.string.map_network_error_dialog_title);
            builder.setMessage(R.string.map_network_error_dialog_message);
            // show builds and displays the dialog at once, so the call must run on the main thread
            // while the activity is alive.
            builder.show();
        }
    }

    private static final void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
