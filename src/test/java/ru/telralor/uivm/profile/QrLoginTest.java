/*
 * Robolectric tests of the login QR link opened from outside the app. holdQr seeds one pending
 * code in the qr_codes store. Opening the link shows the requesting device and service. Confirming
 * or refusing sets the code's state on the server and ends in a result dialog whose title
 * resultTitle reads. Without a prior sign-in, the link shows a dialog whose button starts
 * AuthActivity.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.auth.AuthActivity;

/** A login QR read by the camera app: the device asking to sign in, confirmed or refused with a reason; sign-in needed first. */
public class QrLoginTest extends ProfileAppTest {
    /**
     * The code parameter qr-1 is the key holdQr stores and the tests look up in qr_codes.
     */
    private static final String LINK = "https://login.telralor.ru/sps/mobile?code=qr-1";

    @Test
    public void theDeviceIsShownAndTheLoginConfirmed() {
        signIn();
        holdQr();
        open(LINK);
        // Both the device name and the service name come from the seeded code record.
        await("the device", () -> texts().contains("Pixel 7") && texts().contains("Городские услуги"));
        activity.findViewById(R.id.btnConfirm).performClick();
        await("the confirmation", () -> resultTitle().equals(activity.getString(R.string.qr_auth_confirmed_title)));
        // The server records the confirmation as the code's state.
        assertEquals("confirmed", server.store().find("qr_codes", "code", "qr-1").get("state").getAsString());
    }

    @Test
    public void theLoginIsRefusedWithAReason() {
        signIn();
        holdQr();
        open(LINK);
        await("the device", () -> texts().contains("Pixel 7"));
        activity.findViewById(R.id.btnCancel).performClick();
        // Idling lets the reason dialog attach before the fragment tree is searched for it.
        ShadowLooper.idleMainLooper();
        Fragment reasons = find(activity.getSupportFragmentManager(), "tagCancelReasonDialog");
        // Choosing noOption is expected to be stored as a refusal with the reason unauthorized.
        reasons.requireView().findViewById(R.id.noOption).performClick();
        await("the refusal", () -> resultTitle().equals(activity.getString(R.string.qr_auth_canceled_title)));
        assertEquals("refused:unauthorized", server.store().find("qr_codes", "code", "qr-1").get("state").getAsString());
    }

    @Test
    public void withoutSignInTheQrAsksToSignIn() {
        holdQr();
        open(LINK);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("tagQrUnavailableDialog");
        assertTrue(dialog instanceof DialogFragment);
        // The dialog's texts are compared in order: title, description and sign-in button label.
        assertEquals(java.util.List.of(activity.getString(R.string.qr_code_unavailable_title), activity.getString(R.string.qr_code_unavailable_desc), "Войти"),
                texts(((DialogFragment) dialog).requireDialog().getWindow().getDecorView()));
        ((DialogFragment) dialog).requireDialog().findViewById(R.id.actionButton).performClick();
        // The dialog's button must start AuthActivity.
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fragment shown under tag anywhere in the fragment tree. */
    private static Fragment find(androidx.fragment.app.FragmentManager manager, String tag) {
        // Checks this manager first, then recurses depth-first into each fragment's child manager.
        // It returns null when no level holds the tag.
        if (manager.findFragmentByTag(tag) != null) return manager.findFragmentByTag(tag);
        for (Fragment child : manager.getFragments()) {
            Fragment found = find(child.getChildFragmentManager(), tag);
            if (found != null) return found;
        }
        return null;
    }

    /** The title of the result dialog AppActivity shows once the server answered. */
    private String resultTitle() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("tagQrResultDialog");
        // Returning an empty string while no result dialog exists keeps the awaited equals check
        // false instead of throwing.
        if (dialog == null) return "";
        android.widget.TextView title = ((DialogFragment) dialog).requireDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        // A dialog without a title also yields an empty string.
        return title == null ? "" : title.getText().toString();
    }

    private void holdQr() {
        // Seeds the pending code with the device, browser, address and service name that the
        // screen shows.
        server.store().add("qr_codes", json("{\"code\":\"qr-1\",\"device_name\":\"Pixel 7\",\"browser\":\"Chrome\",\"ip\":\"10.0.0.7\",\"rp_name\":\"Городские услуги\"}"));
    }
}
