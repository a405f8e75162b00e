/*
 * Drives the water-meter flows through the whole app under Robolectric, against a local server
 * whose store the tests fill through hold and read back through server.store(). The setup seeds
 * one home widget, one apartment and two active counters, c1 for cold water and c2 for hot. The
 * widget's deeplink and the counters share the apartment's paycode, and the counters also share
 * its flat. Each test launches the app, reaches the meters by tapping the widget or a service, and
 * waits for each screen by polling. openMeters, type and send drive the counters list, and
 * readings and child read the results from the store and from the shown fragment's child
 * fragments.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.add_profile_services.AddProfileServiceGroupFragment;
import ru.telralor.uivm.water_meter.WaterCountersFragment;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoFragment;
import ru.telralor.uivm.water_meter.success.WaterCounterSuccessSheet;

/** Water meters from the home tab's widget: readings sent to the server and listed back, a meter's card, the check-up widget, no address yet; from the services tab. */
@RunWith(RobolectricTestRunner.class)
public class WaterMetersTest extends HomeTestBase {

    @Before
    public void meters() {
        homeShows("widgets");
        // The deeplink's paycode matches the apartment's and both counters', so tapping this
        // widget leads to those two counters.
        hold("widgets", "[{'id': 1, 'type': 'wc_enter_widget', 'title': 'Показания воды', 'text': 'До 25 числа',"
                + " 'deeplink': 'mos.mobile://wc-enter-widget?paycode=1234567890'}]");
        hold("apartments", "[{'id': '1', 'name': 'Дом', 'address': 'ул. Садовая, 1', 'full_address': 'ул. Садовая, д. 1, кв. 5',"
                + " 'paycode': '1234567890', 'flat': '5'}]");
        // The tests below rely on the list order c1 then c2: row 0 is the cold-water counter and
        // row 1 the hot one.
        hold("water_counters", "[{'id': 'c1', 'paycode': '1234567890', 'flat': '5', 'kind': 1, 'kind_str': 'Холодная вода', 'number': 'ХВ-001', 'is_active': true},"
                + " {'id': 'c2', 'paycode': '1234567890', 'flat': '5', 'kind': 2, 'kind_str': 'Горячая вода', 'number': 'ГВ-002', 'is_active': true}]");
    }

    @Test
    public void readingsSentFromTheHomeWidgetAreStoredAndListedBack() {
        // Each row of the returned list has an input field, because the default openMeters waits
        // for one.
        RecyclerView counters = openMeters();
        type(counters, 0, "12.5");
        type(counters, 1, "7");
        // Both rows are filled before the single send, so both readings travel together.
        send(counters);

        // The sheet is a child of the shown fragment, so child() finds it only once its view
        // exists.
        await("the success sheet", () -> child(WaterCounterSuccessSheet.class) != null);
        // readings reads the server store directly, so this checks what was stored, not what is
        // shown.
        assertEquals(List.of("12.5", "7"), readings("c1", "c2"));
        // After the send the rows show the stored values as each counter's current reading.
        await("the readings listed back", () -> texts(counters).containsAll(List.of("Текущее показание: 12.5", "Текущее показание: 7")));
        assertTrue(texts(child(WaterCounterSuccessSheet.class).requireView()).contains("Текущее показание: 12.5"));
    }

    @Test
    public void aMetersCardShowsItsLastReadingAndHistoryFromTheServer() {
        // The period is the month before the one the test runs in, formatted MM.yyyy; run in March
        // 2025 it becomes 02.2025.
        hold("indications", "[{'id': 90, 'counter_id': 'c1', 'period': '" + java.time.YearMonth.now().minusMonths(1)
                .format(java.time.format.DateTimeFormatter.ofPattern("MM.yyyy")) + "', 'indication': '10.5', 'date': '2026-01-01'}]");
        RecyclerView counters = openMeters();
        // Row 0 is c1, so this opens the cold-water counter's card.
        tap(counters.getChildAt(0));

        await("the meter's card", () -> child(WaterCounterInfoFragment.class) != null);
        View card = child(WaterCounterInfoFragment.class).requireView();
        // The message prints the card's texts when the check fails; "10.5 м³" is the held reading
        // with its unit.
        assertTrue(texts(card).toString(), texts(card).containsAll(List.of("Холодная вода", "№ХВ-001", "10.5 м³")));
        tap(card.findViewById(R.id.btn_history));
        // The history shows exactly one row, for the single held reading.
        await("the readings history", () -> ((RecyclerView) card.findViewById(R.id.rv_history)).getChildCount() == 1);
        assertTrue(texts(card.findViewById(R.id.rv_history)).contains("10.5"));
    }

    @Test
    public void aBlankOrLowerReadingIsRefusedOnItsRowAndNothingElseIsStored() {
        // This held reading of 50 on c2 is the previous value that the new 40 is compared against.
        hold("indications", "[{'id': 90, 'counter_id': 'c2', 'period': '01.2020', 'indication': '50', 'date': '2020-01-01'}]");
        RecyclerView counters = openMeters();
        type(counters, 0, "");      // blank cold-water reading: refused before sending
        type(counters, 1, "40");    // lower than the held 50: the server refuses it
        send(counters);

        // The wait passes only when both rows show their errors together.
        await("the rows' errors", () -> texts(counters).containsAll(List.of("Показание меньше предыдущего", "Введите показание счётчика холодной воды")));
        // The refused value stays in its field after the send.
        assertEquals("40", ((EditText) counters.getChildAt(1).findViewById(R.id.et_indication)).getText().toString());
        // Only the held reading is in the store: the blank row sent nothing and the lower reading
        // was not kept.
        assertEquals(1, server.store().list("indications").size());
        // A refused send shows no success sheet.
        assertEquals(null, child(WaterCounterSuccessSheet.class));
    }

    @Test
    public void theRowBeingCorrectedKeepsItsFieldAndFocusThroughTheSend() {
        hold("indications", "[{'id': 90, 'counter_id': 'c2', 'period': '01.2020', 'indication': '50', 'date': '2020-01-01'}]");
        RecyclerView counters = openMeters();
        type(counters, 0, "12.5");
        // The field is taken before the send, so the checks below can tell whether this same view
        // survived.
        EditText field = counters.getChildAt(1).findViewById(R.id.et_indication);
        field.requestFocus();
        type(counters, 1, "40");
        send(counters);

        await("the row's error", () -> texts(counters).contains("Показание меньше предыдущего"));
        // Idling another second of main-looper time lets any delayed rebind run before the field
        // is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // A rebuilt row would leave this field detached from the window or without focus.
        assertTrue("the row is updated in place", field.isAttachedToWindow() && field.isFocused());
        assertEquals("40", field.getText().toString());
    }

    @Test
    public void anAddressWithoutPaycodeOrFlatShowsItsErrorRowInsteadOfMeters() {
        // Blanking the stored flat leaves the apartment without the data the meters screen needs.
        server.store().list("apartments").get(0).addProperty("flat", "");
        // Here the list is awaited for the error row instead of an input field.
        RecyclerView counters = openMeters("the address's error row", c -> withText(c, "Недостаточно данных об адресе") != null);
        // No row of the list has an input field.
        assertEquals(null, counters.findViewById(R.id.et_indication));
    }

    @Test
    public void aCheckUpWidgetOpensItsMetersCard() {
        // The check-up deeplink names counter c2 together with the paycode and flat.
        server.store().list("widgets").get(0).addProperty("deeplink", "mos.mobile://wc-checkup-widget?counter_id=c2&paycode=1234567890&flat=5");
        launch(null);
        await("the water widget", () -> withText(activity.getWindow().getDecorView(), "Показания воды") != null);
        tap(withText(activity.getWindow().getDecorView(), "Показания воды"));

        // Both conditions must hold: the meters screen is shown and the card is its child.
        await("the meter's card", () -> shown() instanceof WaterCountersFragment && child(WaterCounterInfoFragment.class) != null);
        // These are c2's kind and number, so the card opened for the counter named in the link.
        assertTrue(texts(child(WaterCounterInfoFragment.class).requireView()).containsAll(List.of("Горячая вода", "№ГВ-002")));
    }

    @Test
    public void withoutAnAddressTheWidgetAsksToAddOneAndOpensTheAddressForm() {
        // Removing the only apartment with this paycode leaves the signed-in user without an
        // address.
        server.store().remove("apartments", "paycode", "1234567890");
        signIn("u-water");
        launch(null);
        await("the water widget", () -> withText(activity.getWindow().getDecorView(), "Показания воды") != null);
        tap(withText(activity.getWindow().getDecorView(), "Показания воды"));

        // The button text is read from resources, so the check follows whatever the string says.
        String addAddress = activity.getString(R.string.add_apt);
        // The prompt is the fragment tagged tagAddAptDialog, and the wait also needs its view to
        // show the button.
        await("the add-an-address prompt", () -> activity.getSupportFragmentManager().findFragmentByTag("tagAddAptDialog") != null
                && withText(activity.getSupportFragmentManager().findFragmentByTag("tagAddAptDialog").requireView(), addAddress) != null);
        tap(withText(activity.getSupportFragmentManager().findFragmentByTag("tagAddAptDialog").requireView(), addAddress));
        await("the address form", () -> shown() instanceof AddProfileServiceGroupFragment);
    }

    @Test
    public void theServicesTabsWaterMetersOpenTheMetersWithTheCountersFlagOn() {
        // The service's url is a chat deeplink with a CHOOSE_ADDRESS action, yet the test expects
        // the meters screen, not the chat.
        hold("services", "[{'title': 'Передать показания воды', 'type': 'internal', 'color': '#1E88E5',"
                + " 'url': 'mos.mobile://chat?chatId=ed7230ca-93c6-416f-a39f-1667632e937d&action=CHOOSE_ADDRESS(WC)'}]");
        // This A/B group turns the water_counters flag on.
        hold("abtest_groups", "[{'water_counters': 1}]");
        signIn("u-water");
        launch(null);
        // The tab is switched only after the A/B groups are in storage, so the tapped service sees
        // the flag.
        await("the counters flag", () -> MosruApp.appComponent.abTestStorage().load() != null);
        tab(R.id.tab_services);
        View list = activity.findViewById(R.id.rv_items);
        await("the service", () -> withText(list, "Передать показания воды") != null);
        tap(withText(list, "Передать показания воды"));

        await("the meters screen", () -> shown() instanceof WaterCountersFragment);
        RecyclerView counters = activity.findViewById(R.id.rv_water_counters);
        // The flow ends with the counters loaded, with at least one row having an input field.
        await("the meters", () -> counters.findViewById(R.id.et_indication) != null);
    }

    private RecyclerView openMeters() {
        // By default the list counts as loaded once any row has an input field.
        return openMeters("the meters", c -> c.findViewById(R.id.et_indication) != null);
    }

    /**
     * This is the path every widget test takes: launch, wait for the widget by its title, tap it,
     * wait for WaterCountersFragment, then wait for the caller's condition on the list. It returns
     * the list so callers can reach its rows.
     */
    private RecyclerView openMeters(String what, java.util.function.Predicate<RecyclerView> loaded) {
        launch(null);
        await("the water widget", () -> withText(activity.getWindow().getDecorView(), "Показания воды") != null);
        tap(withText(activity.getWindow().getDecorView(), "Показания воды"));
        await("the meters screen", () -> shown() instanceof WaterCountersFragment);
        RecyclerView counters = activity.findViewById(R.id.rv_water_counters);
        await(what, () -> loaded.test(counters));
        return counters;
    }

    /**
     * getChildAt counts only the attached child views, so a row that is not laid out gives null
     * and the cast call fails.
     */
    private static void type(RecyclerView counters, int row, String reading) {
        ((EditText) counters.getChildAt(row).findViewById(R.id.et_indication)).setText(reading);
    }

    private void send(RecyclerView counters) {
        // The send button is looked up in the whole activity, not inside the list.
        View button = activity.findViewById(R.id.btn_send);
        assertNotNull(button);
        button.performClick();
        // Idling runs the work the click posted; the server's reply is still awaited by the
        // callers.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns one entry per id, in the given order, with null where the store holds no reading for
     * that counter; ("c1", "c2") after the first test gives ["12.5", "7"].
     */
    private List<String> readings(String... counterIds) {
        List<String> out = new java.util.ArrayList<>();
        for (String id : counterIds) {
            JsonObject reading = server.store().find("indications", "counter_id", id);
            out.add(reading == null ? null : reading.get("indication").getAsString());
        }
        return out;
    }

    /**
     * Only the shown fragment's own child fragments are searched. A match whose view is not yet
     * created is skipped, so this returns null until the child is on screen, and otherwise the
     * first match.
     */
    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : shown().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }
}
