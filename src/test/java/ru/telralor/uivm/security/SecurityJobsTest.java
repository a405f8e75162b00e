package ru.telralor.uivm.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.repository.SecurityRepository;
import app.chat.repository.impl.SecurityRepositoryImpl;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.WebsocketSession;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.start.AppStartTestBase;

/** settings/security: the PIN switch sets a code through the PIN screen, entered twice. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest extends AppStartTestBase {
    private SecurityRepository security;

    @Before
    public void signIn() {
        MosruApp.getAppComponent().syncService().save(new WebsocketSession());
        MosruApp.getAppComponent().sessionInteractor().resetUser("u-security");
        security = new SecurityRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context()));
    }

    @After
    public void clear() {
        security.clear();
        SecurityRepositoryImpl.sKeyGuard = false;
    }

    @Test
    public void securityLinkSetsACodeEnteredTwice() throws Exception {
        AppActivity activity = launch(link("mos.mobile://settings/security"));
        Fragment settings = shown(activity);
        assertTrue(settings instanceof SecurityFragment);

        ((SwitchCompat) row(settings, R.string.use_code).findViewById(R.id.switch_compat)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment pin = shown(activity);
        assertTrue(pin instanceof PinCodeFragment);
        enter(pin, "13579");
        assertEquals(activity.getString(R.string.pincode_title_enter_code_confirm), title(pin));
        enter(pin, "13579");

        assertEquals("13579", security.getCode());
        settings = shown(activity);
        assertTrue(settings instanceof SecurityFragment);
        assertNotNull(row(settings, R.string.profile_security_change_code));
        assertTrue(((SwitchCompat) row(settings, R.string.use_code).findViewById(R.id.switch_compat)).isChecked());
    }

    @Test
    public void aDifferentConfirmationKeepsTheOldStateAndWarns() throws Exception {
        AppActivity activity = launch(link("mos.mobile://settings/security"));
        ((SwitchCompat) row(shown(activity), R.string.use_code).findViewById(R.id.switch_compat)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment pin = shown(activity);

        enter(pin, "13579");
        enter(pin, "97531");

        assertFalse(security.hasCode());
        assertEquals(activity.getString(R.string.pincode_wrong_confirm_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(shown(activity) instanceof PinCodeFragment);
    }

    /** Presses and releases a key of the PIN pad for each digit. */
    static void enter(Fragment pin, String digits) {
        for (char digit : digits.toCharArray()) {
            View key = pin.requireView().findViewById(pin.getResources().getIdentifier("number_" + digit, "id", pin.requireContext().getPackageName()));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
            }
            ShadowLooper.idleMainLooper();
        }
    }

    static String title(Fragment pin) {
        return ((TextView) pin.requireView().findViewById(R.id.title)).getText().toString();
    }

    /** The settings row titled with the given text, or null after a bounded wait (the list diffs off the main thread). */
    static View row(Fragment settings, int title) throws InterruptedException {
        RecyclerView list = settings.requireView().findViewById(R.id.recycler_view);
        for (int attempt = 0; attempt < 100; attempt++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.title);
                if (text != null && text.getText().toString().equals(settings.getString(title))) return list.getChildAt(i);
            }
            Thread.sleep(20);
        }
        return null;
    }
}
