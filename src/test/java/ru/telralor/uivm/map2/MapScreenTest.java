package ru.telralor.uivm.map2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import server.LocalServer;

/** The map screens as a user reaches them: AppActivity from a deep link, with the local server seeded. */
@RunWith(RobolectricTestRunner.class)
public abstract class MapScreenTest {
    protected LocalServer server;

    @Before
    public void up() throws Exception {
        server = LocalServer.start().seed();
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();
    }

    @After
    public void down() {
        server.stop();
    }

    protected static AppActivity launch(String link) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, AppActivity.class);
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    protected static Fragment shown(AppActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The next activity the screen started, past the map's location permission request. */
    protected static Intent started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper until the condition holds (the local server answers on its own threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
