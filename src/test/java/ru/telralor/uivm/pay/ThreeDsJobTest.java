/*
 * Runs one card payment through the classic 3-D Secure challenge against the local server, then
 * checks the status the app polls afterwards. PostingWebView replaces Robolectric's WebView
 * behaviour and only records what the app posts. post() stands in for a browser's form submit,
 * returning either the page body or a redirect target. The test posts the app's request to the ACS
 * page, sends its MD and PaRes form to the term URL, and reports the action and the redirect to
 * the WebViewClient in that order. Afterwards the server's logs show the status poll and that the
 * term request carried the order's id as MD.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.EditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.pay.card.PayWithCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.process.PayProcessFragment;
import ru.telralor.uivm.pay.receipt.PayReceiptData;
import ru.telralor.uivm.pay.success.PaySuccessFragment;

/** A card enrolled in 3-D Secure: the ACS challenge in the WebView, then the polled status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThreeDsJobTest.PostingWebView.class)
public class ThreeDsJobTest extends PayAppTest {

    /** Robolectric's WebView loads nothing: this one keeps what the app posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Null until the app calls postUrl; the tests read both fields straight after waiting for
         * the screen that posts.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Does not call the stock implementation, so nothing loads and the WebViewClient gets no
         * callbacks unless a test calls them.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /** What a browser does with a form post; the answer's body, or its redirect as "Location: ...". */
    static String post(String url, byte[] form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The redirect must not be followed, because its target is the URL the test hands to the
        // WebViewClient.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        // Only a 302 counts as a redirect. Any other code has its body read, and for error codes
        // getInputStream throws, which fails the test.
        if (connection.getResponseCode() == 302) return "Location: " + connection.getHeaderField("Location");
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void anEnrolledCardPassesTheChallengeAndThePolledStatusShowsUnpaid() throws Exception {
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        charge("{\"id\":\"c-3ds\",\"type_\":\"epd\",\"title\":\"ЕПД за май\",\"files\":[],"
                + "\"payments\":[{\"value\":\"900\",\"payment_info\":{\"payment_title\":\"ЕПД\",\"payment_sum\":900,\"payment_params\":\"acc=3\",\"srv_code\":\"epd\"}}]}");
        openPaymentsTab();
        await(() -> shows("ЕПД за май"));
        activity.findViewById(R.id.cb_charge_select).performClick();
        await(() -> shows("1 начисление"));
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> top() instanceof PayCheckoutFragment && shows("ЕПД за май"));
        activity.findViewById(R.id.button_pay).performClick();
        await(() -> top() instanceof PayWithCardFragment && top().isResumed());
        ((EditText) activity.findViewById(R.id.txt_card_number)).setText("4000000000003063");
        ((EditText) activity.findViewById(R.id.txt_expired)).setText("1230");
        ((EditText) activity.findViewById(R.id.txt_cvc)).setText("123");
        await(() -> activity.findViewById(R.id.payButton).isEnabled());
        activity.findViewById(R.id.payButton).performClick();

        await(() -> top() instanceof PayProcessFragment && top().isResumed());
        WebView web = activity.findViewById(R.id.webView);
        PostingWebView browser = Shadow.extract(web);
        String acsPage = post(browser.postedUrl, browser.postedData);
        // Expects the action, then MD, then PaRes on one line, since "." here does not cross line
        // breaks.
        Matcher form = Pattern.compile("action=\"([^\"]*)\".*name=\"MD\" value=\"([^\"]*)\".*name=\"PaRes\" value=\"([^\"]*)\"").matcher(acsPage);
        assertTrue(acsPage, form.find());
        // MD goes back unencoded and PaRes URL-encoded, and the server's answer is expected to be
        // a 302.
        String answer = post(form.group(1), ("MD=" + form.group(2) + "&PaRes=" + java.net.URLEncoder.encode(form.group(3), "UTF-8")).getBytes());
        // The form's action is reported first, then the redirect, in the order a browser would
        // start the two pages.
        browser.getWebViewClient().onPageStarted(web, form.group(1), null);
        browser.getWebViewClient().onPageStarted(web, answer.substring("Location: ".length()), null);

        await(() -> top() instanceof PaySuccessFragment && shows(activity.getString(R.string.transaction_failed)));
        // The app must have asked the payment service for the history status after the challenge.
        assertTrue(server.store().list("payment_log").stream().anyMatch(e -> e.get("request_endpoint").getAsString().endsWith("/emp/history/status")));
        String term = server.store().list("gateway_log").stream().filter(e -> e.get("path").getAsString().equals("/emp/payment/term"))
                .findFirst().get().get("body").getAsString();
        String order = server.store().list("gateway_orders").get(0).get("mdOrder").getAsString();
        // The term request's first parameter must be MD equal to the gateway order's mdOrder, so
        // the id came back from the ACS page unchanged.
        assertEquals("MD=" + order, term.substring(0, term.indexOf('&')));
    }
}
