package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.pay.card.PayWithCardFragment;
import ru.telralor.uivm.pay.checkout.PayCheckoutFragment;
import ru.telralor.uivm.pay.receipt.PayReceiptData;
import ru.telralor.uivm.pay.receipt.ReceiptFragment;

/** Selected charges to checkout: the payer's receipt data, registration on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends PayAppTest {

    private void selectChargeAndPay() {
        charge("{\"id\":\"c-pay\",\"type_\":\"epd\",\"title\":\"ЕПД за март\",\"files\":[],"
                + "\"payments\":[{\"value\":\"1200\",\"payment_info\":{\"payment_title\":\"ЕПД\",\"payment_sum\":1200,\"payment_params\":\"acc=1\",\"srv_code\":\"epd\"}}]}");
        openPaymentsTab();
        await(() -> shows("ЕПД за март"));
        activity.findViewById(R.id.cb_charge_select).performClick();
        await(() -> shows("1 начисление"));
        activity.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void checkoutAsksForReceiptDataAndSavesIt() {
        selectChargeAndPay();
        await(() -> top() instanceof ReceiptFragment && top().isResumed());

        ((EditText) activity.findViewById(R.id.et_email)).setText("payer@example.org");
        ((EditText) activity.findViewById(R.id.et_last_name)).setText("Иванов");
        ((EditText) activity.findViewById(R.id.et_first_name)).setText("Иван");
        ((EditText) activity.findViewById(R.id.et_patronymic_name)).setText("Иванович");
        activity.findViewById(R.id.btn_save).performClick();

        await(() -> top() instanceof PayCheckoutFragment);
        PayReceiptData saved = MosruApp.appComponent.sessionInteractor().getPayReceiptData();
        assertEquals("payer@example.org", saved.getEmail());
        assertEquals("Иванович", saved.getPatronymicName());
    }

    @Test
    public void payRegistersThePaymentOnTheServer() {
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        selectChargeAndPay();
        await(() -> top() instanceof PayCheckoutFragment && shows("ЕПД за март"));

        activity.findViewById(R.id.button_pay).performClick();
        await(() -> !server.store().list("payment_requests").isEmpty());
        JsonObject registered = server.store().list("payment_requests").get(0);
        assertEquals(1200.0, registered.get("amount").getAsDouble(), 0.001);
        await(() -> top() instanceof PayWithCardFragment);
    }
}
