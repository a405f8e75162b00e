/*
 * Builds the real security view model through its factory over Robolectric shared preferences,
 * then records every emitted item list and every PIN request in plain lists so each step can check
 * the newest state. Only the switch and the change-code link reach the view model. The PIN
 * screen's part is played by writing the code to the repository and publishing true on the shared
 * holder the factory was given.
 */
package ru.telralor.uivm.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.repository.impl.AbTestRepositoryImpl;
import app.chat.repository.impl.SecurityRepositoryImpl;
import app.events.BooleanPublishHolder;

/** Security settings: the PIN switch asks for a new code, a set code opens its rows, off clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityViewModelTest {

    @Test
    public void pinOnAsksForCodeThenShowsItsRowsAndOffClearsIt() {
        // Robolectric gives each test a fresh application, so both preference files start empty
        // and the PIN starts unset.
        Context context = ApplicationProvider.getApplicationContext();
        SecurityRepositoryImpl repo = new SecurityRepositoryImpl(context.getSharedPreferences("security", Context.MODE_PRIVATE));
        BooleanPublishHolder pinCodeSet = new BooleanPublishHolder();
        SecurityViewModel.SecurityViewModelFactory factory = new SecurityViewModel.SecurityViewModelFactory(repo,
                new AbTestRepositoryImpl(context.getSharedPreferences("abtest", Context.MODE_PRIVATE), new Gson()), pinCodeSet);
        // Set before create; the test later expects both a fingerprint row and fingerprint turned
        // on.
        factory.setFingerprintSupported(true);
        SecurityViewModel viewModel = factory.create(SecurityViewModel.class);
        List<List<SecurityItem>> items = new ArrayList<>();
        List<Boolean> pinRequests = new ArrayList<>();
        viewModel.getItems().subscribe(items::add);
        viewModel.getPinCodeRequest().subscribe(pinRequests::add);
        // last throws on an empty list, so this line relies on getItems emitting as soon as it is
        // subscribed.
        assertFalse(has(last(items), "tag change code"));

        // Turning the switch on records one request, true, and stores nothing, so hasCode stays
        // false until a code is written.
        viewModel.onSwitchChanged("tag use security", true);
        assertEquals(List.of(true), pinRequests);
        assertFalse(repo.hasCode());

        // The PIN screen stores the new code and tells the settings it is on.
        repo.setCode("1234");
        pinCodeSet.publishValue(true);
        assertTrue(has(last(items), "tag change code"));
        assertTrue(has(last(items), "tag use fingerprint"));
        // Once the code is published, the fingerprint flag in the repository reads true without
        // any fingerprint switch being touched.
        assertTrue(repo.isFingerprintEnabled());

        // Changing the code asks for the PIN again, this time with false, so the list becomes
        // true, false.
        viewModel.onTagClicked("tag change code");
        assertEquals(List.of(true, false), pinRequests);

        // Turning the switch off removes the stored code itself and drops its rows from the next
        // emission.
        viewModel.onSwitchChanged("tag use security", false);
        assertFalse(repo.hasCode());
        assertFalse(has(last(items), "tag change code"));
    }

    private static List<SecurityItem> last(List<List<SecurityItem>> emitted) {
        return emitted.get(emitted.size() - 1);
    }

    /**
     * Matches tags only on link and switch items, so any other item kind counts as absent; an
     * empty list gives false.
     */
    private static boolean has(List<SecurityItem> items, String tag) {
        for (SecurityItem item : items) {
            if (item instanceof SecurityItem.LinkItem && tag.equals(((SecurityItem.LinkItem) item).getTag())) return true;
            if (item instanceof SecurityItem.SwitchItem && tag.equals(((SecurityItem.SwitchItem) item).getTag())) return true;
        }
        return false;
    }
}
