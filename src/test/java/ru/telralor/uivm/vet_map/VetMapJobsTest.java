package ru.telralor.uivm.vet_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.chat.model2.MessagePage;
import app.location.select.SelectLocationData;
import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.common.DataWithContext;
import ru.telralor.uivm.map2.MapScreenTest;

/** The vet clinic map, started as the chat starts it (ChatActionsActivity.openVetSelection): the pick, clinics the chat sends, the retry. */
public class VetMapJobsTest extends MapScreenTest {

    private VetActivity openForChat(String context) {
        return openForChat(new Gson().fromJson("{title:'Ветклиники',context:'" + context + "'}", SelectLocationData.class));
    }

    private VetActivity openForChat(SelectLocationData selection) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VetActivity.class)
                .putExtra("argSelectLocation", selection)
                .putExtra("argInteraction", new MessagePage(null, null));
        return Robolectric.buildActivity(VetActivity.class, intent).setup().get();
    }

    private static List<PlacemarkMapObject> placemarks(MapView mapView) {
        List<PlacemarkMapObject> found = new ArrayList<>();
        mapView.getMap().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                found.add(placemark);
            }
        });
        return found;
    }

    @Test
    public void aClinicPickedOnTheMapGoesBackToTheChat() {
        server.store().add("map_items", JsonParser.parseString("{context:'vet',item_id:'c1',title:'Ветклиника на Тверской',"
                + "description:'Круглосуточно',latitude:55.76,longitude:37.61}").getAsJsonObject());
        server.store().add("map_item_actions", JsonParser.parseString("{item_id:'c1',title:'Выбрать',style:'primary',"
                + "action:{type:'send_message',data:{callback_data:'clinic:c1',message_context:'Ветклиника на Тверской'}}}").getAsJsonObject());
        VetActivity activity = openForChat("vet");
        MapView mapView = activity.findViewById(R.id.mapView);

        waitFor(() -> !placemarks(mapView).isEmpty());
        PlacemarkMapObject clinic = placemarks(mapView).get(0);
        assertEquals(55.76, clinic.getGeometry().getLatitude(), 1e-9);
        clinic.tap(clinic.getGeometry());
        LinearLayout actions = activity.findViewById(R.id.actions);
        waitFor(() -> actions.getChildCount() > 0);
        assertEquals("Ветклиника на Тверской", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        actions.getChildAt(0).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("clinic:c1", ((DataWithContext) result.getSerializableExtra("argChosenVet")).getData());
        assertEquals("Ветклиника на Тверской", result.getStringExtra("argMessageContext"));
        assertTrue(result.getSerializableExtra("argInteraction") instanceof MessagePage);
    }

    @Test
    public void clinicsTheChatSendsAreShownWithoutAskingTheServer() {
        VetActivity activity = openForChat(new Gson().fromJson("{title:'Ветклиники',context:'none',items:["
                + "{item_id:'c7',title:'Клиника у парка',latitude:55.70,longitude:37.50}]}", SelectLocationData.class));
        MapView mapView = activity.findViewById(R.id.mapView);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, placemarks(mapView).size());
        assertEquals(37.50, placemarks(mapView).get(0).getGeometry().getLongitude(), 1e-9);
    }

    @Test
    public void noClinicsOffersARetryThatLoadsThemAgain() {
        VetActivity activity = openForChat("later");
        MapView mapView = activity.findViewById(R.id.mapView);
        androidx.fragment.app.Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> map.getChildFragmentManager().findFragmentByTag("tagRetryDialog") != null);
        assertTrue(placemarks(mapView).isEmpty());

        server.store().add("map_items", JsonParser.parseString("{context:'later',item_id:'c9',title:'Клиника',latitude:55.8,longitude:37.6}").getAsJsonObject());
        androidx.fragment.app.DialogFragment retry = (androidx.fragment.app.DialogFragment) map.getChildFragmentManager().findFragmentByTag("tagRetryDialog");
        ((androidx.appcompat.app.AlertDialog) retry.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !placemarks(mapView).isEmpty());
        assertEquals(55.8, placemarks(mapView).get(0).getGeometry().getLatitude(), 1e-9);
    }
}
