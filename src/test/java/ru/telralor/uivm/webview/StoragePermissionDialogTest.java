/*
 * Shows StoragePermissionDialog on a resumed activity and presses its positive button. It then
 * checks that the app-details settings screen was started for this package and that the dialog is
 * no longer added.
 */
package ru.telralor.uivm.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoragePermissionDialogTest {

    @Test
    public void accessButtonOpensThisAppsSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        // Set before the dialog is built, so the AppCompat AlertDialog inflates with an AppCompat
        // theme.
        activity.setTheme(R.style.AppMaterialTheme);
        StoragePermissionDialog dialog = new StoragePermissionDialog();
        dialog.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        // Only once the show transaction has run while idling does getDialog hold the AlertDialog.
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Robolectric records started intents instead of launching them. This returns null if none
        // was started, and getAction would then throw.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The settings screen is addressed by a package: URI of this app's package name.
        assertEquals("package:" + activity.getPackageName(), intent.getData().toString());
        assertFalse(dialog.isAdded());
    }
}
