/*
 * Checks that the payments tab's history button lists a payment stored for USER on the fake
 * server, and that tapping it opens the detailed view.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.uivm.paymenthistory.PaymentHistoryFragment;
import ru.telralor.uivm.paymenthistory2.PaymentHistoryDetailedFragment;

/** Payment history from the payments tab's history button. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends PayAppTest {

    @Test
    public void historyButtonListsThePaymentsTheServerHoldsAndOneOpensInDetail() {
        JsonObject paid = JsonParser.parseString("{\"id\":\"h1\",\"title\":\"ЕПД за январь\",\"type_\":\"epd\","
                + "\"type_name\":\"Квартира\",\"status_paid\":\"paid\",\"files\":[],\"payments\":[{\"value\":\"900\"}]}").getAsJsonObject();
        paid.addProperty("user_id", USER);
        // time_updated is stored as fractional seconds and payment_date as whole seconds, both
        // taken from the current time.
        paid.addProperty("time_updated", System.currentTimeMillis() / 1000.0);
        paid.addProperty("payment_date", System.currentTimeMillis() / 1000);
        server.store().add("payment_history", paid);
        charge("{\"id\":\"c-h\",\"type_\":\"epd\",\"title\":\"ЕПД за февраль\",\"files\":[],\"payments\":[{\"value\":\"10\"}]}");
        openPaymentsTab();
        await(() -> shows("История платежей"));

        tap("История платежей");
        await(() -> top() instanceof PaymentHistoryFragment && shows("ЕПД за январь"));

        // The same title is expected on the detailed screen too, so the wait also checks the
        // fragment type to tell the two screens apart.
        tap("ЕПД за январь");
        await(() -> top() instanceof PaymentHistoryDetailedFragment && shows("ЕПД за январь"));
    }
}
