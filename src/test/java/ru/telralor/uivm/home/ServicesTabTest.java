package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;

/** The services tab: the server's services listed, filtered as typed, one opened. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTabTest extends HomeTestBase {

    @Test
    public void aServiceFoundByTypingOpensItsPage() {
        hold("services", "[{'title': 'Запись к врачу', 'type': 'portal', 'url': 'https://portal.example/uslugi/doctor', 'color': '#43A047'},"
                + " {'title': 'Оплата парковки', 'type': 'portal', 'url': 'https://portal.example/uslugi/parking', 'color': '#1E88E5'}]");
        homeShows("help");
        launch(null);
        tab(R.id.tab_services);
        View list = activity.findViewById(R.id.rv_items);
        await("the services", () -> withText(list, "Запись к врачу") != null && withText(list, "Оплата парковки") != null);

        ((EditText) activity.findViewById(R.id.et_search)).setText("врач");
        await("the filtered services", () -> withText(list, "Оплата парковки") == null);
        tap(withText(list, "Запись к врачу"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(true, String.valueOf(opened.getExtras()).contains("https://portal.example/uslugi/doctor"));
    }
}
