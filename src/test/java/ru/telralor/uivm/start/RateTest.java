/*
 * Reaches RateActivity through the rate-app deep link: openRate() launches AppActivity with it and
 * builds RateActivity from the intent AppActivity starts. A like opens a confirm dialog whose
 * positive button starts the store page. A dislike starts FeedbackActivity and finishes the rating
 * screen.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.uivm.feedback.FeedbackActivity;

/** settings/rate-app: "like" leads to the store page after the dialog, "dislike" to feedback. */
@RunWith(RobolectricTestRunner.class)
public class RateTest extends AppStartTestBase {

    private static RateActivity openRate() {
        Intent intent = shadowOf(launch(link("mos.mobile://settings/rate-app"))).getNextStartedActivity();
        return Robolectric.buildActivity(RateActivity.class, intent).setup().get();
    }

    @Test
    public void likeConfirmedOpensTheStorePage() {
        RateActivity rate = openRate();
        rate.findViewById(R.id.btn_like).performClick();
        ShadowLooper.idleMainLooper();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted before the store intent is read.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The expected address is a fixed store prefix joined with the app's package name, so it
        // follows the package id of the build under test.
        assertEquals("https://apps.rustore.ru/app/" + rate.getPackageName(), store.getDataString());
    }

    @Test
    public void dislikeOpensFeedbackInstead() {
        RateActivity rate = openRate();
        rate.findViewById(R.id.btn_dislike).performClick();

        assertEquals(FeedbackActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rate.isFinishing());
    }
}
