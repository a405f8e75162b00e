/*
 * Robolectric tests of the group list opened by the service link with slug myHome. One test adds a
 * flat through the floating button and its two-field form; the other deletes a stored flat from
 * its editing sheet after confirming a dialog. Each test checks both the server's profile_groups
 * store and what the screen lists afterwards. The fields helper collects the form's inputs from
 * the list view.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;

public class ProfileGroupTest extends ProfileAppTest {
    @Test
    public void aFlatAddedFromTheGroupListIsStoredAndListed() {
        signIn();
        holdMyHome();
        open("mos.mobile://settings/service?slug=myHome");
        await("the empty list", () -> activity.findViewById(R.id.fab) != null && activity.findViewById(R.id.fab).isShown());
        activity.findViewById(R.id.fab).performClick();
        await("the flat form", () -> fields().size() == 2);
        fields().get(0).setText("Дача");
        fields().get(1).setText("ул. Лесная, 5");
        activity.findViewById(R.id.btn_save).performClick();
        // The test waits for the record before reading it, because get(0) on an empty list would
        // throw.
        await("the stored flat", () -> !server.store().list("profile_groups").isEmpty());
        JsonObject group = server.store().list("profile_groups").get(0);
        assertEquals(USER, group.get("user_id").getAsString());
        assertEquals("flat", group.get("group_type").getAsString());
        assertEquals("Дача", group.getAsJsonObject("group_alias").get("value").getAsString());
        // The first form field became group_alias.value and the second became the first entry of
        // options, so the address is read from options[0].
        assertEquals("ул. Лесная, 5", group.getAsJsonArray("options").get(0).getAsJsonObject().get("value").getAsString());
        // An empty field list means the form has closed, and the saved address must then appear in
        // the list.
        await("the flat in the list", () -> fields().isEmpty() && texts().contains("ул. Лесная, 5"));
    }

    @Test
    public void aFlatDeletedFromItsSheetLeavesTheServerAndTheList() {
        signIn();
        holdMyHome();
        server.store().add("profile_groups", json("{\"user_id\":\"" + USER + "\",\"group_id\":\"g1\",\"group_type\":\"flat\","
                + "\"group_name\":\"Квартиры\",\"group_description\":\"ул. Садовая, 1\",\"options\":[]}"));
        open("mos.mobile://settings/service?slug=myHome");
        await("the flat", () -> texts().contains("ул. Садовая, 1"));
        tap("ул. Садовая, 1");
        // The editing sheet is looked up by tag in the child fragment manager of the fragment in
        // R.id.container. It exists only after the tap on the flat.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentByTag("tag_profile_service_group_editing");
        sheet.requireView().findViewById(R.id.layout_delete).performClick();
        // Idling the main looper lets the confirmation dialog show before it is fetched as the
        // latest dialog.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the deletion", () -> server.store().list("profile_groups").isEmpty());
        // Once the only flat is gone, the description view must be shown in place of the entry.
        await("the empty list", () -> !texts().contains("ул. Садовая, 1") && activity.findViewById(R.id.description).isShown());
    }

    /**
     * The form's inputs are the EditTexts under R.id.list. The tests read an empty result as the
     * form being closed.
     */
    private List<EditText> fields() {
        return editTexts(R.id.list);
    }
}
