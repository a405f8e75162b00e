/*
 * Walks one card payment through 3-D Secure 2 from the charge list to the result screen, using the
 * local server as the bank side. The Browser shadow answers the card screen's browser-info scripts
 * and records the hidden WebView that posts the 3-DS method data. submit() then acts as the
 * browser: it posts what the app posted, fills in the returned form and posts that too. The test
 * hands the resulting URLs to each WebView's client as page starts. Finally it checks that the
 * gateway order stored the method completion flag and the reported language.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.pay.card.PayWithCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.process.PayProcessFragment;
import ru.telralor.uivm.pay.receipt.PayReceiptData;
import ru.telralor.uivm.pay.success.PaySuccessFragment;

/** A card enrolled in 3-D Secure 2: browser info, the 3-DS method, the CReq challenge, the polled status. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThreeDs2JobTest.Browser.class)
public class ThreeDs2JobTest extends PayAppTest {

    /** Also answers the scripts the card screen asks its hidden WebView, and keeps the last one that posted. */
    @Implements(WebView.class)
    public static class Browser extends ThreeDsJobTest.PostingWebView {
        /**
         * Static so the test thread can reach the WebView a shadow instance recorded; it outlives
         * a single test, which is why the test resets it first.
         */
        static WebView last;
        /**
         * The WebView this shadow backs, filled in by Robolectric, so postUrl can record which
         * view posted.
         */
        @RealObject WebView real;

        /**
         * Calls back at once with a JSON-encoded result, as evaluateJavascript reports values:
         * strings come quoted, numbers bare.
         */
        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Looks up the script text exactly; any script not in the map, whatever it asks, gets
            // "24".
            callback.onReceiveValue(Map.of("navigator.language", "\"ru-RU\"", "navigator.userAgent", "\"Mozilla/5.0\"",
                    "new Date().getTimezoneOffset()", "-180").getOrDefault(script, "24"));
        }

        @Override
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Keeps PostingWebView's record of the URL and bytes, which the test reads later
            // through Shadow.extract.
            super.postUrl(url, postData);
            last = real;
        }
    }

    /** Posts the form the page holds (action and one hidden field) as its script or button would. */
    private static String submit(String page, String field) throws Exception {
        // Without DOTALL the action attribute and the named field must sit on one line of the
        // page, with the action first.
        Matcher form = Pattern.compile("action=\"([^\"]*)\".*name=\"" + field + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(page, form.find());
        // Returns the action URL, a newline, then post()'s answer; callers split at the first
        // newline to get the URL the WebView would start loading.
        return form.group(1) + "\n" + ThreeDsJobTest.post(form.group(1), (field + "=" + URLEncoder.encode(form.group(2), "UTF-8")).getBytes());
    }

    @Test
    public void aCardEnrolledIn3ds2RunsTheMethodPassesTheChallengeAndThePolledStatusShowsUnpaid() throws Exception {
        // Clears the WebView left over from any earlier test, so the await below sees only this
        // run's post.
        Browser.last = null;
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        charge("{\"id\":\"c-3ds2\",\"type_\":\"epd\",\"title\":\"ЕПД за июнь\",\"files\":[],"
                + "\"payments\":[{\"value\":\"700\",\"payment_info\":{\"payment_title\":\"ЕПД\",\"payment_sum\":700,\"payment_params\":\"acc=4\",\"srv_code\":\"epd\"}}]}");
        openPaymentsTab();
        await(() -> shows("ЕПД за июнь"));
        activity.findViewById(R.id.cb_charge_select).performClick();
        await(() -> shows("1 начисление"));
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> top() instanceof PayCheckoutFragment && shows("ЕПД за июнь"));
        activity.findViewById(R.id.button_pay).performClick();
        await(() -> top() instanceof PayWithCardFragment && top().isResumed());
        ((EditText) activity.findViewById(R.id.txt_card_number)).setText("4000010000000001");
        ((EditText) activity.findViewById(R.id.txt_expired)).setText("1230");
        ((EditText) activity.findViewById(R.id.txt_cvc)).setText("123");
        await(() -> activity.findViewById(R.id.payButton).isEnabled());
        activity.findViewById(R.id.payButton).performClick();

        // The hidden WebView posts the 3-DS method data; the method page posts it back.
        await(() -> Browser.last != null);
        // The shadow's postedUrl and postedData are what the hidden WebView sent for the 3-DS
        // method.
        ThreeDsJobTest.PostingWebView method = Shadow.extract(Browser.last);
        String postBack = submit(ThreeDsJobTest.post(method.postedUrl, method.postedData), "threeDSMethodData");
        // Reporting the method form's action as a started page is how the app learns the method
        // step finished.
        method.getWebViewClient().onPageStarted(Browser.last, postBack.substring(0, postBack.indexOf('\n')), null);

        await(() -> top() instanceof PayProcessFragment && top().isResumed());
        WebView web = activity.findViewById(R.id.webView);
        ThreeDsJobTest.PostingWebView challenge = Shadow.extract(web);
        // The process screen's WebView posted the challenge request; posting it and then the cres
        // form plays the user's pass.
        String answer = submit(ThreeDsJobTest.post(challenge.postedUrl, challenge.postedData), "cres");
        // Skips the action line and the "Location: " prefix (10 characters) to get the redirect
        // target, which the client takes as the return to the app.
        challenge.getWebViewClient().onPageStarted(web, answer.substring(answer.indexOf("Location: ") + 10), null);

        await(() -> top() instanceof PaySuccessFragment && shows(activity.getString(R.string.transaction_failed)));
        // The first stored gateway order is the one this payment created; "Y" and "ru-RU" come
        // from the method step and the Browser script answers.
        JsonObject order = server.store().list("gateway_orders").get(0);
        assertEquals("Y", order.get("threeDSCompInd").getAsString());
        assertEquals("ru-RU", order.getAsJsonObject("browser").get("browserLanguage").getAsString());
    }
}
