/*
 * Follows the services-and-apps deep link from AppActivity into WebViewActivity, built from the
 * intent AppActivity started. It checks the address the web view was last asked to load, and that
 * choosing the toolbar menu's first item finishes the activity.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.web_view.WebViewActivity;

/** settings/services-and-apps: the in-app web view loads the apps page; the toolbar's close ends it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends AppStartTestBase {

    @Test
    public void servicesAndAppsLinkLoadsThePageInTheWebView() {
        Intent intent = shadowOf(launch(link("mos.mobile://settings/services-and-apps"))).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs work that setup posted, so a load issued after creation is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();

        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("https://www.telralor.ru/city/projects/mosapps", shadowOf(web).getLastLoadedUrl());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Triggers the first menu item as if it were chosen, without a view click. The close
        // action is expected at index 0.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        assertTrue(activity.isFinishing());
    }
}
