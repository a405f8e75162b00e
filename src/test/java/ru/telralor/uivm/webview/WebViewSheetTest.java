/*
 * Shows a WebViewSheet made by its Factory on a resumed activity. Through Robolectric's WebView
 * shadow it checks that the given URL was loaded, that the no-connection view is gone and that the
 * toolbar's close item dismisses the sheet. A second test dismisses the sheet first, then replays
 * a page commit on the sheet's WebViewClient and expects no exception.
 */
package ru.telralor.uivm.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewSheetTest {

    @Test
    public void sheetLoadsItsUrlAndCloseItemDismissesIt() {
        WebViewSheet sheet = showSheet();

        WebView webView = sheet.requireView().findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl; nothing is fetched.
        assertEquals("https://m.portal.example/receipt/1", Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.view_no_connection).getVisibility());

        Toolbar toolbar = sheet.requireView().findViewById(R.id.toolbar_bottom_sheet_web_view);
        // performIdentifierAction returns true only when the item was found and handled. The
        // dismissal completes on the looper, hence the idle before isAdded.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.close, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aPageLoadingOnAfterTheSheetClosedDoesNotCrashTheApp() {
        WebViewSheet sheet = showSheet();
        WebView webView = sheet.requireView().findViewById(R.id.webView);

        sheet.dismiss();
        // Idling lets the dismissal finish, so the sheet's view is torn down before the callback
        // arrives.
        ShadowLooper.idleMainLooper();
        // The web view still commits the page it was loading: no view to update, no crash.
        Shadows.shadowOf(webView).getWebViewClient().onPageCommitVisible(webView, "https://m.portal.example/receipt/1");
    }

    /** The sheet for a receipt's page, shown on an activity. */
    private static WebViewSheet showSheet() {
        // create, start and resume bring the activity to the state where a dialog fragment can be
        // shown.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        activity.setTheme(R.style.AppMaterialTheme);
        WebViewSheet sheet = WebViewSheet.Factory.create("https://m.portal.example/receipt/1");
        sheet.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        return sheet;
    }
}
