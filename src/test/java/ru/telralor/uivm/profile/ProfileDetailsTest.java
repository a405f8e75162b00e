/*
 * Robolectric tests of the user-profile screen opened by its deep link. After sign-in the screen
 * must show the stored full name, the name label and the phone. Its edit and delete actions must
 * each start WebViewActivity on a portal path under the test server's URL. Both tests wait for the
 * name to appear before tapping.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import ru.telralor.app.R;
import ru.telralor.uivm.web_view.WebViewActivity;

/** settings/user-profile: the user's details; the portal's editor and its delete page. */
public class ProfileDetailsTest extends ProfileAppTest {
    @Test
    public void theDetailsShowTheNameAndPhoneAndTheEditorOpensOnThePortal() {
        signIn();
        open("mos.mobile://settings/user-profile");
        await("the full name", () -> texts().contains("Петров Иван"));
        assertTrue(texts().toString(), texts().contains(activity.getString(R.string.first_middle_last_name)));
        assertTrue(texts().toString(), texts().contains("+79990000000"));
        tap(activity.getString(R.string.profile_user_info_edit));
        assertEquals(server.url() + "/profile/edit", portalPage());
    }

    @Test
    public void deleteOpensThePortalsDeletePage() {
        signIn();
        open("mos.mobile://settings/user-profile");
        await("the full name", () -> texts().contains("Петров Иван"));
        tap(activity.getString(R.string.profile_delete));
        assertEquals(server.url() + "/profile/delete", portalPage());
    }

    /**
     * Reads the next started activity from the Robolectric shadow, so it must be called right
     * after the tap. It fails unless that activity is WebViewActivity, then returns the activity's
     * argUrl extra.
     */
    private String portalPage() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("argUrl");
    }
}
