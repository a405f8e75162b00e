/*
 * Robolectric tests of the web sign-in that a settings link requires, and of logout. Users are
 * seeded in the fake server's users and user_metadata stores. The sign-in page is read through
 * page and navigate, and each test drives it to a success, a login lacking a phone, the terms PDF,
 * or a return the service did not confirm. The logout tests check both the session interactor and
 * the server's auth records. The helpers press a dialog button and check that the auth screen
 * closed cancelled with no session.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.uivm.feedback.FeedbackActivity;

/** The web sign-in (the local stand-in page) from a link that needs it; the phone the server asks for; the terms PDF. */
public class SignInTest extends ProfileAppTest {
    @Test
    public void theProfileLinkSignsInThroughTheWebPageAndShowsTheUser() {
        server.store().add("users", json("{\"user_id\":\"" + USER + "\",\"login\":\"+79990000000\",\"phone\":\"+79990000000\"}"));
        // Only the surname is stored as metadata, and the menu is expected to show it.
        server.store().add("user_metadata", json("{\"user_id\":\"" + USER + "\",\"type\":\"surname\",\"value\":\"Петров\"}"));
        open("mos.mobile://settings");
        signInAs("+79990000000");
        await("the user's name in the menu", () -> {
            scrollToTop(R.id.recyclerView);
            // The whole text list is searched as one string, so a match inside a longer name text
            // also counts.
            return texts().toString().contains("Петров");
        });
    }

    @Test
    public void aLoginWithoutAPhoneIsSentToThePortalToAddOne() {
        AuthActivity auth = signInWithoutAPhone();
        // The positive button of the missing-phone dialog must open the portal's profile settings
        // page and close the auth screen cancelled.
        choose(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://portal.example/my/#/settings/profile", shadowOf(auth).getNextStartedActivity().getDataString());
        assertSignedOut(auth);
    }

    @Test
    public void aLoginWithoutAPhoneCanWriteToSupport() {
        AuthActivity auth = signInWithoutAPhone();
        // The negative button must start FeedbackActivity instead, and it also leaves the user
        // signed out.
        choose(DialogInterface.BUTTON_NEGATIVE);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertSignedOut(auth);
    }

    @Test
    public void theTermsLinkOfTheSignInPageOpensThePdf() {
        open("mos.mobile://settings");
        AuthActivity auth = signInPage();
        // The PDF link is the first href in the page's HTML ending in .pdf. Following it must
        // start a viewer with that URL while the auth screen stays open.
        Matcher terms = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(page);
        assertTrue(page, terms.find());
        navigate(auth, terms.group(1));
        assertEquals(terms.group(1), shadowOf(auth).getNextStartedActivity().getDataString());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void logoutFromTheProfileMenuEndsTheSessionOnTheServer() {
        signIn();
        // The session holds the user's first name before logout, so the null check at the end
        // shows that it was cleared.
        assertEquals("Иван", MosruApp.getAppComponent().sessionInteractor().getPayReceiptData().getFirstName());
        open("mos.mobile://settings");
        String logout = activity.getString(R.string.logout);
        // The logout row is looked up only after showAllRows, on every check.
        await("the logout button", () -> showAllRows() && viewWithText(logout) != null);
        tap(logout);
        choose(DialogInterface.BUTTON_POSITIVE);
        await("the session to end", () -> !MosruApp.getAppComponent().sessionInteractor().isAuthorized());
        // No auth record with a user_id may be left on the server.
        assertTrue(server.store().where("auth", a -> a.has("user_id")).isEmpty());
        // The signed-out user's receipt carries none of the previous user's names.
        assertEquals(null, MosruApp.getAppComponent().sessionInteractor().getPayReceiptData().getFirstName());
    }

    @Test
    public void aSignInTheServiceDidNotConfirmShowsItsMessageAndStaysSignedOut() {
        open("mos.mobile://settings");
        AuthActivity auth = signInPage();
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(form.find());
        // The form's action is called with state=forged and a URL-encoded login, a return that the
        // sign-in page never produced.
        navigate(auth, form.group(1) + "?state=forged&login=%2B79990000000");
        await("the error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The service's message must be shown while the auth screen stays open and no session
        // starts.
        assertEquals("Вход не подтверждён", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(auth.isFinishing());
        assertFalse(MosruApp.getAppComponent().sessionInteractor().isAuthorized());
    }

    @Test
    public void aLogoutTheServerRefusesKeepsTheUserSignedInAndSaysSo() {
        signIn();
        open("mos.mobile://settings");
        // Every auth record is reassigned to another user, so the server refuses this session's
        // logout.
        server.store().where("auth", a -> a.has("user_id")).forEach(a -> a.addProperty("user_id", "someone-else"));
        String logout = activity.getString(R.string.logout);
        await("the logout button", () -> showAllRows() && viewWithText(logout) != null);
        tap(logout);
        choose(DialogInterface.BUTTON_POSITIVE);
        await("the error", () -> ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(activity.getString(R.string.logout_error)));
        // After the refusal the session must still be authorised.
        assertTrue(MosruApp.getAppComponent().sessionInteractor().isAuthorized());
    }

    /**
     * Seeds a user whose login is an email with no phone and signs in. It then checks that the
     * latest dialog carries the phone error title.
     */
    private AuthActivity signInWithoutAPhone() {
        server.store().add("users", json("{\"user_id\":\"" + USER + "\",\"login\":\"ivan@example.org\",\"email\":\"ivan@example.org\"}"));
        open("mos.mobile://settings");
        AuthActivity auth = signInAs("ivan@example.org");
        assertEquals(auth.getString(R.string.phone_error_title), ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return auth;
    }

    /**
     * Presses a button of the latest AlertDialog and idles so the button's action runs before the
     * caller asserts.
     */
    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The auth screen must be finishing with RESULT_CANCELED, and no session may be authorised.
     */
    private static void assertSignedOut(AuthActivity auth) {
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
        assertFalse(MosruApp.getAppComponent().sessionInteractor().isAuthorized());
    }
}
