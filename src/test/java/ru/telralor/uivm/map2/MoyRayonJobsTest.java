/*
 * One test per job a user does on "Мой район": each opens the screen through open on the server
 * the base class seeds, sometimes after changing a seeded record first. It then clicks as a user
 * would and checks the fragment's views, the map's placemarks and polylines, the activities
 * started, or the logged analytics events. started skips permission requests, so each click's
 * intent can be read in turn.
 */
package ru.telralor.uivm.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yandex.mapkit.map.PlacemarkMapObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.CategoryObject;
import ru.telralor.app.presentation.view.impl.activity.MapInfoActivity;

/** "Мой район" (mos.mobile://myRegion): one test a job, as the user goes through the screen. */
public class MoyRayonJobsTest extends MapScreenTest {
    @Test
    public void datasetCategoriesAreTabs() {
        open();

        TabLayout tabs = view(R.id.tabs);
        // The seeded data yields exactly one category tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Благоустройство", String.valueOf(tabs.getTabAt(0).getText()));
        // The first dataset button of the category at position 0.
        assertEquals("Парки", dataset(0).getText().toString());
    }

    @Test
    public void aCategoryWithoutAColourIsATabToo() {
        // The seeded category's id is matched as the string "1", and its colour field is removed.
        server.store().find("map_categories", "id", "1").remove("color");
        open();

        assertEquals("Благоустройство", String.valueOf(((TabLayout) view(R.id.tabs)).getTabAt(0).getText()));
        assertEquals("Парки", dataset(0).getText().toString());
    }

    @Test
    public void datasetRowsAreNotRepeatedWhenTheListIsBoundAgain() {
        open();
        // The first call lays out the list, so the row exists before it is bound again.
        dataset(0);
        RecyclerView list = view(R.id.tag_list);

        // Rebinds every row; a row that added its dataset views again on each bind would grow.
        list.getAdapter().notifyDataSetChanged();

        assertEquals("Парки", dataset(0).getText().toString());
        LinearLayout rows = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.datasets);
        // The row must still hold exactly three children after the second bind.
        assertEquals(3, rows.getChildCount());
    }

    @Test
    public void datasetObjectsArePlacedOnTheMap() {
        open();

        // Taps the first dataset and waits for its objects' placemark.
        PlacemarkMapObject placemark = showDataset();

        // Coordinates are compared within 1e-6 degrees.
        assertEquals(55.75, placemark.getGeometry().getLatitude(), 1e-6);
        assertEquals(37.61, placemark.getGeometry().getLongitude(), 1e-6);
        // The placemark's user data holds the dataset objects it stands for.
        assertEquals("Сквер на Парковой", ((CategoryObject) placemark.getUserData()).getObjects().get(0).getName());
        // The camera is fitted to the dataset's objects.
        assertEquals(55.75, map().getCameraPosition().getTarget().getLatitude(), 1e-3);
    }

    @Test
    public void tappingAnObjectShowsItsCard() {
        // Gives object 501's first work a start and a finish date, which the card shows as its
        // period.
        com.google.gson.JsonObject work = server.store().find("map_object_info", "object_id", "501")
                .getAsJsonArray("works").get(0).getAsJsonObject();
        work.addProperty("start", "01.06.2024");
        work.addProperty("finish", "30.09.2024");
        // The object lies at 55.75, 37.61, 0.01 degree of latitude south of this fix, about 1.1
        // km, which the card shows as "1 км".
        locateAt(55.76, 37.61);
        open();

        openCard();

        assertEquals("Сквер на Парковой", ((TextView) view(R.id.info_name)).getText().toString());
        assertEquals("ул. Парковая, 1", ((TextView) view(R.id.info_address)).getText().toString());
        assertEquals("1 км", ((TextView) view(R.id.info_distance)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layout_works).getVisibility());
        RecyclerView works = view(R.id.info_work_list);
        // The works list is laid out so its first view holder exists.
        works.measure(0, 0);
        works.layout(0, 0, 1000, 1000);
        TextView period = works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.work_period);
        assertEquals("С 01.06.2024 по 30.09.2024", period.getText().toString());
    }

    @Test
    public void searchInTheDistrictShowsTheFoundObject() {
        open();

        // Clicking the search label brings up the search field.
        view(R.id.search_text).performClick();
        ((EditText) view(R.id.search)).setText("парков");
        RecyclerView results = view(R.id.search_result_list);
        // Results come from the server, so the test waits until the adapter exists and has items.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        // Tapping the first result opens its card.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView name = view(R.id.info_name);
        waitFor(() -> name.getText().length() > 0);

        assertEquals("Сквер на Парковой", name.getText().toString());
        // The found object is also pinned on the map at its latitude.
        assertTrue(placemarks().stream().anyMatch(p -> Math.abs(p.getGeometry().getLatitude() - 55.75) < 1e-6));
    }

    @Test
    public void closedRoadsLayerDrawsTheRoadsAndPinsItsEndsWhenZoomedIn() {
        open();

        view(R.id.closed_roads).performClick();
        // The layer's roads load from the server, so the test waits for the first polyline.
        waitFor(() -> !polylines().isEmpty());

        // A thin black line over a wide white one, and two end pins, hidden at the city zoom.
        assertEquals(2, polylines().size());
        // With the layer on, the only placemarks are the road's two ends.
        List<PlacemarkMapObject> ends = placemarks();
        assertEquals(2, ends.size());
        // The ends are hidden at the starting zoom.
        assertFalse(ends.get(0).isVisible());
        // Each zoom_in raises the zoom by 1, as mapZoomsAndGoesToMyLocation checks, so three
        // clicks make the ends visible.
        view(R.id.zoom_in).performClick();
        view(R.id.zoom_in).performClick();
        view(R.id.zoom_in).performClick();
        assertTrue(ends.get(0).isVisible());
        // The roads list is kept for the process (ClosedRoadsRepository), so the pin is checked against the line.
        assertEquals(polylines().get(0).getGeometry().getPoints().get(0).getLatitude(), ends.get(0).getGeometry().getLatitude(), 1e-9);
    }

    @Test
    public void tappingAClosedRoadEndShowsTheRoadCard() {
        // The road's info is kept for the process once read (ClosedRoadsRepository): only this test reads it.
        server.store().find("closed_roads", "id", "r1").addProperty("telephone_number", "+74950000000");
        // Two closed lanes out of three available, which the card shows as "2 из 3".
        server.store().find("closed_roads", "id", "r1").addProperty("lanes_closed", 2);
        server.store().find("closed_roads", "id", "r1").addProperty("lanes_available", 3);
        open();
        view(R.id.closed_roads).performClick();
        waitFor(() -> !polylines().isEmpty());
        // The first placemark is one of the road's ends.
        PlacemarkMapObject end = placemarks().get(0);

        end.tap(end.getGeometry());
        // The road card is a child fragment with the tag ClosedRoadInfoFragment.
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("ClosedRoadInfoFragment") != null);
        View card = fragment.getChildFragmentManager().findFragmentByTag("ClosedRoadInfoFragment").requireView();

        assertEquals("Ремонт дороги", ((TextView) card.findViewById(R.id.closedRoadNameText)).getText().toString());
        assertEquals("ул. Садовая", ((TextView) card.findViewById(R.id.closedRoadAddress)).getText().toString());
        // Only the prefix is checked, since the closure dates follow it.
        assertTrue(((TextView) card.findViewById(R.id.closedPeriodText)).getText().toString().startsWith("Перекрыто с "));
        assertEquals("Перекрыто полос: 2 из 3", ((TextView) card.findViewById(R.id.roadCountText)).getText().toString());
        // The card hides its requester block for this road.
        assertEquals(View.GONE, card.findViewById(R.id.requesterContainer).getVisibility());
        // The card dials the road's phone and shares the road with a link to its tapped end.
        card.findViewById(R.id.phoneNumberContainer).performClick();
        // started skips the permission requests before the dial intent.
        assertEquals("tel:+74950000000", started(activity).getDataString());
        card.findViewById(R.id.actionShare).performClick();
        // The share text is in the chooser's EXTRA_INTENT.
        String text = started(activity).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The link gives ll as the tapped end's longitude, an encoded comma (%2C), then 55.74,
        // with zoom 17.
        assertTrue(text, text.startsWith("Ремонт дороги\n") && text.endsWith("?ll=" + end.getGeometry().getLongitude() + "%2C55.74&z=17"));
    }

    @Test
    public void theScreenTheLayerAndTheCardAreReported() {
        open();
        // Opening the screen, a dataset and a card should each report one event.
        openCard();

        // AppMetrica's stand-in logs what the app reports: event name, then its JSON.
        List<String> events = new java.util.ArrayList<>();
        // Only lines logged under the AppMetrica tag are read.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AppMetrica")) {
            // Keeps only lines naming "Мой район" and cuts them after the first ": ", so each
            // entry starts with the event name.
            if (item.msg.contains("\"Мой район\"")) events.add(item.msg.substring(item.msg.indexOf(": ") + 2));
        }
        // Exactly three events, in order: screen opened, layer viewed, card viewed.
        assertEquals(3, events.size());
        // The screen-open event gives "Услуги" as its source.
        assertTrue(events.get(0), events.get(0).startsWith("Открытие экрана {\"Мой район\":{\"Источник перехода\":{\"Услуги\":\"view\"}"));
        assertTrue(events.get(1), events.get(1).startsWith("Просмотр слоя {\"Мой район\":{\"Название категории\":{\"Благоустройство\":\"click\"},"
                + "\"Название слоя\":{\"Парки\":\"click\"}"));
        assertTrue(events.get(2), events.get(2).startsWith("Просмотр карточки {\"Мой район\":{\"Название категории\":{\"Благоустройство\":\"click\"},"
                + "\"Название слоя\":{\"Сквер на Парковой\":\"click\"}"));
    }

    @Test
    public void trafficLayerTurnsOnWithItsLevelBadge() {
        open();

        view(R.id.btn_traffic).performClick();
        // The renderer knows no level yet: the badge asks.
        assertEquals("?", ((TextView) view(R.id.lbl_traffic)).getText().toString());
        // While traffic is on, the button shows the black drawable.
        assertEquals(R.drawable.black, shadowOf(((android.widget.ImageView) view(R.id.btn_traffic)).getDrawable()).getCreatedFromResId());
        view(R.id.btn_traffic).performClick();
        // A second click turns the button back to ic_traffic.
        assertEquals(R.drawable.ic_traffic, shadowOf(((android.widget.ImageView) view(R.id.btn_traffic)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mapZoomsAndGoesToMyLocation() {
        locateAt(55.70, 37.50);
        open();
        // The baseline zoom that the following steps are compared with.
        float zoom = map().getCameraPosition().getZoom();

        view(R.id.zoom_in).performClick();
        // One zoom_in adds exactly 1 to the zoom.
        assertEquals(zoom + 1, map().getCameraPosition().getZoom(), 1e-6);
        view(R.id.zoom_out).performClick();
        view(R.id.zoom_out).performClick();
        // Two zoom_out steps from zoom + 1 end at zoom - 1.
        assertEquals(zoom - 1, map().getCameraPosition().getZoom(), 1e-6);
        // The locate button moves the camera to the fix set by locateAt.
        view(R.id.locate).performClick();
        assertEquals(55.70, map().getCameraPosition().getTarget().getLatitude(), 1e-6);
        assertEquals(37.50, map().getCameraPosition().getTarget().getLongitude(), 1e-6);
    }

    @Test
    public void cardCallsRoutesAndShares() {
        // Gives object 501 a phone and a site without a scheme, for the card's call, site and
        // share actions.
        server.store().find("map_object_info", "object_id", "501").addProperty("phone", "+74951234567");
        server.store().find("map_object_info", "object_id", "501").addProperty("site", "park.example");
        locateAt(55.76, 37.61);
        open();
        openCard();

        // A site without a scheme opens as http.
        view(R.id.layout_site).performClick();
        // started skips permission requests, so this is the site's view intent.
        assertEquals("http://park.example", started(activity).getDataString());

        view(R.id.layout_phone).performClick();
        Intent dial = started(activity);
        // The phone row starts ACTION_DIAL with a tel URI, and the number is the URI's
        // scheme-specific part.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+74951234567", dial.getData().getSchemeSpecificPart());

        view(R.id.info_share).performClick();
        Intent chooser = started(activity);
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Share text: name, a blank line, phone, site, address, then the link on the next line.
        assertTrue(text, text.startsWith("Сквер на Парковой\n\n+74951234567\npark.example\nул. Парковая, 1\n"));
        // The link gives ll as longitude, an encoded comma (%2C), then latitude: 37.61%2C55.75.
        assertTrue(text, text.contains("?ll=37.61%2C55.75&z=17"));

        // Registering an activity that handles VIEW intents with the yandexnavi scheme gives the
        // route chooser a handler for that option.
        ComponentName navi = new ComponentName("ru.yandex.yandexnavi", "ru.yandex.yandexnavi.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(navi);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("yandexnavi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(navi, filter);
        view(R.id.info_route).performClick();
        // The route chooser is the latest dialog shown.
        AlertDialog chooserDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        chooserDialog.findViewById(R.id.routeNaviOption).performClick();
        Intent route = started(activity);
        // The route runs from the fix at 55.76, 37.61 to the object at 55.75, 37.61.
        assertEquals("yandexnavi://build_route_on_map?lat_from=55.76&lon_from=37.61&lat_to=55.75&lon_to=37.61", route.getDataString());
    }

    @Test
    public void aboutTheMapShowsItsTermsAndRecommendsTheApp() {
        open();

        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(R.id.app_bar_info, 0);
        // The info menu item starts MapInfoActivity.
        Intent about = started(activity);
        assertEquals(MapInfoActivity.class.getName(), about.getComponent().getClassName());

        // The about screen is built from the intent the menu started.
        MapInfoActivity info = Robolectric.buildActivity(MapInfoActivity.class, about).setup().get();
        TextView rules = info.findViewById(R.id.lbl_map_rules);
        assertTrue(rules.getText().toString().contains("Условия использования"));
        // Clicking the rules opens the map terms page in a browser view intent.
        rules.performClick();
        assertEquals("https://yandex.ru/legal/maps_api/", started(info).getDataString());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        info.findViewById(R.id.btn_recommend).performClick();
        // Recommending the app shares through a chooser whose text ends with the store link for
        // this package.
        Intent share = started(info).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://apps.rustore.ru/app/" + info.getPackageName()));
    }
}
