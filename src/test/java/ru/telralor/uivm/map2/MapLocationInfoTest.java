/*
 * Checks the two ways the chat puts a place on the map. A bot message's map button starts
 * MapLocationInfoActivity, which the test builds from the recorded intent and checks for its pin,
 * its distance once a location fix is simulated, and its share text. A fine's details card embeds
 * a map, and tapping it starts an activity whose MapObject2 extra carries the violation-place
 * title. find locates the card by walking the view tree depth first.
 */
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

import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;
import ru.telralor.uivm.chat.ChatScreenBase;
import ru.telralor.app.presentation.view.impl.widget.card.details.DetailsCardItemView;
import app.consultation.form.MapObject2;
import com.yandex.mapkit.geometry.Point;

/** A place the chat shows on the map (its "map" button, ChatActionsActivity.showMap): its pin, the distance to it, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationInfoTest extends ChatScreenBase {

    @Test
    public void aChatPlaceShowsItsPinAndDistanceAndShares() throws Exception {
        // The application context gives the LocationManager whose shadow later delivers the
        // simulated fix.
        Context context = ApplicationProvider.getApplicationContext();
        botSays("Ближайший МФЦ", "{buttons:[{style:{title:'Показать на карте',type:'inline',always_active:true},action:{type:'map',"
                + "data:{map_object:{title:'МФЦ района',description:'ул. Садовая, 1',coordinate:{latitude:55.76,longitude:37.62}}}}}]}");
        MapScreenTest.locateAt(55.75, 37.62);
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        tap(chat.getWindow().getDecorView(), "Показать на карте");
        // The chat does not show the map itself; it starts an activity, and the test builds that
        // activity from the recorded intent.
        Intent started = shadowOf(chat).getNextStartedActivity();
        MapLocationInfoActivity activity = Robolectric.buildActivity(MapLocationInfoActivity.class, started).setup().get();

        MapView mapView = activity.findViewById(R.id.view_mapPopup_map);
        PlacemarkMapObject[] pin = new PlacemarkMapObject[1];
        // Keeps the last placemark visited.
        mapView.getMap().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                pin[0] = placemark;
            }
        });
        assertEquals(55.76, pin[0].getGeometry().getLatitude(), 1e-9);
        assertEquals(37.62, pin[0].getGeometry().getLongitude(), 1e-9);

        // A fix at 55.75, 37.62 is 0.01 degree of latitude south of the pin on the same meridian:
        // 0.01 × about 111 km gives about 1.1 km.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Idling the main looper delivers the simulated fix to the screen's location listener.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView distance = activity.findViewById(R.id.view_mapPopup_distance);
        // The decimal separator depends on the locale, so '.' is turned into ',' before comparing.
        assertEquals("1,1 км", distance.getText().toString().replace('.', ','));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // started skips permission requests, and the shared text sits in the chooser's
        // EXTRA_INTENT.
        String text = MapScreenTest.started(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title, then the description in parentheses.
        assertTrue(text, text.startsWith("МФЦ района (ул. Садовая, 1) "));
        // The link puts longitude before latitude: pt=37.62,55.76.
        assertTrue(text, text.contains("pt=37.62,55.76"));
    }

    @Test
    public void aFinesPlaceInTheChatDetailsOpensAsTheViolationPlace() throws Exception {
        botSays("Найден штраф", "{buttons:[{style:{title:'Подробнее',type:'inline',always_active:true},action:{type:'details',data:{"
                + "details:{title:'Штраф ГИБДД',buttons:[]},"
                + "map_object:{title:'Штраф',description:'ул. Садовая, 1',coordinate:{latitude:55.76,longitude:37.62}}}}}]}");
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        tap(chat.getWindow().getDecorView(), "Подробнее");
        // The card is found by its type anywhere in the window, once the details message is shown.
        until(() -> find(chat.getWindow().getDecorView(), DetailsCardItemView.class) != null);
        MapView card = find(chat.getWindow().getDecorView(), DetailsCardItemView.class).findViewById(R.id.view_card_details_map);
        // The tap is made at the place's own point on the card's map.
        card.getMap().tap(new Point(55.76, 37.62));

        // The started activity carries the place as a serialized MapObject2 under "argMapObject".
        MapObject2 place = (MapObject2) shadowOf(chat).getNextStartedActivity().getSerializableExtra("argMapObject");
        // The title is "Место нарушения" even though the bot sent "Штраф".
        assertEquals("Место нарушения", place.title);
        assertEquals("ул. Садовая, 1", place.description);
        assertEquals(55.76, place.coordinate.latitude, 1e-9);
    }

    /**
     * Searches depth first: the view itself, then each child in index order, returning the first
     * match or null.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
