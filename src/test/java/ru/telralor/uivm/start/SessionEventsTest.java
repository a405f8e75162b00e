package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.auth.AuthActivity;

/** AppActivity and the session: the push token goes to the server on connect; a forced re-login asks to sign in. */
@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest extends AppStartTestBase {

    @Test
    public void pushTokenIsRegisteredWhenTheSocketConnects() throws Exception {
        context().getSharedPreferences("firebase_token", Context.MODE_PRIVATE).edit().putString("firebase_token", "fcm-token-1").commit();
        launch(launcher());

        List<JsonObject> tokens = server.store().list("device_tokens");
        for (int i = 0; i < 100 && tokens.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            tokens = server.store().list("device_tokens");
        }
        assertEquals(1, tokens.size());
        assertTrue(tokens.get(0).toString(), tokens.get(0).toString().contains("fcm-token-1"));
    }

    @Test
    public void reLoginStartAsksToSignInAgain() {
        AppActivity activity = launch(launcher().putExtra("arg show re login dialog", true));

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("re login dialog tag");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(AuthActivity.class.getName(), started(activity));
    }
}
