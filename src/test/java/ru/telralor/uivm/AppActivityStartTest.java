/*
 * Launches the app from its launcher intent through AppStartTestBase and inspects the fragment in
 * the container. That fragment must be MainFragment. Its bottom bar must have five items, with
 * home first, services last, and home checked.
 */
package ru.telralor.uivm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.uivm.home2.MainFragment;
import ru.telralor.uivm.start.AppStartTestBase;

/** The start: the launcher intent through MosruApp's graph into AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest extends AppStartTestBase {

    @Test
    public void launcherShowsMainFragmentWithItsBottomBar() {
        AppActivity activity = launch(launcher());

        // The fragment is found by its container id. requireView throws if the fragment has no
        // view, so the later lookup also confirms the view exists.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof MainFragment);
        Menu menu = ((BottomNavigationView) shown.requireView().findViewById(R.id.bottom_bar)).getMenu();
        assertEquals(5, menu.size());
        assertEquals(R.id.tab_home, menu.getItem(0).getItemId());
        // Index 4 is the last of the five items, so services is expected at the end of the bar.
        assertEquals(R.id.tab_services, menu.getItem(4).getItemId());
        assertTrue(menu.findItem(R.id.tab_home).isChecked());
    }
}
