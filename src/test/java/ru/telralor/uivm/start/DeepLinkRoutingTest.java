/*
 * Launches AppActivity once for each mos.mobile link and reads its result in one of two ways.
 * started gives the next activity it started, and shown gives the fragment in its container. No
 * test signs in, so the personal links are checked only up to the sign-in screen.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.ct.CTRequestModelActivity;
import ru.telralor.app.presentation.view.impl.activity.AboutActivity;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.app.presentation.view.rate.RateActivity;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.uivm.feedback.FeedbackActivity;
import ru.telralor.uivm.covid.CovidVaccinationFragment;
import ru.telralor.uivm.home2.MainFragment;
import ru.telralor.uivm.map2.MoyRayonFragment;
import ru.telralor.uivm.web_view.WebViewActivity;

/** AppActivity.handleDeeplink: which mos.mobile:// link opens which screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest extends AppStartTestBase {

    @Test
    public void settingsLinksOpenTheirScreens() {
        assertEquals(AboutActivity.class.getName(), started(launch(link("mos.mobile://settings/about-app"))));
        // The share link also opens the about screen, not a share sheet.
        assertEquals(AboutActivity.class.getName(), started(launch(link("mos.mobile://settings/share"))));
        assertEquals(PrivacyPolicyActivity.class.getName(), started(launch(link("mos.mobile://settings/agreements"))));
        assertEquals(RateActivity.class.getName(), started(launch(link("mos.mobile://settings/rate-app"))));
        assertEquals(FeedbackActivity.class.getName(), started(launch(link("mos.mobile://settings/support"))));
        assertEquals(WebViewActivity.class.getName(), started(launch(link("mos.mobile://settings/services-and-apps"))));
        // This link has a different host from the settings links and opens the repair request
        // screen.
        assertEquals(CTRequestModelActivity.class.getName(), started(launch(link("mos.mobile://technicsRepair"))));
    }

    @Test
    public void personalLinksAskToSignInFirst() {
        for (String link : new String[]{"mos.mobile://settings/security", "mos.mobile://settings/user-profile",
                "mos.mobile://settings/notifications", "mos.mobile://charges/detail?chargeType=fine&chargeId=1"}) {
            // The link is the assertion message, so a failure names the link that was routed
            // wrongly.
            assertEquals(link, AuthActivity.class.getName(), started(launch(link(link))));
        }
    }

    @Test
    public void chargesLinkSwitchesToThePaymentsTab() {
        AppActivity activity = launch(link("mos.mobile://charges"));

        // The bottom bar belongs to the fragment shown in the container, not to the activity's own
        // layout.
        BottomNavigationView bar = shown(activity).requireView().findViewById(R.id.bottom_bar);
        assertEquals(R.id.tab_payments, bar.getSelectedItemId());
    }

    @Test
    public void screenLinksReplaceTheHome() {
        // These links replace the home fragment in the container instead of starting an activity.
        assertTrue(shown(launch(link("mos.mobile://vaccination-qr-check"))) instanceof CovidVaccinationFragment);
        assertTrue(shown(launch(link("mos.mobile://myRegion"))) instanceof MoyRayonFragment);
    }

    @Test
    public void unknownHostOrSchemeOrAChatLinkWithoutItsIdLeavesTheHomeTab() {
        // The cases are an unknown host, a https link whose path matches a settings route, and a
        // chat link without an id. None of them starts anything, and the home fragment stays.
        for (String link : new String[]{"mos.mobile://nowhere/at-all", "https://example.org/settings/about-app", "mos.mobile://chat"}) {
            AppActivity activity = launch(link(link));

            assertNull(link, started(activity));
            assertTrue(shown(activity) instanceof MainFragment);
        }
    }
}
