package ru.telralor.uivm.home2;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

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
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.services.ServicesFragment;
import server.LocalServer;

/** Bottom-bar tabs: a tap swaps the tab fragment, and a tab keeps its fragment when reopened. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTabsTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void tappingServicesShowsServicesAndHomeComesBackAsTheSameFragment() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, AppActivity.class);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();

        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        BottomNavigationView bottomBar = main.requireView().findViewById(R.id.bottom_bar);
        Fragment home = main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home));

        bottomBar.setSelectedItemId(R.id.tab_services);
        ShadowLooper.idleMainLooper();
        Fragment services = main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_services));
        assertTrue(services instanceof ServicesFragment);
        assertTrue(services.isAdded() && !services.isDetached());
        assertTrue(home.isDetached());

        bottomBar.setSelectedItemId(R.id.tab_home);
        ShadowLooper.idleMainLooper();
        assertSame(home, main.getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_home)));
        assertTrue(!home.isDetached() && services.isDetached());
    }
}
