package ru.telralor.uivm.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.consultation.form.MapObject2;
import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;

/** A place the chat shows on the map (ChatActionsActivity.showMap): its pin, the distance to it, sharing it. */
public class MapLocationInfoTest extends MapScreenTest {

    @Test
    public void aChatPlaceShowsItsPinAndDistanceAndShares() {
        Context context = ApplicationProvider.getApplicationContext();
        MapObject2 place = new Gson().fromJson("{title:'МФЦ района',description:'ул. Садовая, 1',coordinate:{latitude:55.76,longitude:37.62}}",
                MapObject2.class);
        locateAt(55.75, 37.62);
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MapLocationInfoActivity.start(chat, place);
        Intent started = shadowOf(chat).getNextStartedActivity();
        MapLocationInfoActivity activity = Robolectric.buildActivity(MapLocationInfoActivity.class, started).setup().get();

        MapView mapView = activity.findViewById(R.id.view_mapPopup_map);
        PlacemarkMapObject[] pin = new PlacemarkMapObject[1];
        mapView.getMap().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                pin[0] = placemark;
            }
        });
        assertEquals(55.76, pin[0].getGeometry().getLatitude(), 1e-9);
        assertEquals(37.62, pin[0].getGeometry().getLongitude(), 1e-9);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView distance = activity.findViewById(R.id.view_mapPopup_distance);
        assertEquals("1,1 км", distance.getText().toString().replace('.', ','));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        String text = started(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("МФЦ района (ул. Садовая, 1) "));
        assertTrue(text, text.contains("pt=37.62,55.76"));
    }
}
