package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.uivm.charity.CharityFragment;

/** The A/B group's flags: the charity card, the voice assistant and the payments tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlagsTest extends HomeTestBase {

    @Test
    public void flagsOnShowTheCharityCardTheBadgeAndTheVoiceAssistant() {
        hold("abtest_groups", "[{'charity_main_screen': true, 'voice_assistant': true, 'counters': true, 'water_counters': 0}]");
        hold("user_status", "[{'user_id': 'u-home', 'has_new_charges': true}]");
        homeShows("help", "charity");
        signIn("u-home");
        launch(null);

        await("the charity card", () -> withText(activity.findViewById(R.id.rv_home), "Помочь") != null);
        await("the payments badge", () -> activity.findViewById(R.id.layout_badge_view) != null);
        tab(R.id.tab_services);
        await("the voice assistant", () -> activity.findViewById(R.id.btn_voice_assistance).getVisibility() == View.VISIBLE);
        tab(R.id.tab_home);
        tap(withText(activity.findViewById(R.id.rv_home), "Помочь"));
        await("the charity screen", () -> shown() instanceof CharityFragment);
    }

    @Test
    public void flagsOffLeaveThemOut() {
        hold("abtest_groups", "[{'charity_main_screen': false, 'voice_assistant': false, 'counters': false, 'water_counters': 0}]");
        hold("user_status", "[{'user_id': 'u-home', 'has_new_charges': true}]");
        homeShows("help", "charity");
        signIn("u-home");
        launch(null);

        await("the home cards", () -> withText(activity.findViewById(R.id.rv_home), "Нужна помощь?") != null);
        await("the group", () -> server.store().find("abtest", "user_id", "u-home") != null);
        long settle = System.currentTimeMillis() + 500;
        await("the group's answer applied", () -> System.currentTimeMillis() > settle);
        assertNull(withText(activity.findViewById(R.id.rv_home), "Помочь"));
        assertNull(activity.findViewById(R.id.layout_badge_view));
        tab(R.id.tab_services);
        assertTrue(activity.findViewById(R.id.btn_voice_assistance).getVisibility() != View.VISIBLE);
    }
}
