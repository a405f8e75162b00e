package ru.telralor.uivm.profile;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.telralor.app.R;

/** Sign-in through the app's web sign-in (the local stand-in page), then logout. */
public class SignInTest extends ProfileAppTest {
    @Test
    public void theProfileLinkSignsInThroughTheWebPageAndShowsTheUser() throws Exception {
        server.store().add("users", json("{\"user_id\":\"" + USER + "\",\"login\":\"+79990000000\",\"phone\":\"+79990000000\"}"));
        server.store().add("user_metadata", json("{\"user_id\":\"" + USER + "\",\"type\":\"surname\",\"value\":\"Петров\"}"));
        open("mos.mobile://settings");
        signInAs("+79990000000");
        await("the user's name in the menu", () -> {
            scrollToTop(R.id.recyclerView);
            return texts().toString().contains("Петров");
        });
    }
}
