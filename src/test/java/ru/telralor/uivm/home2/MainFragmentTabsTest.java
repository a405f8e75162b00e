/*
 * Checks that MainFragment's bottom bar switches tabs by detaching and reattaching child fragments
 * tagged with each tab's menu id. Going back to a tab therefore returns the same fragment instance
 * rather than a new one.
 */
package ru.telralor.uivm.home2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.services.ServicesFragment;
import ru.telralor.uivm.start.AppStartTestBase;

/** Bottom-bar tabs: a tap swaps the tab fragment, and a tab keeps its fragment when reopened. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTabsTest extends AppStartTestBase {

    @Test
    public void tappingServicesShowsServicesAndHomeComesBackAsTheSameFragment() {
        AppActivity activity = launch(launcher());

        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        BottomNavigationView bottomBar = main.requireView().findViewById(R.id.bottom_bar);
        // Tab fragments are tagged with the tab's menu id as a string, e.g.
        // String.valueOf(R.id.tab_home).
        Fragment home = main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));

        bottomBar.setSelectedItemId(R.id.tab_services);
        // Idling lets the tab switch's fragment transaction commit before the lookup.
        ShadowLooper.idleMainLooper();
        Fragment services = main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_services));
        assertTrue(services instanceof ServicesFragment);
        assertTrue(services.isAdded() && !services.isDetached());
        // Home is detached, not removed, so it stays in the child fragment manager.
        assertTrue(home.isDetached());

        bottomBar.setSelectedItemId(R.id.tab_home);
        ShadowLooper.idleMainLooper();
        // assertSame requires the very same object, not an equal one.
        assertSame(home, main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home)));
        assertTrue(!home.isDetached() && services.isDetached());
    }
}
