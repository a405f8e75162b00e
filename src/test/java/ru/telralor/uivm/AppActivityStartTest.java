package ru.telralor.uivm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.home2.MainFragment;
import server.LocalServer;

/** The start: the launcher intent through MosruApp's graph into AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityStartTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static Intent launcher(Context context) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, AppActivity.class);
    }

    @Test
    public void launcherShowsMainFragmentWithItsBottomBar() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();

        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launcher(context)).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof MainFragment);
        Menu menu = ((BottomNavigationView) shown.requireView().findViewById(R.id.bottom_bar)).getMenu();
        assertEquals(5, menu.size());
        assertEquals(R.id.tab_home, menu.getItem(0).getItemId());
        assertEquals(R.id.tab_services, menu.getItem(4).getItemId());
        assertTrue(menu.findItem(R.id.tab_home).isChecked());
    }
}
