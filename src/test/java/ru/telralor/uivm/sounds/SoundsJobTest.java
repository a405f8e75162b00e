/*
 * Drives the real screens rather than the view model. It signs in, opens the settings link, and
 * waits until the sounds row is on screen. It then turns the switch off and checks the stored flag
 * through a new repository over the default preferences. It goes back and opens the row again, and
 * the switch must come up unchecked from that stored value.
 */
package ru.telralor.uivm.sounds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import app.chat.repository.impl.SoundsRepositoryImpl;
import ru.telralor.app.R;
import ru.telralor.uivm.profile.ProfileAppTest;

/** Profile menu -> notification sounds: on until switched off, and off again on the next visit. */
public class SoundsJobTest extends ProfileAppTest {

    @Test
    public void soundsSwitchedOffFromTheProfileMenuStayOff() {
        signIn();
        open("mos.mobile://settings");
        String row = activity.getString(R.string.notifications_sound);
        await("the sounds row", () -> showAllRows() && viewWithText(row) != null);
        tap(row);
        SwitchMaterial sounds = activity.findViewById(R.id.soundsSwitch);
        // Sounds are on for a new user, so the switch starts checked.
        assertTrue(sounds.isChecked());

        sounds.performClick();
        // Runs what the click queued on the main looper before the stored flag is read.
        ShadowLooper.idleMainLooper();
        // A new repository reads only what was written to preferences, not what the screen holds
        // in memory.
        assertFalse(new SoundsRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())).isSoundsOn());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The menu is rebuilt after going back, so the row is awaited again before it is tapped.
        await("the sounds row again", () -> showAllRows() && viewWithText(row) != null);
        tap(row);
        assertFalse(((SwitchMaterial) activity.findViewById(R.id.soundsSwitch)).isChecked());
    }
}
