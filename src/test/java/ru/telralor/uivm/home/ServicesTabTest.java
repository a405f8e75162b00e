/*
 * Checks the services tab against the server's services list. Typing in its search field narrows
 * the list, and a tapped service starts a screen whose extras carry its url. With the
 * voice_assistant flag on and the assistant's chat held, the assistant button starts the chat
 * screen, and the rows at the list's end each start their own screen or page.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mos.core.app.domain.chat.model.launch.ChatLaunchEvent;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.AboutActivity;
import ru.telralor.uivm.feedback.FeedbackActivity;

/** The services tab: the server's services listed, filtered as typed, one opened; the voice assistant and the list's end rows. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTabTest extends HomeTestBase {

    @Test
    public void aServiceFoundByTypingOpensItsPage() {
        hold("services", "[{'title': 'Запись к врачу', 'type': 'portal', 'url': 'https://portal.example/uslugi/doctor', 'color': '#43A047'},"
                + " {'title': 'Оплата парковки', 'type': 'portal', 'url': 'https://portal.example/uslugi/parking', 'color': '#1E88E5'}]");
        homeShows("help");
        launch(null);
        tab(R.id.tab_services);
        View list = activity.findViewById(R.id.rv_items);
        await("the services", () -> withText(list, "Запись к врачу") != null && withText(list, "Оплата парковки") != null);

        ((EditText) activity.findViewById(R.id.et_search)).setText("врач");
        await("the filtered services", () -> withText(list, "Оплата парковки") == null);
        tap(withText(list, "Запись к врачу"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // The url is looked for in the extras' printed form, so the test doesn't depend on which
        // key carries it.
        assertEquals(true, String.valueOf(opened.getExtras()).contains("https://portal.example/uslugi/doctor"));
    }

    @Test
    public void theVoiceAssistantAndTheListsEndRowsOpenTheirScreens() {
        hold("services", "[{'title': 'Запись к врачу', 'type': 'portal', 'url': 'https://portal.example/uslugi/doctor', 'color': '#43A047'}]");
        hold("abtest_groups", "[{'charity_main_screen': false, 'voice_assistant': true, 'counters': false, 'water_counters': 0}]");
        // The chat the assistant button launches; its title is checked below through the sticky
        // launch event.
        hold("chats", "[{'chat_id': '77e152fd-2d28-4943-9b07-8307088ab78f', 'title': 'Голосовой помощник', 'allowed': true, 'enabled': true}]");
        homeShows("help");
        signIn("u-services");
        launch(null);
        // Waits for the chat list to load, so createEvent can find the chat before the button is
        // tapped.
        await("the chat list", () -> MosruApp.getInstance().getChatLauncher().createEvent("77e152fd-2d28-4943-9b07-8307088ab78f") != null);
        tab(R.id.tab_services);
        await("the voice assistant", () -> activity.findViewById(R.id.btn_voice_assistance).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.btn_voice_assistance));
        Intent voice = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActionsActivity.class.getName(), voice.getComponent().getClassName());
        // The intent carries argWithVoice set, and the event bus keeps a sticky ChatLaunchEvent
        // naming the chat.
        assertTrue(voice.getBooleanExtra("argWithVoice", false));
        assertEquals("Голосовой помощник", MosruApp.getInstance().getEventBus().getStickyEvent(ChatLaunchEvent.class).getChatName());

        RecyclerView list = activity.findViewById(R.id.rv_items);
        // The end rows exist only once the list has laid them out, so they are found inside the
        // list after waiting.
        await("the list's end rows", () -> list.findViewById(R.id.tv_feedback) != null && list.findViewById(R.id.moreServicesButton) != null);
        assertEquals(FeedbackActivity.class.getName(), opened(list.findViewById(R.id.tv_feedback)).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), opened(list.findViewById(R.id.tv_about_app)).getComponent().getClassName());
        assertTrue(String.valueOf(opened(list.findViewById(R.id.tv_our_apps)).getExtras()).contains("https://portal.example/city/projects/apps"));
        assertTrue(String.valueOf(opened(list.findViewById(R.id.moreServicesButton)).getExtras()).contains("https://portal.example/uslugi/"));
    }

    /**
     * Each call consumes the intent its tap started, so the rows can be checked one after another
     * without seeing an earlier row's intent.
     */
    private Intent opened(View row) {
        tap(row);
        return shadowOf(activity).getNextStartedActivity();
    }
}
