package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.uivm.AppActivity;

/** With a lock code set, the start shows the PIN screen; the right code unlocks and the pending link opens. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeTest extends AppStartTestBase {
    private static final int[] KEYS = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};

    @Test
    public void lockCodeGuardsTheStartUntilTheRightCode() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("argSecurityCode", "24680").commit();
        AppActivity activity = launch(link("mos.mobile://settings/agreements"));
        assertNotNull(pin(activity));
        assertNull(started(activity));

        type(activity, "13579");
        assertNotNull(pin(activity));
        assertNull(started(activity));

        type(activity, "24680");
        assertNull(pin(activity));
        assertEquals(PrivacyPolicyActivity.class.getName(), started(activity));
    }

    private static Fragment pin(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("PinCodeFragment");
    }

    private static void type(AppActivity activity, String code) {
        for (char digit : code.toCharArray()) {
            View key = pin(activity).requireView().findViewById(KEYS[digit - '0']);
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
