/*
 * Starts the legacy screens on their own, each by an explicit intent and never through
 * AppActivity. The screens covered are the old map's search (from its toolbar to a place's card),
 * the category list surviving a pause, a search pane's string lookup with no screen, the
 * tutorial's close and the legacy frame's toolbar. Polling goes through shows, so each waitFor
 * check also moves the looper clock on and re-lays the window out before searching it.
 */
package ru.telralor.uivm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.map.fragment.MapFragment;
import app.map.fragment.MapSearchCategoriesFragment;
import app.map.fragment.MapSearchFragment;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.MapActivity;
import ru.telralor.app.presentation.view.impl.activity.MapTutorialAcivity;
import ru.telralor.ext.ui.legacy.frame.UIActivity;
import ru.telralor.uivm.map2.MapScreenTest;

/** The legacy screens the manifest declares, each started by an explicit intent with the extras its onCreate reads. */
public class LegacyScreensTest extends MapScreenTest {

    @Test
    public void theLegacyMapSearchFindsAPlaceAndShowsItsInfo() {
        // On a fresh start the map screen also launches its tutorial; the assertions below read
        // that started intent.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent(context(), MapActivity.class)).setup().get();
        assertTrue(shows(map, "Поиск мест в Москве"));
        assertEquals(MapTutorialAcivity.class.getName(), started(map).getComponent().getClassName());

        // Expanding the search item brings up the search pane, which lists categories such as
        // "Спорт" before any query is typed.
        map.toolbar.getMenu().findItem(R.id.app_bar_search).expandActionView();
        waitFor(() -> shows(map, "Спорт"));
        ((SearchView) map.toolbar.getMenu().findItem(R.id.app_bar_search).getActionView()).setQuery("Каток", false);
        // The query is set with submit false, so what appears is the suggestion list, not a
        // submitted search.
        waitFor(() -> shows(map, "Каток в парке"));
        // tap climbs from the matched text to its clickable row.
        tap(withText(map.findViewById(R.id.suggestionsList), "Каток в парке"));

        // The place's card only exists once the tap's work has run, so findViewById stays null
        // until then.
        waitFor(() -> map.findViewById(R.id.name_text) != null);
        assertEquals("Каток в парке", ((TextView) map.findViewById(R.id.name_text)).getText().toString());
        assertEquals("ул. Парковая, 1", ((TextView) map.findViewById(R.id.address_text)).getText().toString());
    }

    @Test
    public void theLegacyMapSearchShowsItsCategoriesWhenPausedWhileTheyLoad() {
        // The controller is kept because the test drives pause and resume itself.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent(context(), MapActivity.class)).setup();
        MapActivity map = controller.get();
        map.toolbar.getMenu().findItem(R.id.app_bar_search).expandActionView();
        // The categories page is reached through the fragment in the container and its search
        // fragment.
        MapSearchCategoriesFragment categories = ((MapFragment) map.getSupportFragmentManager().findFragmentById(R.id.container)).getSearchFragment().getCategoriesTab();
        // Runs the screen only until the categories page is up and loading, then leaves and comes back.
        for (int i = 0; categories.getView() == null && i < 1000; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Fails if the single-task loop hit its 1000-task cap before the categories view was
        // created.
        assertNotNull(categories.getView());
        // Leaving and coming back while the categories are still loading must not leave the page
        // empty.
        controller.pause().resume();
        waitFor(() -> shows(map, "Спорт"));
    }

    @Test
    public void aMapPaneWithoutItsScreenTakesItsTextsFromTheApplication() {
        // The fragment is never attached to an activity, so the lookup has to work without one; it
        // is compared with the application context's string.
        assertEquals(context().getString(R.string.tab_categories), new MapSearchFragment().getResString(R.string.tab_categories));
    }

    @Test
    public void theMapTutorialClosesForGood() {
        MapTutorialAcivity tutorial = Robolectric.buildActivity(MapTutorialAcivity.class, new Intent(context(), MapTutorialAcivity.class)).setup().get();
        TextView close = tutorial.findViewById(R.id.btn_close);
        assertEquals("Закрыть", close.getText().toString());
        // After the close tap the screen finishes, and shouldShowTutorial reports false for later
        // starts.
        close.performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(MapTutorialAcivity.shouldShowTutorial(tutorial));
    }

    @Test
    public void theLegacyFrameShowsItsToolbarWithTheWayBack() {
        // With BACK set the toolbar carries a navigation icon, and the drawer is locked closed on
        // the start edge.
        UIActivity frame = Robolectric.buildActivity(UIActivity.class, new Intent(context(), UIActivity.class).putExtra("BACK", true)).setup().get();
        assertNotNull(frame.getToolbar().getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) frame.findViewById(R.id.drawer)).getDrawerLockMode(android.view.Gravity.START));
    }

    /** True when the screen, laid out after its timers ran, shows the text (lists bind their rows on layout). */
    private static boolean shows(MapActivity map, String text) {
        // Each call moves the clock 100 ms and runs what falls due, so repeated polling lets
        // timers and debounces fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor = map.getWindow().getDecorView();
        // Forces a measure and layout at a fixed 1080 by 1920 frame, so views that fill in during
        // layout have content before the text search.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return withText(decor, text) != null;
    }
}
