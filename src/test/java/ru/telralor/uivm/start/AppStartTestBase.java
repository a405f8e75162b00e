package ru.telralor.uivm.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/** AppActivity launched as a user gets there (launcher, deep link, push extras), local server running, onboarding done. */
public abstract class AppStartTestBase extends AppTest {
    protected static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start().seed();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static AppActivity launch(Intent intent) {
        return startApp(intent).get();
    }

    /** The activity started next, or null. */
    protected static String started(AppActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The fragment on top of AppActivity's container. */
    protected static Fragment shown(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
