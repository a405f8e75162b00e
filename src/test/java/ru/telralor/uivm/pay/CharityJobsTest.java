/*
 * Robolectric tests of the charity section reached from the payments tab, run on a tall h1600dp
 * screen. Each test seeds charity categories and programs into the fake server's store, opens the
 * tab and navigates by tapping, checking which fragment is on top and which texts show. The
 * donation test goes from a program, through the amount dialog, to Google Pay and ends on the
 * result screen.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.charity.CharityFragment;
import ru.telralor.uivm.charity.view.CharityProgramFragment;
import ru.telralor.uivm.pay.receipt.PayReceiptData;
import ru.telralor.uivm.pay.success.PaySuccessFragment;

/** Charity from the payments tab: categories, programs, a program, a donation by Google Pay. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class CharityJobsTest extends PayAppTest {

    @Test
    public void aDonationByGooglePayEndsUnpaidOnTheResultScreen() {
        // Saving the payer's receipt data first, as the checkout tests do, keeps the receipt form
        // out of this flow.
        MosruApp.appComponent.sessionInteractor().savePayReceiptData(
                new PayReceiptData("payer@example.org", "Иван", "Иванов", "Иванович"));
        server.store().add("charity_categories", JsonParser.parseString("{\"name\":\"Детям\",\"code\":\"kids\"}").getAsJsonObject());
        // The program's payment_info sets a minimum of 10, a maximum of 10000 and two suggested
        // amounts, 100 and 300, which the amount dialog is expected to offer.
        server.store().add("charity_programs", JsonParser.parseString("{\"client_id\":\"fund-1\",\"service_name\":\"Помощь детям\","
                + "\"service_code\":\"kids-1\",\"fund_name\":\"Фонд Добро\",\"service_description\":\"Лечение и реабилитация\","
                + "\"category\":{\"name\":\"Детям\",\"code\":\"kids\"},\"payment_info\":{\"payment_title\":\"Пожертвование\","
                + "\"payment_params\":\"fund=1\",\"srv_code\":\"charity\",\"minimum\":10,\"maximum\":10000,"
                + "\"suggested_amounts\":[100,300]}}").getAsJsonObject());
        server.store().add("charge_categories", JsonParser.parseString("{\"id\":\"all\",\"title\":\"Все\",\"types\":[\"epd\"]}").getAsJsonObject());
        charge("{\"id\":\"c-ch\",\"type_\":\"epd\",\"title\":\"ЕПД за май\",\"files\":[],\"payments\":[{\"value\":\"10\"}]}");
        openPaymentsTab();
        await(() -> shows("Детям"));

        tap("Детям");
        await(() -> top() instanceof CharityFragment && shows("Помощь детям"));
        tap("Фонд Добро");
        await(() -> top() instanceof CharityProgramFragment && shows("Лечение и реабилитация"));

        activity.findViewById(R.id.donate_button).performClick();
        await(() -> dialogView(R.id.et_input) != null);
        ((EditText) dialogView(R.id.et_input)).setText("5");
        dialogView(R.id.continueButton).performClick();
        ShadowLooperIdle();
        assertTrue(dialogShows(activity.getString(R.string.charity_help_min_sum_d, 10)));

        // Picking the 300 suggestion replaces the rejected amount before the test continues again.
        tapInDialog("300 ₽");
        dialogView(R.id.continueButton).performClick();
        ShadowLooperIdle();
        dialogView(R.id.paymentGplayButton).performClick();

        // The Google Pay attempt is expected to end on the success screen showing the failure
        // text, with nothing stored under payment_success.
        await(() -> top() instanceof PaySuccessFragment && shows(activity.getString(R.string.transaction_failed)));
        assertTrue(server.store().list("payment_success").isEmpty());
    }

    @Test
    public void theTappedCategoryShowsOnlyItsPrograms() {
        // Two categories, each with one program, let the test check that the program list follows
        // the tapped category in both directions.
        for (String json : new String[] {"{\"name\":\"Детям\",\"code\":\"kids\"}", "{\"name\":\"Животным\",\"code\":\"pets\"}"}) {
            server.store().add("charity_categories", JsonParser.parseString(json).getAsJsonObject());
        }
        for (String json : new String[] {"{\"client_id\":\"f1\",\"service_name\":\"Помощь детям\",\"category\":{\"name\":\"Детям\",\"code\":\"kids\"}}",
                "{\"client_id\":\"f2\",\"service_name\":\"Приют для собак\",\"category\":{\"name\":\"Животным\",\"code\":\"pets\"}}"}) {
            server.store().add("charity_programs", JsonParser.parseString(json).getAsJsonObject());
        }
        server.store().add("charge_categories", JsonParser.parseString("{\"id\":\"all\",\"title\":\"Все\",\"types\":[\"epd\"]}").getAsJsonObject());
        openPaymentsTab();
        await(() -> shows("Животным"));

        tap("Животным");
        await(() -> top() instanceof CharityFragment && shows("Приют для собак"));
        assertFalse(shows("Помощь детям"));
        tap("Детям");
        // Tapping the other category inside the charity screen swaps its programs without leaving
        // that screen.
        await(() -> shows("Помощь детям") && !shows("Приют для собак"));
    }

    @Test
    public void categoriesThatArriveOnARefreshReplaceTheHelpButton() throws Exception {
        server.store().add("charge_categories", JsonParser.parseString("{\"id\":\"all\",\"title\":\"Все\",\"types\":[\"epd\"]}").getAsJsonObject());
        openPaymentsTab();
        // With no charity categories stored, the tab is expected to show the help button instead.
        await(() -> shows(activity.getString(R.string.charity_help_button)));

        server.store().add("charity_categories", JsonParser.parseString("{\"name\":\"Детям\",\"code\":\"kids\"}").getAsJsonObject());
        // The loop climbs from the help button to its nearest SwipeRefreshLayout ancestor, and it
        // relies on one existing above btn_help.
        View refresh = activity.findViewById(R.id.btn_help);
        while (!(refresh instanceof SwipeRefreshLayout)) refresh = (View) refresh.getParent();
        pullToRefresh((SwipeRefreshLayout) refresh);
        await(() -> shows("Детям"));
    }

    /**
     * Runs the tasks already due on the main looper without advancing the clock, so the dialog's
     * response to a click is in place before it is checked.
     */
    private static void ShadowLooperIdle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
