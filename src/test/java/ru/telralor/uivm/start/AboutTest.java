/*
 * Launches AppActivity with the about-app link and takes the intent it started. It builds
 * AboutActivity from that intent, because Robolectric only records started activities. Each button
 * is then clicked in turn, and the intent it recorded is checked.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.AboutActivity;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.app.presentation.view.rate.RateActivity;

/** settings/about-app: the version, and the agreement, rating and sharing it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppStartTestBase {

    @Test
    public void aboutShowsTheVersionAndLeadsOn() {
        // getNextStartedActivity also removes the intent it returns from the recorded queue.
        Intent intent = shadowOf(launch(link("mos.mobile://settings/about-app"))).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        // contains is used so any text around the version number in the label does not matter.
        assertTrue(((TextView) about.findViewById(R.id.lbl_version)).getText().toString().contains("3.1.9"));

        about.findViewById(R.id.btn_agreement).performClick();
        // Each check takes the next recorded intent, so the order of clicks must match the order
        // of checks.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper ran
        about.findViewById(R.id.btn_rate).performClick();
        assertEquals(RateActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // The same wait as before the rate click, so that ButterKnife accepts the recommend click.
        ShadowLooper.idleMainLooper();
        about.findViewById(R.id.btn_recommend).performClick();
        // Sharing goes through a chooser that wraps the send intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is passed as the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(about.getPackageName()));
    }
}
