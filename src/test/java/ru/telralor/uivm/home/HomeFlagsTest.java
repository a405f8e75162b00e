/*
 * Checks how the home screen follows the A/B group the local server holds. With
 * charity_main_screen, voice_assistant and counters on, the charity card, the voice-assistant
 * button and the payments badge appear; with them off, all three stay hidden even though the
 * layout lists the charity card and the user has new charges. Each test fills the server's lists,
 * sets the home layout and signs a user in before launching the activity, so the app's first
 * requests find that data. A further test follows the badge from the user_status flag to its
 * clearing once the payments tab has shown the charges.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.charity.CharityFragment;
import ru.telralor.uivm.home2.MainScreenViewModel;

/** The A/B group's flags: the charity card, the voice assistant and the payments tab's badge, which the charges shown clear. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlagsTest extends HomeTestBase {

    @Test
    public void flagsOnShowTheCharityCardTheBadgeAndTheVoiceAssistant() {
        hold("abtest_groups", "[{'charity_main_screen': true, 'voice_assistant': true, 'counters': true, 'water_counters': 0}]");
        // has_new_charges set for the signed-in user is what puts the badge on the payments tab in
        // these tests.
        hold("user_status", "[{'user_id': 'u-home', 'has_new_charges': true}]");
        homeShows("help", "charity");
        signIn("u-home");
        launch(null);

        await("the charity card", () -> withText(activity.findViewById(R.id.rv_home), "Помочь") != null);
        await("the payments badge", () -> activity.findViewById(R.id.layout_badge_view) != null);
        // The voice-assistant button lives on the services tab, so that tab is opened before its
        // visibility is read, then the home tab again to tap the card.
        tab(R.id.tab_services);
        await("the voice assistant", () -> activity.findViewById(R.id.btn_voice_assistance).getVisibility() == View.VISIBLE);
        tab(R.id.tab_home);
        tap(withText(activity.findViewById(R.id.rv_home), "Помочь"));
        await("the charity screen", () -> shown() instanceof CharityFragment);
    }

    @Test
    public void theBadgeGoesOnceThePaymentsTabShowsTheCharges() {
        hold("abtest_groups", "[{'charity_main_screen': false, 'voice_assistant': false, 'counters': true, 'water_counters': 0}]");
        hold("user_status", "[{'user_id': 'u-home', 'has_new_charges': true}]");
        hold("charges", "[{'id': 'c1', 'user_id': 'u-home', 'type_': 'epd', 'title': 'ЕПД за ноябрь', 'type_name': 'Квартира',"
                + " 'files': [], 'payments': [{'value': '1500.50', 'description': 'Долг'}]}]");
        homeShows("help");
        signIn("u-home");
        launch(null);
        await("the payments badge", () -> activity.findViewById(R.id.layout_badge_view) != null);

        tab(R.id.tab_payments);
        await("the charges", () -> withText(activity.getWindow().getDecorView(), "ЕПД за ноябрь") != null);
        await("the badge gone", () -> activity.findViewById(R.id.layout_badge_view) == null);
        // The server's own record must flip to false as well, so the badge is cleared on the
        // server and not only hidden on screen.
        await("the server told", () -> !server.store().find("user_status", "user_id", "u-home").get("has_new_charges").getAsBoolean());
    }

    @Test
    public void flagsOffLeaveThemOut() {
        hold("abtest_groups", "[{'charity_main_screen': false, 'voice_assistant': false, 'counters': false, 'water_counters': 0}]");
        hold("user_status", "[{'user_id': 'u-home', 'has_new_charges': true}]");
        // The layout still lists the charity card, so its absence below comes from the flag alone.
        homeShows("help", "charity");
        signIn("u-home");
        launch(null);

        await("the home cards", () -> withText(activity.findViewById(R.id.rv_home), "Нужна помощь?") != null);
        // Absence can only be asserted once the group and the payments state have arrived; without
        // this wait the asserts below would also pass on a screen that simply hadn't loaded yet.
        await("the group and the badge answered", () -> MosruApp.getAppComponent().abTestStorage().load() != null
                && new ViewModelProvider(shown()).get(MainScreenViewModel.class).getPaymentsLoaded().getValue() != null);
        assertNull(withText(activity.findViewById(R.id.rv_home), "Помочь"));
        assertNull(activity.findViewById(R.id.layout_badge_view));
        tab(R.id.tab_services);
        assertTrue(activity.findViewById(R.id.btn_voice_assistance).getVisibility() != View.VISIBLE);
    }
}
