/*
 * Robolectric tests of the security settings screen and the PIN lock. Each test starts signed in,
 * with a SecurityRepositoryImpl over the default shared preferences that both seeds codes and
 * reads back what the screens saved. The after-hook clears it and resets the static sKeyGuard
 * flag, so no code or lock state carries into the next test. The tests open the security link,
 * press PIN-pad keys through enter, and find settings rows through row and shownRow. behindTheLock
 * seeds a code and passes the lock before a test starts.
 */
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

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.chat.repository.SecurityRepository;
import app.chat.repository.impl.SecurityRepositoryImpl;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.profile.SecurityActivity;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.profile.ProfileAppTest;

/**
 * settings/security: the PIN switch sets a code through the PIN screen, entered twice; with a code
 * the app opens behind the lock; the code is turned off or changed, the no-code interval kept.
 */
public class SecurityJobsTest extends ProfileAppTest {
    private SecurityRepository security;

    @Before
    public void signInFirst() {
        signIn();
        // The repository is built on the application context's default preferences, so it sees the
        // same values the screens write.
        security = new SecurityRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()));
    }

    @After
    public void clear() {
        security.clear();
        SecurityRepositoryImpl.sKeyGuard = false;
    }

    @Test
    public void securityLinkSetsACodeEnteredTwice() throws Exception {
        open("mos.mobile://settings/security");
        Fragment settings = shown(activity);
        assertTrue(settings instanceof SecurityFragment);

        ((SwitchCompat) row(settings, R.string.use_code).findViewById(R.id.switch_compat)).performClick();
        // Turning the switch on without a code replaces the settings with the PIN screen.
        ShadowLooper.idleMainLooper();
        Fragment pin = shown(activity);
        assertTrue(pin instanceof PinCodeFragment);
        enter(pin, "13579");
        // The first entry switches the title to the confirmation prompt. Only the same digits
        // again set the code.
        assertEquals(activity.getString(R.string.pincode_title_enter_code_confirm), title(pin));
        enter(pin, "13579");

        assertEquals("13579", security.getCode());
        settings = shown(activity);
        assertTrue(settings instanceof SecurityFragment);
        // With a code set, the change-code row appears and the switch stays on.
        assertNotNull(row(settings, R.string.profile_security_change_code));
        assertTrue(((SwitchCompat) row(settings, R.string.use_code).findViewById(R.id.switch_compat)).isChecked());
    }

    @Test
    public void aDifferentConfirmationKeepsTheOldStateAndWarns() throws Exception {
        open("mos.mobile://settings/security");
        ((SwitchCompat) row(shown(activity), R.string.use_code).findViewById(R.id.switch_compat)).performClick();
        // The first entry and a different confirmation must leave no code, show the
        // wrong-confirmation alert and keep the PIN screen.
        ShadowLooper.idleMainLooper();
        Fragment pin = shown(activity);

        enter(pin, "13579");
        enter(pin, "97531");

        assertFalse(security.hasCode());
        assertEquals(activity.getString(R.string.pincode_wrong_confirm_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(shown(activity) instanceof PinCodeFragment);
    }

    @Test
    public void theCodeTurnedOffAfterTheLockHidesItsRows() throws Exception {
        Fragment settings = behindTheLock("24680");
        // With a code, the no-code interval row is shown, while the touch row is not among the
        // shown rows.
        assertNotNull(row(settings, R.string.no_code_interval));
        assertEquals(null, shownRow(settings, R.string.use_touch));

        ((SwitchCompat) row(settings, R.string.use_code).findViewById(R.id.switch_compat)).performClick();
        // Switching off removes the code at once. The change-code row goes only after the list
        // updates, hence the wait.
        ShadowLooper.idleMainLooper();

        assertFalse(security.hasCode());
        await("the change-code row gone", () -> shownRow(settings, R.string.profile_security_change_code) == null);
    }

    @Test
    public void theCodeIsChangedByEnteringTheNewOneTwice() throws Exception {
        Fragment settings = behindTheLock("24680");
        // The change-code row opens the PIN screen. Entering the new code twice replaces the old
        // one and returns to settings.
        row(settings, R.string.profile_security_change_code).performClick();
        ShadowLooper.idleMainLooper();
        Fragment pin = shown(activity);
        assertTrue(pin instanceof PinCodeFragment);
        enter(pin, "11223");
        enter(pin, "11223");
        assertEquals("11223", security.getCode());
        assertTrue(shown(activity) instanceof SecurityFragment);
    }

    @Test
    public void withTheIntervalOnTheAppReopensWithoutTheLockForThreeMinutes() throws Exception {
        Fragment settings = behindTheLock("24680");
        ((SwitchCompat) row(settings, R.string.no_code_interval).findViewById(R.id.switch_compat)).performClick();
        // Turning on the interval is stored as soon as the switch is clicked.
        assertTrue(security.isIntervalEnabled());

        // The app is stopped, left for 2.1 seconds (under three minutes) and resumed. No
        // PinCodeFragment may be added on return.
        app.pause().stop();
        Thread.sleep(2100);
        app.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("PinCodeFragment"));
    }

    @Test
    public void theSecurityScreenListsItsRowsWithoutACode() {
        SecurityActivity screen = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertEquals(screen.getString(R.string.security_title),
                ((CollapsingToolbarLayout) screen.findViewById(R.id.activity_settings_collapsingToolbar)).getTitle().toString());
        // Built with no code set, the screen's list holds seven items.
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.activity_settings_list)).getAdapter().getItemCount());
    }

    /** With a code set, the security link opens behind the PIN lock; the code lets the user in. */
    private Fragment behindTheLock(String code) throws Exception {
        // The code is seeded before the link is opened, so the screen opens under the fragment
        // tagged PinCodeFragment. Entering that code lets the settings show.
        security.setCode(code);
        open("mos.mobile://settings/security");
        Fragment lock = activity.getSupportFragmentManager().findFragmentByTag("PinCodeFragment");
        assertNotNull(lock);
        enter(lock, code);
        ShadowLooper.idleMainLooper();
        Fragment settings = shown(activity);
        assertTrue(String.valueOf(settings), settings instanceof SecurityFragment);
        return settings;
    }

    private static Fragment shown(AppActivity activity) {
        // The tests treat the fragment in R.id.container as the current screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Presses and releases a key of the PIN pad for each digit. */
    static void enter(Fragment pin, String digits) {
        // For each digit the key is found by resource name, for example digit 7 gives number_7.
        // The key receives a down and an up touch at (1,1). Idling after each digit lets the pad
        // handle it before the next.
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

    /** The settings row titled with the given text, once shown (the list diffs off the main thread). */
    static View row(Fragment settings, int title) {
        // The row's title text also serves as the wait's description.
        await(settings.getString(title), () -> shownRow(settings, title) != null);
        return shownRow(settings, title);
    }

    /** The settings row titled with the given text as the list shows it now, or null. */
    static View shownRow(Fragment settings, int title) {
        // Idles so pending list updates land. It then measures the list and lays it out at 1080 by
        // 5000 so rows exist as children, and only those laid-out children are searched.
        RecyclerView list = settings.requireView().findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            // A row matches when its title view's text equals the resolved string.
            if (text != null && text.getText().toString().equals(settings.getString(title))) return list.getChildAt(i);
        }
        return null;
    }
}
