/*
 * Tests the cards on the home tab. Each test sets the server's data with hold and homeShows, and
 * may edit the stored main_screen parameters directly. It then launches the home screen and waits
 * with await for card texts in the rv_home list. Checks cover the order of the texts, the next
 * started activity together with the sticky ChatLaunchEvent's chat name, records in the server's
 * store, and CookieManager. profileChanges hands the session interactor a profile, as the sign-in
 * flow does, and two tests use it to make the home screen take changed parameters.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mos.core.app.domain.chat.model.launch.ChatLaunchEvent;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.websocket.response.ProfileResponse;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;

/** The home tab's cards: the server's order and visibility, the children and help cards' chats, a widget's chat, a widget swiped away, all news, an ad replaced; web cookies at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest extends HomeTestBase {

    @Test
    public void cardsFollowTheServersOrderAndTheirTapsOpenTheirChats() {
        // Both chats are allowed and enabled, so a card can open them.
        hold("chats", "[{'chat_id': 'f30ce822-a21e-44e7-bf25-5af70eedc0de', 'title': 'Электронная школа', 'allowed': true, 'enabled': true},"
                + " {'chat_id': '3a2ebae9-bb08-4ad5-80d9-e3135f5550d2', 'title': 'Помощь', 'allowed': true, 'enabled': true}]");
        // The server lists the cards as help, ad, children, and the test expects the same order on
        // screen.
        homeShows("help", "ad", "children");
        // The children card joins the two names as "Маша и Петя".
        server.store().get("main_screen").getAsJsonObject().getAsJsonObject("parameters").add("children", JsonParser.parseString(
                "{'hidden': false, 'children_info': [{'name': 'Маша', 'emoji_text': '🎒'}, {'name': 'Петя', 'emoji_text': '📚'}]}"));
        server.store().get("main_screen").getAsJsonObject().getAsJsonObject("parameters").add("ad", JsonParser.parseString(
                "{'hidden': false, 'title': 'Ярмарка выходного дня', 'description': 'В субботу', 'url': 'https://portal.example/fair'}"));
        launch(null);
        RecyclerView home = activity.findViewById(R.id.rv_home);
        await("the cards", () -> withText(home, "Маша и Петя") != null);

        List<String> shown = texts(home);
        // The help text must come before the ad's title, and the ad's title before the children's
        // names.
        assertTrue(shown.toString(), shown.indexOf("Нужна помощь?") < shown.indexOf("Ярмарка выходного дня")
                && shown.indexOf("Ярмарка выходного дня") < shown.indexOf("Маша и Петя"));
        // Waits until the chat launcher yields an event for the help chat's id before any card is
        // tapped.
        await("the chat list", () -> MosruApp.getInstance().getChatLauncher().createEvent("3a2ebae9-bb08-4ad5-80d9-e3135f5550d2") != null);
        tap(withText(home, "Маша и Петя"));
        // The children card opens the school chat, and the help card opens the help chat.
        assertEquals("Электронная школа", chatOpened());
        tap(withText(home, "Нужна помощь?"));
        assertEquals("Помощь", chatOpened());
    }

    @Test
    public void aWidgetSwipedAsideIsHiddenOnTheServer() {
        homeShows("widgets");
        hold("widgets", "[{'id': 5, 'type': 'record_widget', 'title': 'Запись к врачу', 'text': 'Завтра в 10:00'},"
                + " {'id': 6, 'type': 'record_widget', 'title': 'Штрафы', 'text': 'Нет новых'}]");
        launch(null);
        RecyclerView home = activity.findViewById(R.id.rv_home);
        await("the widgets", () -> withText(home, "Запись к врачу") != null);

        // Swiping the first widget right takes it off the list and leaves the second one.
        swipeRight(home, withText(home, "Запись к врачу"));
        await("the widget hidden", () -> withText(home, "Запись к врачу") == null);
        assertTrue(withText(home, "Штрафы") != null);
        // The server records the hidden widget's id.
        await("the server told", () -> server.store().find("hidden_widgets", "id", "5") != null);
    }

    @Test
    public void aWidgetWithAChatActionOpensItsChat() {
        hold("chats", "[{'chat_id': 'fines', 'title': 'Штрафы ГИБДД', 'allowed': true, 'enabled': true}]");
        homeShows("widgets");
        // The widget's action names the fines chat held above.
        hold("widgets", "[{'id': 7, 'type': 'fine_widget', 'title': 'Новый штраф', 'text': '500 ₽', 'action': {'chat_id': 'fines'}}]");
        launch(null);
        RecyclerView home = activity.findViewById(R.id.rv_home);
        // Both the widget and the chat must be ready before the tap.
        await("the widget and the chat list", () -> withText(home, "Новый штраф") != null
                && MosruApp.getInstance().getChatLauncher().createEvent("fines") != null);

        tap(withText(home, "Новый штраф"));
        assertEquals("Штрафы ГИБДД", chatOpened());
    }

    @Test
    public void theNewsCardsShowAllOpensTheNewsTab() {
        // The news item is dated now, in Unix seconds.
        hold("news", "[{'id': 1, 'title': 'Открылись катки', 'date_timestamp': " + System.currentTimeMillis() / 1000 + "}]");
        hold("spheres", "[{'id': 1, 'title': 'Спорт', 'query': 'sphere=1'}]");
        homeShows("news");
        launch(null);
        RecyclerView home = activity.findViewById(R.id.rv_home);
        await("the news card", () -> withText(home, "Открылись катки") != null);
        // The news text's grandparent is the news carousel.
        RecyclerView carousel = (RecyclerView) withText(home, "Открылись катки").getParent().getParent();
        // The "Все новости" card is last in the carousel, so it must be scrolled into view before
        // it can be tapped.
        carousel.scrollToPosition(carousel.getAdapter().getItemCount() - 1);   // swiped to its end
        await("its last card", () -> withText(home, "Все новости") != null);

        tap(withText(home, "Все новости"));
        // The tap switches the bottom bar to the news tab and shows that tab's list.
        await("the news tab", () -> ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).getSelectedItemId() == R.id.tab_news
                && activity.findViewById(R.id.rv_list) != null);
    }

    @Test
    public void signingInWhileHomeIsShownSetsTheWebLoginCookies() {
        homeShows("help");
        launch(null);
        await("the home cards", () -> withText(activity.findViewById(R.id.rv_home), "Нужна помощь?") != null);
        signIn("u-web");
        JsonObject auth = new JsonObject();
        // The auth record pairs the current session with the signed-in user, and by the end the
        // server's record holds the issued access_token.
        auth.addProperty("session_id", MosruApp.getAppComponent().sessionInteractor().getSession().getId());
        auth.addProperty("user_id", "u-web");
        server.store().add("auth", auth);
        // The sign-in flow ends by storing the profile the server gave.
        profileChanges("+79990000000");

        // CookieManager.getCookie returns null when no cookie is set, so String.valueOf turns that
        // into text before the check.
        await("the web login cookie", () -> String.valueOf(CookieManager.getInstance().getCookie("portal.example")).contains("access_token="));
        String issued = server.store().find("auth", "user_id", "u-web").get("access_token").getAsString();
        // The cookie must carry the very token the server issued to this user.
        assertTrue(CookieManager.getInstance().getCookie("portal.example").contains(issued));
    }

    @Test
    public void anotherAdShownLaterKeepsNothingOfTheFirst() {
        homeShows("ad");
        // The parameters object is kept so the ad can be changed after launch.
        JsonObject parameters = server.store().get("main_screen").getAsJsonObject().getAsJsonObject("parameters");
        parameters.add("ad", JsonParser.parseString("{'hidden': false, 'title': 'Ярмарка выходного дня', 'description': 'В субботу', 'url': 'https://portal.example/fair'}"));
        launch(null);
        RecyclerView home = activity.findViewById(R.id.rv_home);
        await("the ad", () -> withText(home, "Ярмарка выходного дня") != null);
        // The server hides the ad, then shows another, each taken at a profile change: the new ad's card is a
        // row the first one left.
        parameters.add("ad", JsonParser.parseString("{'hidden': true}"));
        // Each profile change uses a different phone.
        profileChanges("+79990000001");
        await("the ad hidden", () -> withText(home, "Ярмарка выходного дня") == null);
        // Lets a second of looper time pass after the ad is hidden and before the next one is set.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The new ad has only a title, with no description or URL.
        parameters.add("ad", JsonParser.parseString("{'hidden': false, 'title': 'Выставка'}"));
        profileChanges("+79990000002");
        await("the other ad", () -> withText(home, "Выставка") != null);

        // The first ad's description must not remain in the row the new ad uses.
        assertFalse(texts(home).contains("В субботу"));
        tap(withText(home, "Выставка"));
        // With no URL, tapping the new ad starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The profile the server gave, with this phone, stored as the sign-in flow does. */
    private static void profileChanges(String phone) {
        // A successful response with no groups and one msisdn entry holding the given phone.
        MosruApp.getAppComponent().sessionInteractor().updateUserProfile(new Gson().fromJson("{'error_code': 0, 'result': {'groups': [],"
                + " 'user_metadata': [{'type': 'msisdn', 'value': '" + phone + "'}]}}", ProfileResponse.class));
    }

    /** The chat the chat screen was started for. */
    private String chatOpened() {
        assertEquals(ChatActionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The chat name is read from the sticky launch event on the app's event bus.
        return MosruApp.getInstance().getEventBus().getStickyEvent(ChatLaunchEvent.class).getChatName();
    }

    /** A finger dragged from the card's left edge across the list. */
    private static void swipeRight(RecyclerView list, View inCard) {
        while (inCard.getParent() != list) inCard = (View) inCard.getParent();
        // The swipe runs across the middle height of the card, in the list's coordinates.
        float y = inCard.getTop() + inCard.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down 5 px from the list's left edge.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves, 10 ms apart, each a twentieth of the list's width. With a width of
            // 1000, step i sits at 5 + 50·i, ending at 1005.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 5 + i * list.getWidth() / 20f, y, 0));
        }
        // The finger lifts at the right edge, 250 ms after going down.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // A second of looper time lets the work delayed by the swipe run before the test checks
        // the list.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
