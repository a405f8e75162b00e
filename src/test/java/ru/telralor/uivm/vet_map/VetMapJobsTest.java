/*
 * Drives the vet clinic map from a chat. openFromChat() has the assistant post a select-location
 * button, taps it in ChatActionsActivity and builds VetActivity from the intent the chat started
 * for a result. Each test seeds map items and actions in the server's store, or passes items
 * inside the button's data, then works the map through its placemarks and cards. backToTheChat()
 * hands the map's result to the chat, after which the store is checked for what the chat sent. The
 * chat and its started intent are kept in fields, so openFromChat() must run before
 * backToTheChat().
 */
package ru.telralor.uivm.vet_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.uivm.chat.ChatScreenBase;
import ru.telralor.uivm.vet_map.view.CalendarView;

/**
 * The vet clinic map as the chat opens it: the assistant's select-location button
 * (ChatActionsActivity.openVetSelection), the pick or booking, and its result back in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class VetMapJobsTest extends ChatScreenBase {
    private ChatActionsActivity chat;
    /**
     * receiveResult matches the result to its request through this same intent.
     */
    private Intent opened;

    /** The assistant offers a button of the select-location form; the user taps it in the chat. */
    private VetActivity openFromChat(String button, String selectLocationData) throws Exception {
        // The button is inline and always active. Its select_location action wraps
        // selectLocationData unchanged, so the caller's title, context and any items reach the
        // map.
        botSays("Выберите ветклинику", "{buttons:[{style:{title:'" + button + "',type:'inline',always_active:true},"
                + "action:{type:'select_location',data:{select_location_data:" + selectLocationData + "}}}]}");
        chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        tap(chat.getWindow().getDecorView(), button);
        opened = shadowOf(chat).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VetActivity.class, opened).setup().get();
    }

    /** The map screen closed with its result: the chat gets it as from startActivityForResult. */
    private void backToTheChat(VetActivity vet) throws InterruptedException {
        until(vet::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vet).getResultCode());
        // Delivers the map's result intent to the chat as onActivityResult would receive it.
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, shadowOf(vet).getResultIntent());
    }

    private static List<PlacemarkMapObject> placemarks(MapView mapView) {
        List<PlacemarkMapObject> found = new ArrayList<>();
        // Visits every map object and keeps only the placemarks. Each call builds a new list, so
        // callers see the map as it is at that moment.
        mapView.getMap().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                found.add(placemark);
            }
        });
        return found;
    }

    /** Taps the first clinic and waits for its action buttons on the card. */
    private static LinearLayout tapClinic(VetActivity activity) throws InterruptedException {
        MapView mapView = activity.findViewById(R.id.mapView);
        until(() -> !placemarks(mapView).isEmpty());
        PlacemarkMapObject clinic = placemarks(mapView).get(0);
        // Taps the placemark at its own point to open its card. The wait below ends once the
        // card's actions container has a child.
        clinic.tap(clinic.getGeometry());
        LinearLayout actions = activity.findViewById(R.id.actions);
        until(() -> actions.getChildCount() > 0);
        return actions;
    }

    @Test
    public void aClinicPickedOnTheMapGoesBackToTheChat() throws Exception {
        // The item's context matches the button's context, vet. Its action sends a message with
        // callback data clinic:c1 and context VET_CLINIC.
        server.store().add("map_items", json("{context:'vet',item_id:'c1',title:'Ветклиника на Тверской',"
                + "description:'Круглосуточно',latitude:55.76,longitude:37.61}"));
        server.store().add("map_item_actions", json("{item_id:'c1',title:'Выбрать',style:'primary',"
                + "action:{type:'send_message',data:{callback_data:'clinic:c1',message_context:'VET_CLINIC'}}}"));
        VetActivity activity = openFromChat("Ветклиники на карте", "{title:'Ветклиники',context:'vet'}");

        LinearLayout actions = tapClinic(activity);
        assertEquals("Ветклиника на Тверской", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(55.76, placemarks(activity.findViewById(R.id.mapView)).get(0).getGeometry().getLatitude(), 1e-9);
        actions.getChildAt(0).performClick();
        backToTheChat(activity);

        // The sent message is found by its text, which is the action's callback data. Its
        // message_context must then carry the action's context.
        until(() -> !server.store().where("messages", m -> "clinic:c1".equals(sent(m, "text"))).isEmpty());
        assertEquals("VET_CLINIC", sent(server.store().where("messages", m -> "clinic:c1".equals(sent(m, "text"))).get(0), "message_context"));
    }

    @Test
    public void aBookedVisitGoesBackToTheChat() throws Exception {
        server.store().add("map_items", json("{context:'book',item_id:'c2',title:'Ветклиника у парка',latitude:55.70,longitude:37.50}"));
        // The timetable holds one date with two times, each with one slot. The date and time
        // formats and the separator shape the text the chat later echoes.
        server.store().add("map_item_actions", json("{item_id:'c2',title:'Записаться',style:'primary',action:{type:'timetable',"
                + "data:{callback_data:'book:c2',message_context:'VET_BOOKING',timetable:{date_format:'dd.MM.yyyy',time_format:'HH:mm',"
                + "date_time_separator:' в ',dates:[{'18.12.2026':[{time:'10:30',slots:[{name:'Иванова А.А.',description:'Терапевт'}]},"
                + "{time:'12:00',slots:[{name:'Петров П.П.',description:'Хирург'}]}]}]}}}}"));
        VetActivity activity = openFromChat("Записаться к ветеринару", "{title:'Ветклиники',context:'book'}");

        tapClinic(activity).getChildAt(0).performClick();
        androidx.fragment.app.Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The booking sheet is a child of the map fragment hosted in the container, found by its
        // tag once the action's click has shown it.
        until(() -> map.getChildFragmentManager().findFragmentByTag("tagVetDocDialog") != null);
        View sheet = map.getChildFragmentManager().findFragmentByTag("tagVetDocDialog").requireView();
        // The user taps 18 December on the calendar, then the second time of that day, then applies.
        find(sheet.findViewById(R.id.dates), CalendarView.class).getOnDate()
                .onNext(DateTime.parse("18.12.2026", DateTimeFormat.forPattern("dd.MM.yyyy")).getMillis());
        // Picking the date fills grid A1 with one child per time of that day, two here, so index 1
        // is the second time.
        until(() -> ((GridLayout) sheet.findViewById(R.id.A1)).getChildCount() == 2);
        ((GridLayout) sheet.findViewById(R.id.A1)).getChildAt(1).performClick();
        until(() -> true);
        sheet.findViewById(R.id.apply).performClick();
        backToTheChat(activity);

        // The chat echoes the appointment and sends the booking command with the button's callback data.
        String appointment = "Петров П.П.\nХирург\n18.12.2026 в 12:00";
        // The expected echo is the chosen slot's name and description on their own lines, then the
        // date in date_format, the separator and the time. A stored message with exactly this text
        // therefore checks all three parts.
        until(() -> !server.store().where("messages", m -> appointment.equals(sent(m, "text"))).isEmpty());
        until(() -> server.store().list("callback_queries").toString().contains("book:c2"));
    }

    @Test
    public void clinicsTheChatSendsAreShownWithoutAskingTheServer() throws Exception {
        VetActivity activity = openFromChat("Клиники рядом", "{title:'Ветклиники',context:'none',items:["
                + "{item_id:'c7',title:'Клиника у парка',latitude:55.70,longitude:37.50}]}");
        MapView mapView = activity.findViewById(R.id.mapView);
        // No item is seeded for context none, so the single placemark at the given longitude must
        // come from the button's data. The idle first runs the drawing that was posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, placemarks(mapView).size());
        assertEquals(37.50, placemarks(mapView).get(0).getGeometry().getLongitude(), 1e-9);
    }

    @Test
    public void noClinicsOffersARetryThatLoadsThemAgain() throws Exception {
        VetActivity activity = openFromChat("Клиники позже", "{title:'Ветклиники',context:'later'}");
        MapView mapView = activity.findViewById(R.id.mapView);
        androidx.fragment.app.Fragment map = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> map.getChildFragmentManager().findFragmentByTag("tagRetryDialog") != null);
        assertTrue(placemarks(mapView).isEmpty());

        // The clinic is seeded only after the retry dialog appears, so a placemark after the retry
        // shows that the map asked the server again.
        server.store().add("map_items", json("{context:'later',item_id:'c9',title:'Клиника',latitude:55.8,longitude:37.6}"));
        androidx.fragment.app.DialogFragment retry = (androidx.fragment.app.DialogFragment) map.getChildFragmentManager().findFragmentByTag("tagRetryDialog");
        ((androidx.appcompat.app.AlertDialog) retry.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !placemarks(mapView).isEmpty());
        assertEquals(55.8, placemarks(mapView).get(0).getGeometry().getLatitude(), 1e-9);
    }

    @Test
    public void myLocationMovesTheCameraHere() throws Exception {
        // Fakes the device location before the map opens. After the locator tap, the camera must
        // centre on exactly that point at zoom 15.
        locateAt(55.79, 37.55);
        VetActivity activity = openFromChat("Моё место", "{title:'Ветклиники',context:'none',items:[{item_id:'c8',title:'Клиника',latitude:55.7,longitude:37.5}]}");
        View locator = activity.findViewById(R.id.locatorButton);
        until(locator::isShown);
        locator.performClick();

        CameraPosition camera = ((MapView) activity.findViewById(R.id.mapView)).getMap().getCameraPosition();
        assertEquals(55.79, camera.getTarget().getLatitude(), 1e-9);
        assertEquals(37.55, camera.getTarget().getLongitude(), 1e-9);
        assertEquals(15f, camera.getZoom(), 0f);
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself first, then each child in order, and
        // returns the first match or null. A null here makes the getOnDate call in the booking
        // test throw.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
