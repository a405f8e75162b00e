/*
 * Robolectric tests of profile service sections opened by deep links. They cover group forms
 * reached by add-group and open-group links, and a car plate added, refused by its pattern, edited
 * and deleted in the transport section. They also cover help links, an address filled from server
 * suggestions, a recycled row in a long form and a date picker. Each test seeds the fake server's
 * store, opens a link, drives the views and reads the store back. openPlateForm, openStoredPlate
 * and sheetAction share the plate setup built on PLATE.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;

/** Profile services: a group from its links, a single item (a car plate) added, edited and deleted, the help link. */
public class ProfileServicesTest extends ProfileAppTest {
    /**
     * Option metadata for the plate field. Its regexp is the pattern the form checks before
     * saving, and its example value matches that pattern and is reused as the stored plate.
     */
    private static final String PLATE = "{\"slug\":\"transport\",\"type\":\"car_number\",\"name\":\"Госномер\",\"example\":\"А123ВС77\",\"regexp\":\"[А-Я][0-9]{3}[А-Я]{2}[0-9]{2,3}\"}";

    @Test
    public void theAddGroupLinkAsksTheServerForTheSectionByItsSlug() {
        signIn();
        holdMyHome();
        // The link opens the form itself, with no list screen and floating button in between.
        open("mos.mobile://settings/add-group?slug=myHome&addAptType=1");
        await("the flat form", () -> editTexts(R.id.list).size() == 2);
        editTexts(R.id.list).get(0).setText("Дом");
        editTexts(R.id.list).get(1).setText("ул. Лесная, 5");
        activity.findViewById(R.id.btn_save).performClick();
        await("the stored flat", () -> !server.store().list("profile_groups").isEmpty());
        // As in the group list, the second field is the address, so it lands in options[0].
        assertEquals("ул. Лесная, 5", server.store().list("profile_groups").get(0).getAsJsonArray("options").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void theOpenGroupLinkEditsTheStoredGroup() {
        signIn();
        holdMyHome();
        // The stored group has an alias and two options: the address o1 and a paycode o2.
        server.store().add("profile_groups", json("{\"user_id\":\"" + USER + "\",\"group_id\":\"g1\",\"group_type\":\"flat\",\"group_name\":\"Квартиры\","
                + "\"group_alias\":{\"value\":\"Дом\"},\"group_description\":\"ул. Садовая, 1\",\"options\":[{\"option_id\":\"o1\",\"type\":\"flat_address\",\"value\":\"ул. Садовая, 1\"},"
                + "{\"option_id\":\"o2\",\"type\":\"paycode\",\"value\":\"1234567890\"}]}"));
        open("mos.mobile://settings/open-group?slug=myHome&objectId=g1");
        // The wait ends once field 1 shows the stored address, which means the stored group has
        // been loaded into the form.
        await("the filled form", () -> editTexts(R.id.list).size() == 2 && editTexts(R.id.list).get(1).getText().toString().equals("ул. Садовая, 1"));
        editTexts(R.id.list).get(1).setText("ул. Садовая, 3");
        activity.findViewById(R.id.btn_save).performClick();
        await("the edited flat", () -> server.store().list("profile_groups").get(0).toString().contains("ул. Садовая, 3"));
        // The whole options array is compared. The edited address keeps its option_id o1, and the
        // paycode option o2 must survive the save unchanged and in its place.
        assertEquals("[{\"option_id\":\"o1\",\"type\":\"flat_address\",\"value\":\"ул. Садовая, 3\"},{\"option_id\":\"o2\",\"type\":\"paycode\",\"value\":\"1234567890\"}]",
                server.store().list("profile_groups").get(0).getAsJsonArray("options").toString());
    }

    @Test
    public void aPlateIsAddedFromTheSectionsMenu() {
        openPlateForm();
        editTexts(R.id.recycler).get(0).setText("А123ВС77");
        activity.findViewById(R.id.save).performClick();
        // A single item is stored in profile_options, separate from the groups in profile_groups.
        await("the stored plate", () -> !server.store().list("profile_options").isEmpty());
        assertEquals("А123ВС77", server.store().list("profile_options").get(0).get("value").getAsString());
        // The plate form counts as closed when the recycler holds no inputs.
        await("the plate form closed, the plate listed", () -> editTexts(R.id.recycler).isEmpty() && texts().contains("А123ВС77"));
    }

    @Test
    public void aPlateThatBreaksTheFieldsPatternIsRefusedBeforeTheServer() {
        openPlateForm();
        // "123" does not match the PLATE regexp.
        editTexts(R.id.recycler).get(0).setText("123");
        activity.findViewById(R.id.save).performClick();
        // Idling shows the error dialog. Its message is services_invalid_fields formatted with the
        // field name in quotes followed by a period.
        ShadowLooper.idleMainLooper();
        String message = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals(activity.getString(R.string.services_invalid_fields, " \"Госномер\"."), message);
        // The store stays empty, so the refusal happens in the app before any save reaches the
        // server.
        assertEquals(0, server.store().list("profile_options").size());
    }

    @Test
    public void aPlateIsEditedFromItsSheet() {
        openStoredPlate();
        sheetAction(R.id.layout_edit);
        // The edit action opens a one-field form already filled with the stored value.
        await("the filled plate form", () -> editTexts(R.id.recycler).size() == 1 && editTexts(R.id.recycler).get(0).getText().toString().equals("А123ВС77"));
        editTexts(R.id.recycler).get(0).setText("В456ОР99");
        activity.findViewById(R.id.save).performClick();
        // The edit replaces the value of the existing record instead of adding a second one, since
        // the test reads get(0).
        await("the edited plate", () -> server.store().list("profile_options").get(0).get("value").getAsString().equals("В456ОР99"));
    }

    @Test
    public void aPlateSavedUnchangedFromItsSheetKeepsItsValue() {
        openStoredPlate();
        sheetAction(R.id.layout_edit);
        await("the filled plate form", () -> editTexts(R.id.recycler).size() == 1 && editTexts(R.id.recycler).get(0).getText().toString().equals("А123ВС77"));
        activity.findViewById(R.id.save).performClick();
        // The store is checked only after the form closes, when the save has been handled.
        await("the plate form closed", () -> editTexts(R.id.recycler).isEmpty());
        assertEquals("А123ВС77", server.store().list("profile_options").get(0).get("value").getAsString());
    }

    @Test
    public void aPlateIsDeletedFromItsSheetAfterConfirmation() {
        openStoredPlate();
        // sheetAction has already idled the looper, so the confirmation is the latest dialog.
        sheetAction(R.id.layout_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the deletion", () -> server.store().list("profile_options").isEmpty());
        // After deletion the plate must also disappear from the section on screen.
        await("the empty section", () -> !texts().contains("А123ВС77"));
    }

    @Test
    public void theHealthSectionsPolicyCheckLinkOpensThePolicyPage() {
        signIn();
        open("mos.mobile://settings/service?slug=health");
        // The help link is shown with no section metadata seeded, only a signed-in user.
        await("the help link", () -> activity.findViewById(R.id.help_link).isShown());
        activity.findViewById(R.id.help_link).performClick();
        // The click starts an activity whose data string is the policy page URL, read from the
        // shadow after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.mgfoms.ru/chastnye-lica/proverka-polisa", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAddressFieldIsFilledFromTheServersSuggestions() throws Exception {
        signIn();
        String address = "{\"type\":\"flat_address\",\"name\":\"Адрес\",\"example\":\"ул. Садовая, 1\",\"keyboard\":\"autocomplete\"}";
        // Seeds a one-field group whose only option uses the autocomplete keyboard, plus that
        // option's metadata.
        server.store().add("group_metadata", json("{\"slug\":\"myHome\",\"type\":\"flat\",\"name\":\"Квартиры\",\"options\":[" + address + "]}"));
        server.store().add("option_metadata", json(address));
        // The one suggestion has a display name that differs from its stored value.
        server.store().add("autocomplete", json("{\"option_type\":\"flat_address\",\"name\":\"ул. Садовая, 10\",\"value\":\"addr-10\"}"));
        open("mos.mobile://settings/add-group?slug=myHome&addAptType=1");
        await("the flat form", () -> editTexts(R.id.list).size() == 1);
        // Focusing the field is enough to open the suggestion dialog. Idling lets it become the
        // latest dialog.
        editTexts(R.id.list).get(0).requestFocus();
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.autocomplete_dialog_title), ((android.widget.TextView) dialog.findViewById(R.id.lbl_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.autocomplete_text_view)).setText("Садовая");
        android.widget.ListView list = dialog.findViewById(R.id.list);
        // The adapter is set or filled only after the typed query is answered, so the test waits
        // for exactly one entry.
        await("the suggestion", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // The field shows the suggestion's name, but the saved option carries its value, addr-10.
        assertEquals("ул. Садовая, 10", editTexts(R.id.list).get(0).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        await("the stored flat", () -> !server.store().list("profile_groups").isEmpty());
        assertEquals("addr-10", server.store().list("profile_groups").get(0).getAsJsonArray("options").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aRowReusedAfterAnAddressPickIsAPlainFieldThatSavesItsOwnText() {
        signIn();
        String address = "{\"type\":\"flat_address\",\"name\":\"Адрес\",\"example\":\"ул. Садовая, 1\",\"keyboard\":\"autocomplete\"}";
        StringBuilder options = new StringBuilder(address);
        // Twelve plain note fields follow the address. That makes the form longer than the
        // laid-out area, so scrolling recycles row views.
        for (int i = 1; i <= 12; i++) options.append(",{\"type\":\"note_" + i + "\",\"name\":\"Заметка " + i + "\",\"keyboard\":\"normal\"}");
        server.store().add("group_metadata", json("{\"slug\":\"myHome\",\"type\":\"flat\",\"name\":\"Квартиры\",\"options\":[" + options + "]}"));
        server.store().add("option_metadata", json(address));
        server.store().add("autocomplete", json("{\"option_type\":\"flat_address\",\"name\":\"ул. Садовая, 10\",\"value\":\"addr-10\"}"));
        open("mos.mobile://settings/add-group?slug=myHome&addAptType=1");
        await("the flat form", () -> !editTexts(R.id.list).isEmpty());
        // The address row's EditText view is kept so its later reuse can be followed.
        EditText row = editTexts(R.id.list).get(0);
        row.requestFocus();
        ShadowLooper.idleMainLooper();
        android.app.Dialog pick = ShadowDialog.getLatestDialog();
        ((EditText) pick.findViewById(R.id.autocomplete_text_view)).setText("Садовая");
        android.widget.ListView suggestions = pick.findViewById(R.id.list);
        await("the suggestion", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 1);
        shadowOf(suggestions).performItemClick(0);

        RecyclerView list = activity.findViewById(R.id.list);
        // The list is scrolled 40 pixels per check until that same view is attached again at an
        // adapter position after 0, meaning it now serves a note field.
        await("the address row reused further down", () -> {
            list.scrollBy(0, 40);
            return row.isAttachedToWindow() && list.getChildAdapterPosition(list.findContainingItemView(row)) > 0;
        });
        // The address is at position 0 and note_i at position i. So if the view is reused at
        // position 3, the saved option must be note_3.
        int note = list.getChildAdapterPosition(list.findContainingItemView(row));
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is still the earlier address pick, which proves the click on the
        // reused row opened no new dialog.
        assertSame("no address dialog for a plain field", pick, ShadowDialog.getLatestDialog());
        row.setText("Код 7");
        // The save button is found only after the list is scrolled to its last item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the save button", () -> activity.findViewById(R.id.btn_save) != null);
        activity.findViewById(R.id.btn_save).performClick();
        await("the stored flat", () -> !server.store().list("profile_groups").isEmpty());
        // Only the address and the edited note have values here, so the edited note is expected as
        // the second saved option.
        JsonObject saved = server.store().list("profile_groups").get(0).getAsJsonArray("options").get(1).getAsJsonObject();
        assertEquals(List.of("note_" + note, "Код 7"), List.of(saved.get("type").getAsString(), saved.get("value").getAsString()));
    }

    @Test
    public void aDateFieldsPickerOpensOnTheStoredDateAndOkWithoutAChangeKeepsIt() {
        signIn();
        String date = "{\"type\":\"flat_since\",\"name\":\"Дата въезда\",\"example\":\"01.02.2003\",\"keyboard\":\"date\",\"date_format\":\"dd.MM.yyyy\"}";
        server.store().add("group_metadata", json("{\"slug\":\"myHome\",\"type\":\"flat\",\"name\":\"Квартиры\",\"options\":[" + date + "]}"));
        server.store().add("option_metadata", json(date));
        server.store().add("profile_groups", json("{\"user_id\":\"" + USER + "\",\"group_id\":\"g1\",\"group_type\":\"flat\",\"group_name\":\"Квартиры\","
                + "\"options\":[{\"option_id\":\"o1\",\"type\":\"flat_since\",\"value\":\"15.03.2001\"}]}"));
        open("mos.mobile://settings/open-group?slug=myHome&objectId=g1");
        // The form is ready once its single field shows the stored date text.
        await("the filled form", () -> editTexts(R.id.list).size() == 1 && editTexts(R.id.list).get(0).getText().toString().equals("15.03.2001"));
        // Clicking the date field opens a picker dialog, shown after idling.
        editTexts(R.id.list).get(0).performClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(R.id.date_picker);
        // The picker counts months from 0: March is 2.
        assertEquals(List.of(2001, 2, 15), List.of(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        // Pressing OK without moving the picker must write back the same date in dd.MM.yyyy.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("15.03.2001", editTexts(R.id.list).get(0).getText().toString());
    }

    @Test
    public void theChildrensHowToLinkOpensItsPage() {
        signIn();
        // Seeds the children section's metadata with no options, so the section has a page to
        // show.
        server.store().add("group_metadata", json("{\"slug\":\"children\",\"type\":\"child\",\"name\":\"Проход и питание\",\"options\":[]}"));
        open("mos.mobile://settings/service?slug=children");
        String howTo = activity.getString(R.string.profile_service_how_to_use);
        // The wait is for a view carrying the how-to text; tapping it starts an activity with the
        // page URL as its data.
        await("the how-to link", () -> viewWithText(howTo) != null);
        tap(howTo);
        assertEquals("https://www.telralor.ru/otvet-obrazovanie/kak-polzovatsya-servisom-moskvyonok", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The transport section's add menu opens the empty plate form. */
    private void openPlateForm() {
        signIn();
        // Only the plate's option metadata is seeded before the transport section is opened.
        server.store().add("option_metadata", json(PLATE));
        open("mos.mobile://settings/service?slug=transport");
        // The add menu must be shown before its item is clicked. The form appears only after the
        // looper runs.
        await("the add menu", () -> activity.findViewById(R.id.fab_menu).isShown());
        activity.findViewById(R.id.selectUserProfileFab).performClick();
        ShadowLooper.idleMainLooper();
        await("the plate form", () -> editTexts(R.id.recycler).size() == 1);
    }

    /**
     * Seeds the plate metadata and one plate for USER, opens the transport section and taps the
     * plate. This leaves its editing sheet open for sheetAction.
     */
    private void openStoredPlate() {
        signIn();
        server.store().add("option_metadata", json(PLATE));
        server.store().add("profile_options", json("{\"user_id\":\"" + USER + "\",\"option_id\":\"o1\",\"type\":\"car_number\",\"value\":\"А123ВС77\"}"));
        open("mos.mobile://settings/service?slug=transport");
        await("the plate", () -> texts().contains("А123ВС77"));
        tap("А123ВС77");
    }

    /**
     * Clicks a view in the option editing sheet, found by tag under the fragment in
     * R.id.container. It then idles so any dialog or form that the click opens is shown.
     */
    private void sheetAction(int id) {
        Fragment sheet = activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("tag_profile_service_option_editing");
        sheet.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
