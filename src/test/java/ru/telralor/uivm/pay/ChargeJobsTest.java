/*
 * End-to-end Robolectric tests of the charges part of the payments tab, built on helpers inherited
 * from PayAppTest. Each test seeds the fake server's store, mostly through charge(...) with one
 * charge as JSON, then opens the tab or launches a deep link, waits with await(...) for the
 * expected text and asserts on what is and isn't shown. One test binds a game row holder directly
 * and reads its alpha after each kind of round. Another walks the list's view tree to reach every
 * selection checkbox.
 */
package ru.telralor.uivm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.uivm.charge.ChargeDetailsFragment;

/** Charges: the payments tab lists them by category, a charge's details and documents. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest extends PayAppTest {

    @Test
    public void paymentsTabListsTheUsersUnpaidCharges() {
        // The first charge has no is_paid field and the second sets it to true; only the first is
        // expected in the list.
        charge("{\"id\":\"c-flat\",\"type_\":\"epd\",\"title\":\"ЕПД за ноябрь\",\"type_name\":\"Квартира\","
                + "\"files\":[],\"payments\":[{\"value\":\"1500.50\",\"description\":\"Долг\"}]}");
        charge("{\"id\":\"c-paid\",\"type_\":\"epd\",\"title\":\"ЕПД за октябрь\",\"is_paid\":true,"
                + "\"files\":[],\"payments\":[{\"value\":\"10\"}]}");
        openPaymentsTab();

        // Waiting for the unpaid charge first means the list has loaded, so the negative check on
        // the paid one cannot pass just because nothing has rendered yet.
        await(() -> shows("ЕПД за ноябрь"));
        assertFalse(shows("ЕПД за октябрь"));
    }

    @Test
    public void categoryChipFiltersTheCharges() {
        // The two categories map to different types, epd and fine, so each seeded charge matches
        // exactly one chip.
        for (String c : new String[] {"{\"id\":\"flat\",\"title\":\"Квартира\",\"types\":[\"epd\"]}",
                "{\"id\":\"car\",\"title\":\"Штрафы\",\"types\":[\"fine\"]}"}) {
            server.store().add("charge_categories", JsonParser.parseString(c).getAsJsonObject());
        }
        charge("{\"id\":\"c-epd\",\"type_\":\"epd\",\"title\":\"ЕПД за май\",\"files\":[],\"payments\":[{\"value\":\"100\"}]}");
        charge("{\"id\":\"c-fine\",\"type_\":\"fine\",\"title\":\"Штраф за парковку\",\"files\":[],\"payments\":[{\"value\":\"500\"}]}");
        openPaymentsTab();
        // With no chip tapped, only the epd charge is expected, which ties the initial view to the
        // first category, Квартира.
        await(() -> shows("ЕПД за май"));
        assertFalse(shows("Штраф за парковку"));

        // Switching to the Штрафы chip must both bring in the fine and drop the epd charge.
        tap("Штрафы");
        await(() -> shows("Штраф за парковку"));
        assertFalse(shows("ЕПД за май"));
    }

    @Test
    public void deepLinkOpensChargeDetailsWithItsItems() {
        charge("{\"id\":\"c-det\",\"type_\":\"fine\",\"title\":\"Штраф ГИБДД\",\"type_name\":\"Штрафы\","
                + "\"files\":[],\"payments\":[{\"value\":\"750\"}],"
                + "\"details\":{\"elements\":[{\"title\":\"Статья\",\"description\":\"12.9 ч.2\"}]}}");
        // The deep link carries the same type and id as the seeded charge: chargeType=fine and
        // chargeId=c-det.
        launch("mos.mobile://charges/detail?chargeType=fine&chargeId=c-det");

        await(() -> shows("12.9 ч.2"));
        assertTrue(top() instanceof ChargeDetailsFragment);
        assertTrue(shows("Статья"));
        // The pay button's label is expected to be built from the charge's single payment value,
        // 750, followed by the rouble sign.
        assertTrue(shows("Оплатить 750 ₽"));
    }

    /**
     * The h800dp qualifier runs this test on an 800dp-tall screen, giving the details screen room
     * for both file rows.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h800dp")
    public void aChargesInvoiceIsDownloadedFromTheLinkTheServerGives() {
        // The May file's link carries the full query. The April link below carries only paycode
        // and month, and tapping it is expected to end in the row's error text.
        String url = server.url() + "/payment/charges/invoice?paycode=7701&month=05&year=2026&epd_type=1";
        charge("{\"id\":\"c-inv\",\"type_\":\"epd\",\"title\":\"ЕПД за май\",\"type_name\":\"Квартира\","
                + "\"files\":[{\"title\":\"Квитанция за май\",\"type\":\"bill\",\"url\":\"" + url + "\"},"
                + "{\"title\":\"Квитанция за апрель\",\"type\":\"bill\",\"url\":\"" + server.url() + "/payment/charges/invoice?paycode=7701&month=04\"}],"
                + "\"payments\":[{\"value\":\"320\"}],\"details\":{\"elements\":[{\"title\":\"Лицевой счёт\",\"description\":\"7701\"}]}}");
        launch("mos.mobile://charges/detail?chargeType=epd&chargeId=c-inv");
        await(() -> shows("Квитанция за май"));

        tap("Квитанция за май");
        android.app.DownloadManager downloads = (android.app.DownloadManager) activity.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager shadow = org.robolectric.Shadows.shadowOf(downloads);
        await(() -> shadow.getRequestCount() == 1);
        // The download request's URI differs from the file's url only in the path. For example,
        // …/invoice?paycode=7701&month=05… becomes …/invoice.pdf?paycode=7701&month=05…, with the
        // query string kept.
        assertEquals(server.url() + "/payment/charges/invoice.pdf?paycode=7701&month=05&year=2026&epd_type=1",
                org.robolectric.Shadows.shadowOf(shadow.getRequest(0) != null ? shadow.getRequest(0) : shadow.getRequest(1)).getUri().toString());

        // A link the server refuses (no such document): the row says so.
        assertFalse(shows(activity.getString(R.string.invoice_error)));
        // Because no error showed before this tap, the error awaited next comes from the April
        // link and not from the earlier May download.
        tap("Квитанция за апрель");
        await(() -> shows(activity.getString(R.string.invoice_error)));
    }

    @Test
    public void aCategoryWithoutChargesHintsAtTheDocumentsAndOneIsAddedFromIt() {
        // A category with no matching charge, plus a charge_hints entry keyed by its id car, is
        // expected to make the tab show the hint's title.
        server.store().add("charge_categories", JsonParser.parseString("{\"id\":\"car\",\"title\":\"Штрафы\",\"types\":[\"fine\"]}").getAsJsonObject());
        server.store().add("charge_hints", JsonParser.parseString("{\"category_id\":\"car\",\"title\":\"Штрафов не видно\","
                + "\"description\":\"Добавьте СТС, чтобы видеть штрафы\",\"documents_to_add\":[{\"title\":\"Свидетельство о регистрации ТС\","
                + "\"type\":\"group\",\"prefix\":\"sts\"}]}").getAsJsonObject());
        openPaymentsTab();
        await(() -> shows("Штрафов не видно"));

        tap(activity.getString(R.string.payment_hint_button));
        await(() -> dialogShows("Свидетельство о регистрации ТС"));
        // Tapping the document of type group with prefix sts is expected to open the
        // add-service-group screen.
        tapInDialog("Свидетельство о регистрации ТС");
        await(() -> top() instanceof ru.telralor.uivm.add_profile_services.AddProfileServiceGroupFragment);
    }

    @Test
    public void packagePaymentIsExplainedOnceWhenTwoChargesCome() {
        charge("{\"id\":\"c-1\",\"type_\":\"epd\",\"title\":\"ЕПД за июль\",\"files\":[],\"payments\":[{\"value\":\"10\"}]}");
        charge("{\"id\":\"c-2\",\"type_\":\"epd\",\"title\":\"ЕПД за август\",\"files\":[],\"payments\":[{\"value\":\"20\"}]}");
        openPaymentsTab();
        // Two unpaid charges are enough to bring up the package payment dialog when the tab opens.
        await(() -> dialogShows(activity.getString(R.string.package_payment_hint)));
        tapInDialog(activity.getString(R.string.payment_dialog_ok));
        assertFalse(dialogShows(activity.getString(R.string.package_payment_hint)));

        // Reopening the tab after the dialog was dismissed must not bring it back. Waiting for the
        // second charge first keeps the negative check from running before the list loads.
        openPaymentsTab();
        await(() -> shows("ЕПД за август"));
        assertFalse(dialogShows(activity.getString(R.string.package_payment_hint)));
    }

    @Test
    public void tappingAChargeOpensItsDetails() {
        charge("{\"id\":\"c-tap\",\"type_\":\"epd\",\"title\":\"ЕПД за июнь\",\"type_name\":\"Квартира\","
                + "\"files\":[],\"payments\":[{\"value\":\"320\"}],"
                + "\"details\":{\"elements\":[{\"title\":\"Лицевой счёт\",\"description\":\"1234567890\"}]}}");
        openPaymentsTab();
        await(() -> shows("ЕПД за июнь"));

        tap("ЕПД за июнь");
        await(() -> shows("1234567890"));
    }

    @Test
    public void selectionTotalsTheSelectedAmountsAndCountsTheCharges() {
        // Each payment carries payment_info.payment_sum, and the selected total shown is expected
        // to be their sum.
        charge("{\"id\":\"c-a\",\"type_\":\"epd\",\"title\":\"ЕПД А\",\"files\":[],\"payments\":[{\"value\":\"100.5\",\"payment_info\":{\"payment_sum\":100.5}}]}");
        charge("{\"id\":\"c-b\",\"type_\":\"epd\",\"title\":\"ЕПД Б\",\"files\":[],\"payments\":[{\"value\":\"200\",\"payment_info\":{\"payment_sum\":200}}]}");
        openPaymentsTab();
        await(() -> shows("ЕПД А") && shows("ЕПД Б"));
        android.view.View list = activity.findViewById(R.id.rv_payments);
        java.util.List<android.view.View> boxes = new java.util.ArrayList<>();
        // The checkboxes are gathered by a walk of the list's views, because findViewById would
        // return only the first.
        collectBoxes(list, boxes);
        assertEquals(2, boxes.size());

        boxes.get(0).performClick();
        boxes.get(1).performClick();
        await(() -> shows("2 начисления"));
        // 100.5 + 200 gives 300.5, which %.2f turns into 300.50 followed by the rouble sign.
        // String.format uses the default locale, so the decimal separator follows it.
        assertEquals(String.format("%.2f ₽", 300.5), ((android.widget.TextView) activity.findViewById(R.id.tv_amount)).getText().toString());

        // Clicking the first box again deselects it, so the count drops to one and the noun takes
        // its singular form, начисление.
        boxes.get(0).performClick();
        await(() -> shows("1 начисление"));
        assertFalse(shows("2 начисления"));
    }

    @Test
    public void aGameRowBoundForAnEnabledRoundAfterADisabledOneIsShownAgain() {
        openPaymentsTab();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.rv_payments);
        // The holder is built straight from the list's adapter for view type 9 and attached to the
        // content view, so it sits in a window while bound with no server data.
        ru.telralor.uivm.viewholder.ChargeGameHolder holder = (ru.telralor.uivm.viewholder.ChargeGameHolder) list.getAdapter().createViewHolder(list, 9);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(holder.itemView);
        // bind gets nulls and zeros; the test varies only the fifth and the last arguments, and
        // expects a fully transparent row when the last one is true.
        holder.bind(null, null, 0, 0, false, null, true);
        // Idling the main looper over two seconds of clock time lets any fade started by bind
        // finish before the alpha is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0f, holder.itemView.getAlpha(), 0f);

        // Binding again with the last argument false must restore full opacity on both the row and
        // its center container.
        holder.bind(null, null, 0, 0, false, null, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, holder.itemView.getAlpha(), 0f);
        assertEquals(1f, holder.itemView.findViewById(R.id.container_center).getAlpha(), 0f);

        // a played round fades the prompt out; the next round shows it again
        holder.bind(null, null, 0, 0, true, null, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        holder.bind(null, null, 0, 0, false, null, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, holder.itemView.findViewById(R.id.tv_play).getAlpha(), 0f);
    }

    /**
     * Depth-first walk of the view tree. It appends every view with the cb_charge_select id in
     * child order, so index 0 is the first box in layout order.
     */
    private static void collectBoxes(android.view.View view, java.util.List<android.view.View> out) {
        if (view.getId() == R.id.cb_charge_select) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectBoxes(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }
}
