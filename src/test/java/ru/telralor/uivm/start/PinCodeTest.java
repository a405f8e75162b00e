/*
 * Stores a lock code in the default shared preferences before AppActivity starts, then drives the
 * PIN screen, which is found by its fragment tag. type() presses keypad keys with touch events and
 * then lets the looper run. pin() returns null once the PIN fragment is gone, and started() is
 * compared with the class name of the next screen or with null. The tests cover a wrong code then
 * the right one, the forgot-code sign-out against the server's store, and a fingerprint tap that
 * must leave the lock in place.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.interactor.SessionInteractor;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.uivm.AppActivity;

/** With a lock code set, the start shows the PIN screen; the right code unlocks and the pending link opens. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeTest extends AppStartTestBase {
    /**
     * Keypad view ids indexed by digit, so KEYS[d] is the key for digit d. The order must stay 0
     * to 9.
     */
    private static final int[] KEYS = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};

    @Test
    public void lockCodeGuardsTheStartUntilTheRightCode() {
        // commit() writes synchronously, so the code is stored before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("argSecurityCode", "24680").commit();
        AppActivity activity = launch(link("mos.mobile://settings/agreements"));
        assertNotNull(pin(activity));
        assertNull(started(activity));

        // A wrong five-digit code must leave the PIN screen up and the deep link unopened.
        type(activity, "13579");
        assertNotNull(pin(activity));
        assertNull(started(activity));

        type(activity, "24680");
        assertNull(pin(activity));
        assertEquals(PrivacyPolicyActivity.class.getName(), started(activity));
    }

    @Test
    public void forgotCodeSignsOutOnTheServerAndDropsTheLock() {
        // Saves a fresh socket session and binds it to user u-pin. The auth record below reuses
        // that session's id, and its removal from the store is how the test sees the sign-out
        // reach the server.
        MosruApp.getAppComponent().syncService().save(new WebsocketSession());
        SessionInteractor session = MosruApp.getAppComponent().sessionInteractor();
        session.resetUser("u-pin");
        JsonObject auth = new JsonObject();
        auth.addProperty("session_id", session.getSession().getId());
        auth.addProperty("state", "s-pin");
        auth.addProperty("user_id", "u-pin");
        server.store().add("auth", auth);
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("argSecurityCode", "24680").commit();
        AppActivity activity = launch(launcher());

        TextView forgot = pin(activity).requireView().findViewById(R.id.forgot);
        assertEquals(activity.getString(R.string.pincode_forgot), forgot.getText().toString());
        forgot.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign-out may finish after the dialog's click returns, so the test waits for the
        // security flag to drop before asserting.
        await("the lock dropped", () -> !session.isSecurityEnabled());

        assertFalse(session.isSecurityEnabled());
        assertNull(session.getSession().getUserId());
        assertTrue(server.store().where("auth", a -> "s-pin".equals(a.get("state").getAsString())).isEmpty());
        assertEquals(AppActivity.class.getName(), started(activity));
        assertNull(pin(activity));
    }

    @Test
    public void fingerprintIsOfferedButADeviceWithoutOneKeepsTheLock() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("argSecurityCode", "24680")
                .putBoolean("argFingerprintEnabled", true).commit();
        AppActivity activity = launch(link("mos.mobile://settings/agreements"));
        View screen = pin(activity).requireView();
        assertEquals(activity.getString(R.string.pincode_title_enter_code_or_fingerprint),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fingerprint).getVisibility());

        View fingerprint = screen.findViewById(R.id.fingerprint);
        // A down then up touch pair at 0,0 is a full tap to the view's touch handling. Any click
        // it yields is posted to the main looper, and the idle below runs it.
        fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        fingerprint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();

        // No dialog appears and the lock stays, so offering the fingerprint does not by itself
        // unlock the start.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(pin(activity));
        assertNull(started(activity));
    }

    private static Fragment pin(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("PinCodeFragment");
    }

    private static void type(AppActivity activity, String code) {
        for (char digit : code.toCharArray()) {
            // digit - '0' turns a character into its index, so '7' gives KEYS[7]. A non-digit
            // character would index outside the array.
            View key = pin(activity).requireView().findViewById(KEYS[digit - '0']);
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // One second of looper time lets the code check run, along with any unlock or navigation
        // it posts, before the caller asserts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
