/*
 * Seeds one fine whose single detail element has a location, then opens the fine's details through
 * a deeplink. It taps that detail row and checks that MapInfoFragment comes on top, showing the
 * element's description and a placemark at its coordinates. laidOut is called on every poll,
 * because the details list binds its rows only during layout.
 */
package ru.telralor.uivm.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.uivm.pay.PayAppTest;

/** The place of a charge: a detail row with a location, in the charge's details, opens it on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapInfoJobTest extends PayAppTest {

    /** The window after a layout pass (the list's rows are bound on layout). */
    private View laidOut() {
        // Exact 1080 by 1920 specs give the window a fixed size, so the list has room to bind its
        // rows.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    @Test
    public void aChargesPlaceOpensOnTheMap() {
        charge("{\"id\":\"c-fine\",\"type_\":\"fine\",\"title\":\"Штраф\",\"type_name\":\"Штрафы ГИБДД\","
                + "\"payments\":[{\"value\":\"500\",\"description\":\"Штраф\"}],\"files\":[],"
                + "\"details\":{\"elements\":[{\"title\":\"Место нарушения\",\"description\":\"ул. Садовая, 1\",\"location\":{\"lat\":55.76,\"lon\":37.62}}]}}");
        launch("mos.mobile://charges/detail?chargeType=fine&chargeId=c-fine");
        // The layout is redone on every poll, so rows bind as soon as the charge arrives.
        await(() -> withText(laidOut(), "Место нарушения") != null);

        View row = withText(activity.getWindow().getDecorView(), "Место нарушения");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        await(() -> top() instanceof MapInfoFragment);

        View map = top().requireView();
        assertEquals("ул. Садовая, 1", ((TextView) map.findViewById(R.id.tv_map_info_description)).getText().toString());
        // A one-element array lets the anonymous visitor write its result; it ends up holding the
        // last placemark visited.
        PlacemarkMapObject[] pin = new PlacemarkMapObject[1];
        ((MapView) map.findViewById(R.id.map_view)).getMap().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                pin[0] = placemark;
            }
        });
        // Both coordinates are compared within 1e-9 degrees.
        assertEquals(55.76, pin[0].getGeometry().getLatitude(), 1e-9);
        assertTrue(Math.abs(pin[0].getGeometry().getLongitude() - 37.62) < 1e-9);
    }
}
