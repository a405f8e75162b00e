/*
 * Checks two reactions of AppActivity to the session. A push token saved in preferences before
 * launch must reach the server's device_tokens once the app connects. A start with the re-login
 * extra shows a dialog whose positive button starts AuthActivity.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Supplier;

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

        // Matches any stored record whose JSON text contains the token, so the token counts under
        // any field name.
        Supplier<List<JsonObject>> tokens = () -> server.store().where("device_tokens", t -> t.toString().contains("fcm-token-1"));
        await("the push token", () -> !tokens.get().isEmpty());
        // Exactly one record is required, so registering the same token twice fails.
        assertEquals(1, tokens.get().size());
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
