/*
 * Builds a VetClinicView in code, gives it an ItemDetails and three Controls parsed by Gson, and
 * collects what its click stream emits. The checks expect the title in R.id.title and only two
 * buttons in R.id.actions, with the primary one first and the link-styled one left out. A tap on a
 * button should emit that button's Control.
 */
package ru.telralor.uivm.vet_map.view;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.form.Control;
import app.request.ItemDetails;
import ru.telralor.app.R;

/** A clinic's card: its name and its action buttons, primary ones first; a tap hands on the action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VetClinicViewTest {

    @Test
    public void primaryActionsComeFirstAndATapHandsOnItsControl() {
        // Built from the application context with an empty attribute set, outside any activity.
        VetClinicView card = new VetClinicView(ApplicationProvider.getApplicationContext(),
                Robolectric.buildAttributeSet().build());
        Gson gson = new Gson();
        Control call = gson.fromJson("{title:'Позвонить',style:'regular'}", Control.class);
        Control book = gson.fromJson("{title:'Записаться',style:'primary'}", Control.class);
        Control hidden = gson.fromJson("{title:'Скрытое',style:'link'}", Control.class);
        card.set(gson.fromJson("{title:'Ветклиника на Тверской',description:'Круглосуточно'}", ItemDetails.class));
        // Given in the order regular, primary, link. The expected buttons are primary then
        // regular, and no button for the link.
        card.set(Arrays.asList(call, book, hidden));
        List<Control> tapped = new ArrayList<>();
        // Subscribed before the click, so the emission is collected. The Disposable is not kept.
        card.getClick().subscribe(tapped::add).isDisposed();

        assertEquals("Ветклиника на Тверской", ((TextView) card.findViewById(R.id.title)).getText().toString());
        LinearLayout actions = card.findViewById(R.id.actions);
        assertEquals(2, actions.getChildCount());
        assertEquals("Записаться", ((TextView) actions.getChildAt(0)).getText().toString());
        // After reordering, the second button is the regular control's, so its Control is expected
        // rather than the primary's.
        actions.getChildAt(1).performClick();
        // Comparing lists also checks that exactly one Control was emitted.
        assertEquals(Arrays.asList(call), tapped);
    }
}
