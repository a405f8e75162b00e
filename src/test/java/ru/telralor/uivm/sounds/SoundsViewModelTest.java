package ru.telralor.uivm.sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.repository.impl.SoundsRepositoryImpl;

/** Notification sounds: on until switched off; the switch is kept for the next opening. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoundsViewModelTest {

    @Test
    public void soundsAreOnUntilSwitchedOffAndStayOff() {
        Context context = ApplicationProvider.getApplicationContext();
        SoundsRepositoryImpl repo = new SoundsRepositoryImpl(context.getSharedPreferences("sounds", Context.MODE_PRIVATE));
        List<Boolean> shown = new ArrayList<>();
        new SoundsViewModel.SoundsViewModelFactory(repo).create(SoundsViewModel.class).getSwitchState().subscribe(shown::add);
        assertEquals(List.of(true), shown);

        new SoundsViewModel.SoundsViewModelFactory(repo).create(SoundsViewModel.class).setSoundsEnabled(false);

        List<Boolean> reopened = new ArrayList<>();
        new SoundsViewModel.SoundsViewModelFactory(repo).create(SoundsViewModel.class).getSwitchState().subscribe(reopened::add);
        assertEquals(List.of(false), reopened);
        assertFalse(repo.isSoundsOn());
    }
}
