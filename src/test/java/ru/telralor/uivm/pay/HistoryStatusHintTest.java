/*
 * Checks that a history entry with status_paid in_progress shows a hint whose tap opens a web
 * sheet, and which page that sheet loads. The setup mirrors the history test: one entry stored for
 * USER with current timestamps, one unpaid charge, then the tab's history button.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ru.telralor.app.R;
import ru.telralor.uivm.paymenthistory.PaymentHistoryFragment;
import ru.telralor.uivm.webview.WebViewSheet;

/** A payment still in progress in the history: its hint opens the explanation page in a bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStatusHintTest extends PayAppTest {

    @Test
    public void aPaymentInProgressExplainsItsStatusInAWebSheet() {
        JsonObject pending = JsonParser.parseString("{\"id\":\"h2\",\"title\":\"ЕПД за апрель\",\"type_\":\"epd\","
                + "\"type_name\":\"Квартира\",\"status_paid\":\"in_progress\",\"files\":[],\"payments\":[{\"value\":\"700\"}]}").getAsJsonObject();
        pending.addProperty("user_id", USER);
        pending.addProperty("time_updated", System.currentTimeMillis() / 1000.0);
        pending.addProperty("payment_date", System.currentTimeMillis() / 1000);
        server.store().add("payment_history", pending);
        charge("{\"id\":\"c-h2\",\"type_\":\"epd\",\"title\":\"ЕПД за май\",\"files\":[],\"payments\":[{\"value\":\"10\"}]}");
        openPaymentsTab();
        await(() -> shows("История платежей"));
        tap("История платежей");
        await(() -> top() instanceof PaymentHistoryFragment && shows("ЕПД за апрель"));

        // The hint is found by its label, Почему не оплачено?, shown next to the in-progress
        // entry.
        tap("Почему не оплачено?");
        await(() -> top().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebViewSheet && f.isResumed()));
        WebViewSheet sheet = (WebViewSheet) top().getChildFragmentManager().getFragments().get(0);
        WebView page = sheet.requireView().findViewById(R.id.webView);
        // The expected address is a fixed literal rather than one built from server.url(). The
        // shadow WebView only records it, so the comparison is made against that recorded URL.
        assertEquals("https://dev.portal.example/template/charge_in_progress", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
