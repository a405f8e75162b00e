/*
 * A single Robolectric test of the settings menu. With a signed-in user and a flat stored in the
 * myHome group, the menu must show the user's name and the phone number on its own. Tapping the
 * section must then list the flat's address.
 */
package ru.telralor.uivm.profile;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.telralor.app.R;

public class ProfileMenuTest extends ProfileAppTest {
    @Test
    public void settingsLinkShowsTheUserAndAGroupsSavedItems() {
        signIn();
        holdMyHome();
        server.store().add("profile_groups", json("{\"user_id\":\"" + USER + "\",\"group_id\":\"g1\",\"group_type\":\"flat\","
                + "\"group_name\":\"Квартиры\",\"group_description\":\"ул. Садовая, 1\",\"options\":[{\"option_id\":\"o1\",\"type\":\"flat_address\",\"value\":\"ул. Садовая, 1\"}]}"));
        open("mos.mobile://settings");
        await("the user's name in the menu", () -> {
            // The menu is scrolled to the top on every check, so the name row is laid out when the
            // texts are read.
            scrollToTop(R.id.recyclerView);
            return texts().contains("Петров Иван");
        });
        // The text is trimmed first, so the phone must be the row's whole text apart from
        // surrounding whitespace.
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.trim().equals("+79990000000")));
        tap("Мой дом");
        await("the saved flat", () -> texts().contains("ул. Садовая, 1"));
    }
}
