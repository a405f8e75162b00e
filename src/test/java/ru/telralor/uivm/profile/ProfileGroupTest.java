package ru.telralor.uivm.profile;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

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
        tap("Save");
        await("the stored flat", () -> !server.store().list("profile_groups").isEmpty());
        JsonObject group = server.store().list("profile_groups").get(0);
        assertEquals(USER, group.get("user_id").getAsString());
        assertEquals("flat", group.get("group_type").getAsString());
        assertEquals("Дача", group.getAsJsonObject("group_alias").get("value").getAsString());
        assertEquals("ул. Лесная, 5", group.getAsJsonArray("options").get(0).getAsJsonObject().get("value").getAsString());
        await("the flat in the list", () -> fields().isEmpty() && texts().contains("ул. Лесная, 5"));
    }

    private List<EditText> fields() {
        return editTexts(R.id.list);
    }
}
