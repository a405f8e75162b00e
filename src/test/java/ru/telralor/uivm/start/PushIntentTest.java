/*
 * Launches AppActivity with the extras a tapped notification carries and checks which screen it
 * starts. An app-scheme push_url or a deeplink Uri reaches the same screen as the link itself. A
 * web push_url becomes a browser view intent. A chat id opens the chat only once the chat list
 * holds it, and a charge while signed out shows a re-login dialog.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.app.environment.MosruApp;

import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.PrivacyPolicyActivity;
import ru.telralor.uivm.AppActivity;

/** A tapped notification's extras (AppActivity.proceedIntent) pick the screen the app opens on. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentTest extends AppStartTestBase {

    @Test
    public void pushUrlOfTheAppIsRoutedLikeADeepLink() {
        assertEquals(PrivacyPolicyActivity.class.getName(),
                started(launch(launcher().putExtra("push_url", "mos.mobile://settings/agreements"))));
        assertEquals(PrivacyPolicyActivity.class.getName(),
                started(launch(launcher().putExtra("deeplink", Uri.parse("mos.mobile://settings/agreements")))));
    }

    @Test
    public void pushUrlOfTheWebOpensInTheBrowser() {
        AppActivity activity = launch(launcher().putExtra("push_url", "https://example.org/news/1"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/news/1", next.getDataString());
    }

    @Test
    public void pushChatIdOpensThatChatOnceTheChatListIsHeld() throws Exception {
        // The first launch starts nothing, because the chat list does not yet hold housing.
        // Waiting for the repository to load it makes the second, identical launch open the chat.
        assertNull(started(launch(launcher().putExtra("chat_id", "housing"))));
        await("the chat list", () -> MosruApp.getAppComponent().getChatListRepository().findItemById("housing") != null);

        assertEquals(ChatActionsActivity.class.getName(), started(launch(launcher().putExtra("chat_id", "housing"))));
    }

    @Test
    public void pushChargeWhileSignedOutAsksToSignInAgain() {
        AppActivity activity = launch(launcher().putExtra("push_charge_id", "42").putExtra("push_charge_type", "fine"));

        // The cast also checks that the tagged fragment is a DialogFragment; a fragment of another
        // type would throw instead.
        assertNotNull((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reLoginOpenChargeDialogTag"));
    }
}
