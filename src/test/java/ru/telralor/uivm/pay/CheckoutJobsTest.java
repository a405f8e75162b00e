/*
 * Robolectric tests of paying for selected charges, covering the receipt form, checkout,
 * commission page, card form, card scanning, saved cards, and a chat payment opened straight in
 * PayActivity. The private helpers build on each other: selectChargeAndPay seeds one 1200 charge,
 * selects it and presses pay; toTheCheckout saves receipt data first and waits on the checkout;
 * toTheCardForm then presses pay again and waits on the card form. Assertions read both the screen
 * and the fake server's store, whose collections hold payment registrations, gateway requests,
 * portal logs and bank cards.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.pay.card.PayWithCardFragment;
import ru.telralor.uivm.pay.card2.PaySelectCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.receipt.PayReceiptData;
import ru.telralor.uivm.pay.receipt.ReceiptFragment;
import ru.telralor.uivm.webview.WebViewSheet;

/** Selected charges to checkout: the payer's receipt data, the commission hint's page, registration on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends PayAppTest {

    /**
     * Seeds a single charge whose payment_info carries sum 1200, params acc=1 and service code
     * epd, ticks its box, waits for the one-charge count and presses pay. Where pay leads depends
     * on whether receipt data was saved beforehand.
     */
    private void selectChargeAndPay() {
        charge("{\"id\":\"c-pay\",\"type_\":\"epd\",\"title\":\"ЕПД за март\",\"files\":[],"
                + "\"payments\":[{\"value\":\"1200\",\"payment_info\":{\"payment_title\":\"ЕПД\",\"payment_sum\":1200,\"payment_params\":\"acc=1\",\"srv_code\":\"epd\"}}]}");
        openPaymentsTab();
        await(() -> shows("ЕПД за март"));
        // Only one charge is listed, so the first cb_charge_select found is that charge's box.
        activity.findViewById(R.id.cb_charge_select).performClick();
        await(() -> shows("1 начисление"));
        activity.findViewById(R.id.btn_pay).performClick();
    }

    /** With the payer's receipt data saved, the selected charge on the checkout. */
    private void toTheCheckout() {
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        selectChargeAndPay();
        await(() -> top() instanceof PayCheckoutFragment && shows("ЕПД за март"));
    }

    /** The checkout's charge checked out to the card form. */
    private void toTheCardForm() {
        toTheCheckout();
        activity.findViewById(R.id.button_pay).performClick();
        // Waiting for isResumed as well as the type keeps callers from touching the card form's
        // fields before the fragment is resumed.
        await(() -> top() instanceof PayWithCardFragment && top().isResumed());
    }

    @Test
    public void checkoutAsksForReceiptDataAndSavesIt() {
        // No receipt data is saved in this test, so pay is expected to lead to the receipt form
        // rather than the checkout.
        selectChargeAndPay();
        await(() -> top() instanceof ReceiptFragment && top().isResumed());

        ((EditText) activity.findViewById(R.id.et_email)).setText("payer@example.org");
        ((EditText) activity.findViewById(R.id.et_last_name)).setText("Иванов");
        ((EditText) activity.findViewById(R.id.et_first_name)).setText("Иван");
        ((EditText) activity.findViewById(R.id.et_patronymic_name)).setText("Иванович");
        activity.findViewById(R.id.btn_save).performClick();

        await(() -> top() instanceof PayCheckoutFragment);
        // The data is read back through the same session interactor that toTheCheckout writes to.
        PayReceiptData saved = MosruApp.appComponent.sessionInteractor().getPayReceiptData();
        assertEquals("payer@example.org", saved.getEmail());
        assertEquals("Иванович", saved.getPatronymicName());
    }

    @Test
    public void payRegistersThePaymentOnTheServer() {
        toTheCheckout();
        activity.findViewById(R.id.button_pay).performClick();
        // Pressing pay on the checkout is expected to register the payment first; the stored
        // request carries the charge's payment_sum, 1200.
        await(() -> !server.store().list("payment_requests").isEmpty());
        JsonObject registered = server.store().list("payment_requests").get(0);
        assertEquals(1200.0, registered.get("amount").getAsDouble(), 0.001);
        await(() -> top() instanceof PayWithCardFragment);
    }

    @Test
    public void theCommissionHintOpensTheCommissionPage() throws Exception {
        toTheCheckout();
        activity.findViewById(R.id.item_commission).performClick();
        await(() -> top().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebViewSheet && f.isResumed()));
        // get(0) takes the first child fragment as the sheet that the wait above found among the
        // children.
        WebView page = top().getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.webView);
        assertEquals(server.url() + "/template/commission_info", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView only records the URL it was given, so the page is fetched directly
        // from the fake server to check that it answers 200 and holds the heading.
        HttpURLConnection served = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Комиссия</h1>"));
    }

    @Test
    public void cardPaymentReachesTheGatewayAndShowsItsDecline() {
        toTheCardForm();

        ((EditText) activity.findViewById(R.id.txt_card_number)).setText("4242424242424242");
        ((EditText) activity.findViewById(R.id.txt_expired)).setText("1230");
        ((EditText) activity.findViewById(R.id.txt_cvc)).setText("123");
        // Filling all three fields is expected to enable the pay button; waiting on it avoids
        // clicking while it is still disabled.
        await(() -> activity.findViewById(R.id.payButton).isEnabled());
        activity.findViewById(R.id.payButton).performClick();

        await(() -> dialogShows(activity.getString(R.string.default_error_message)));
        // The gateway log is searched for the request whose path ends in /payment/do. get() throws
        // if none was sent, which fails the test.
        JsonObject sent = server.store().list("gateway_log").stream()
                .filter(e -> e.get("path").getAsString().endsWith("/payment/do")).findFirst().get();
        assertTrue(sent.get("body").getAsString().contains("4242424242424242"));
        // Each step of the payment is logged to the portal.
        assertTrue(server.store().list("payment_log").stream().anyMatch(e -> e.get("request_endpoint").getAsString().endsWith("/emp/payment/do")));
        // Dismissing the error dialog is expected to leave the card form.
        tapInDialog(activity.getString(android.R.string.ok));
        await(() -> !(top() instanceof PayWithCardFragment));
    }

    @Test
    public void aScannedCardFillsTheCardFieldsAfterTheCameraIsAllowed() {
        toTheCardForm();

        activity.findViewById(R.id.btn_scan).performClick();
        // The scan button first asks for the camera. Robolectric only records the request, so the
        // test grants it and hands the result to the activity itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the grant, the next started activity is the card.io scanner. Its result is fed
        // back with a CreditCard for month 12 and year 2030, with no cvv or postal code.
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4242424242424242", 12, 2030, null, null, "IVAN IVANOV"));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        await(() -> ((EditText) activity.findViewById(R.id.txt_expired)).getText().length() > 0);
        assertEquals("4242424242424242", ((EditText) activity.findViewById(R.id.txt_card_number)).getText().toString());
        // Month 12 and year 2030 appear in the expiry field as 1230: the month first, then the
        // last two digits of the year.
        assertEquals("1230", ((EditText) activity.findViewById(R.id.txt_expired)).getText().toString());
    }

    @Test
    public void aChatPaymentIsCheckedOutInPayActivityAndStaysUnpaid() {
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        // What the chat's payment button hands to PayActivity (ChatActionsActivity.openPayment).
        app.consultation.form.PaymentData2 pm = new com.google.gson.Gson().fromJson("{\"payment_subject_title\":\"Госпошлина за паспорт\","
                + "\"payment_subject_short_title\":\"Пошлина\",\"payment_sum\":1500.0,\"payment_params\":\"uin=1881\"}",
                app.consultation.form.PaymentData2.class);
        // Both objects carry the same title, sum 1500 and params uin=1881. They are wrapped with
        // id 1 into a single-entry PayCheckoutData titled Чат and passed under the
        // argPayCheckoutData extra.
        ru.telralor.ext.ui.fragment.payments.model.Payment service = new ru.telralor.ext.ui.fragment.payments.model.Payment("1500 ₽", null,
                "Пошлина", new ru.telralor.ext.ui.fragment.payments.model.PaymentInfo("Госпошлина за паспорт", "uin=1881", 1500.0, null, null),
                "Госпошлина за паспорт", null);
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.Intent intent = new android.content.Intent(context, ru.telralor.uivm.pay.PayActivity.class).putExtra("argPayCheckoutData",
                new PayCheckoutData(java.util.Collections.singletonList(new PaymentData2("1", service, pm, null)), "Чат"));
        // PayActivity is built and set up apart from the test's usual activity, so its views are
        // searched from its own decor view.
        org.robolectric.android.controller.ActivityController<ru.telralor.uivm.pay.PayActivity> pay =
                org.robolectric.Robolectric.buildActivity(ru.telralor.uivm.pay.PayActivity.class, intent).setup();
        try {
            View root = pay.get().getWindow().getDecorView();
            await(() -> texts(root).contains("Госпошлина за паспорт"));
            root.findViewById(R.id.button_pay).performClick();
            await(() -> !server.store().list("payment_requests").isEmpty()
                    && pay.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PayWithCardFragment);
            // The registered request is expected to carry the chat payment's params unchanged.
            assertEquals("uin=1881", server.store().list("payment_requests").get(0).get("params").getAsString());
            assertFalse(app.download.SessionStore.Companion.isEnabled());
        } finally {
            // The finally block tears the extra activity down whether or not the assertions pass.
            pay.pause().stop().destroy();
        }
    }

    /**
     * Stores a bank card for USER under the given token. The masked number keeps the token's last
     * four characters, so a token ending 1111 gives 424242******1111. A token shorter than four
     * characters would throw.
     */
    private static void savedCard(String token, String title) {
        JsonObject card = new JsonObject();
        card.addProperty("user_id", USER);
        card.addProperty("token", token);
        card.addProperty("maskedPan", "424242******" + token.substring(token.length() - 4));
        card.addProperty("cardTitle", title);
        server.store().add("bank_cards", card);
    }

    @Test
    public void savedCardsAreRenamedDeletedAndChosenToPay() {
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        // The two cards have different titles, so each step can be checked by text.
        savedCard("00000000-0000-0000-0000-000000001111", "Зарплатная");
        savedCard("00000000-0000-0000-0000-000000002222", "Старая");
        selectChargeAndPay();
        await(() -> top() instanceof PayCheckoutFragment && shows("ЕПД за март"));
        activity.findViewById(R.id.button_pay).performClick();
        await(() -> top() instanceof PaySelectCardFragment && shows("Зарплатная") && shows("Старая"));

        // findViewById returns the first card's menu button, and the store check below confirms
        // the rename lands on the card with token …1111.
        activity.findViewById(R.id.cardMenuButton).performClick();
        await(() -> dialogShows("Переименовать"));
        tapInDialog("Переименовать");
        await(() -> dialogView(R.id.lbl_card_name) != null);
        ((EditText) dialogView(R.id.lbl_card_name)).setText("Основная");
        tapInDialog(activity.getString(R.string.save));
        await(() -> shows("Основная"));
        // The new title is checked in the store by token, which shows it reached the server and
        // not just the list.
        assertEquals("Основная", server.store().find("bank_cards", "token", "00000000-0000-0000-0000-000000001111").get("cardTitle").getAsString());

        java.util.List<View> menus = new java.util.ArrayList<>();
        // collect gathers every card's menu button in layout order, and index 1 is the second
        // card, Старая.
        collect(top().requireView(), R.id.cardMenuButton, menus);
        menus.get(1).performClick();
        await(() -> dialogShows("Удалить"));
        tapInDialog("Удалить");
        await(() -> !shows("Старая"));
        // Deleting removes the card from the store, so a lookup by its token gives null.
        assertEquals(null, server.store().find("bank_cards", "token", "00000000-0000-0000-0000-000000002222"));

        tap("Основная");
        await(() -> top() instanceof PayWithCardFragment && top().isResumed());
        // Paying with the saved card is expected to lock the card number while leaving the CVC
        // field editable.
        await(() -> !activity.findViewById(R.id.txt_card_number).isEnabled() && activity.findViewById(R.id.txt_cvc).isEnabled());
    }

    /**
     * The same depth-first walk as in the charge tests, collecting every view with the given id in
     * child order.
     */
    private static void collect(View view, int id, java.util.List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, out);
        }
    }
}
