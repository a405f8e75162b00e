package ru.telralor.app.presentation.view.impl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import ru.telralor.app.R;
import ru.telralor.uivm.start.AppStartTestBase;

/** settings/agreements: the user agreement shows the policy text the server holds. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyJobTest extends AppStartTestBase {

    @Test
    public void agreementsLinkShowsThePolicyFromTheServer() throws Exception {
        // The loading placeholder pulses without end; frames then run only when the clock is moved.
        ShadowChoreographer.setPaused(true);
        Intent intent = shadowOf(launch(link("mos.mobile://settings/agreements"))).getNextStartedActivity();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();

        TextView text = policy.findViewById(R.id.text_privacy_policy);
        await("the policy text", () -> text.getText().length() > 0);
        assertEquals(server.store().get("privacy_policy").getAsString(), text.getText().toString());
    }
}
