/*
 * Drives the map screen against a fake server whose store the tests fill, then checks what the
 * screen's views and the map's placemarks show. Each test changes the store before open(), so the
 * screen's first load already includes those rows. Because results arrive some time after the
 * action that asks for them, checks poll with waitFor. The card tests reach the info card by
 * tapping a placemark, or through openCard, and then read its views.
 */
package ru.telralor.uivm.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.yandex.mapkit.map.PlacemarkMapObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.cluster.Clusterer;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.CategoryObject;

/** The rules "Мой район" rests on: search input, clustering by zoom, distance text, shared places, errors. */
public class MoyRayonRulesTest extends MapScreenTest {

    /**
     * Gson's parseString reads lenient JSON, so the single-quoted, unquoted-key text in the tests
     * parses. The resulting object becomes a new row of map_places; tests call this before open()
     * so the screen loads it.
     */
    private void addPlace(String json) {
        server.store().add("map_places", JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void searchWaitsForThreeLettersAndAPauseWhileDoneSearchesAnyLength() throws Exception {
        open();
        view(R.id.search_text).performClick();
        EditText search = view(R.id.search);
        RecyclerView results = view(R.id.search_result_list);

        // Two letters are below the three-letter threshold, so even after the pause no search
        // should run and the result list keeps no adapter.
        search.setText("па");
        Thread.sleep(700); // past the 500 ms pause
        // Runs whatever the main looper has queued by now, so a search started by the pause would
        // already have reached the list before the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(results.getAdapter());

        // The keyboard's Done action searches what is typed, here only two letters, with neither
        // the pause nor the length rule; the assertion expects one match from the seeded data.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());
        // With results present, the label is gone rather than just empty.
        assertEquals(View.GONE, view(R.id.search_label).getVisibility());

        // Nothing found: the "nothing found" label shows.
        search.setText("тверская");
        // Eight letters pass the length rule, so this search runs after the pause alone, without
        // Done; waitFor covers the pause.
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, view(R.id.search_label).getVisibility());
    }

    @Test
    public void nearbyObjectsShowAsOneClusterThatSplitsWhenTapped() {
        // 0.02° north of the seeded square, given as [lat, lon]: either order is read as the same place.
        addPlace("{address:'ул. Парковая, 9',district_id:1,geometry:{type:'Point',coordinates:[55.77,37.61]},"
                + "objects:[{object_id:503,name:'Аллея',category_id:5,category_name:'Парки',works:false}]}");
        open();
        dataset(0).performClick();
        waitFor(() -> !placemarks().isEmpty());

        List<PlacemarkMapObject> shown = placemarks();
        // At the starting zoom the two places are merged into a single placemark whose user data
        // is a cluster point rather than a CategoryObject.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).getUserData() instanceof Clusterer.Point2D);
        // The zoom is read before the tap so that the zoom after it can be derived.
        float zoom = map().getCameraPosition().getZoom();

        shown.get(0).tap(shown.get(0).getGeometry());
        waitFor(() -> placemarks().size() == 2);

        // Tapping a cluster zooms to the whole part of the old zoom plus two, for example 14.6 to
        // 16; at that zoom the two places show as separate placemarks.
        assertEquals((int) zoom + 2, map().getCameraPosition().getZoom(), 1e-6);
        // Each unclustered placemark carries a CategoryObject, and its first object's name
        // identifies the place; sorting makes the check independent of placemark order.
        List<String> names = placemarks().stream()
                .map(p -> ((CategoryObject) p.getUserData()).getObjects().get(0).getName()).sorted().collect(Collectors.toList());
        assertEquals(List.of("Аллея", "Сквер на Парковой"), names);
    }

    @Test
    public void distanceIsInMetresBelowAKilometreAndInWholeKilometresAbove() {
        locateAt(55.7545, 37.61); // about 500 m north
        open();
        openCard();
        String near = ((TextView) view(R.id.info_distance)).getText().toString();
        // Below a kilometre the text is a metre count followed by м; the pattern accepts anything
        // from 500 to 599.
        assertTrue(near, near.matches("5\\d\\d м"));

        // Closing the card lets the next tap open it again, this time with the new location.
        view(R.id.info_close).performClick();
        locateAt(55.7747, 37.61); // about 2.75 km north
        PlacemarkMapObject placemark = placemarks().stream().filter(p -> p.getUserData() instanceof CategoryObject).findFirst().get();
        placemark.tap(placemark.getGeometry());
        waitFor(() -> ((TextView) view(R.id.info_distance)).getText().toString().endsWith("км"));
        // About 2.75 km shows as 2 км, so the fraction of a kilometre is dropped, not rounded up.
        assertEquals("2 км", ((TextView) view(R.id.info_distance)).getText().toString());
    }

    @Test
    public void withoutALocationTheCardHasNoDistanceNorRoute() {
        // There is no locateAt call, so the screen has no user position and the card must hide
        // both the distance and the route button.
        open();
        openCard();

        assertEquals(View.GONE, view(R.id.info_distance).getVisibility());
        assertEquals(View.GONE, view(R.id.info_route).getVisibility());
    }

    @Test
    public void withoutTheMapsAppTheRouteOpensItsStorePage() {
        locateAt(55.76, 37.61);
        open();
        openCard();

        // The route button offers a dialog of apps, and the maps option is picked; since the test
        // device has no maps app, the screen opens the app's store page instead.
        view(R.id.info_route).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.routeMapsOption).performClick();

        assertEquals("market://details?id=ru.yandex.yandexmaps", started(activity).getDataString());
    }

    @Test
    public void aPlaceWithSeveralObjectsListsThemAndOpensTheChosenOne() {
        // A second object is added to the seeded place, together with its info row, so the pin
        // holds two objects and choosing the new one can load a card.
        server.store().find("map_places", "address", "ул. Парковая, 1").getAsJsonArray("objects").add(JsonParser.parseString(
                "{object_id:502,name:'Фонтан',category_id:5,category_name:'Парки',works:false}"));
        server.store().add("map_object_info", JsonParser.parseString(
                "{object_id:'502',object_name:'Фонтан',address:'ул. Парковая, 1',works:[]}").getAsJsonObject());
        open();
        PlacemarkMapObject placemark = showDataset();
        // The pin counts the objects.
        assertEquals("2", ((TextView) placemark.getView().getView()).getText().toString());

        placemark.tap(placemark.getGeometry());
        RecyclerView list = view(R.id.multi_info_list);
        // No window draws the list in the test, so it is measured and laid out by hand;
        // findViewHolderForAdapterPosition only finds holders that have been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the added object, Фонтан, and clicking it loads its card.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView name = view(R.id.info_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Фонтан", name.getText().toString());
        // Its works list is empty, so the works block is hidden.
        assertEquals(View.GONE, view(R.id.layout_works).getVisibility());
    }

    @Test
    public void severalWorksAreCountedAsTheyAreSwipedAndALongDescriptionUnfolds() {
        // A second work on object 501 makes the counter start at 1 из 2.
        server.store().find("map_object_info", "object_id", "501").getAsJsonArray("works")
                .add(JsonParser.parseString("{name:'Ремонт дорожек',status:'Выполнено'}"));
        server.store().find("map_object_info", "object_id", "501").addProperty("description", "Сквер с фонтаном");
        open();
        openCard();

        TextView counter = view(R.id.works_counter);
        assertEquals("1 из 2", counter.getText().toString());
        RecyclerView works = view(R.id.info_work_list);
        // An exact width of 400 and a height of at most 400 give the list a real size; scrolling
        // by one child's width then moves to the second work, and the counter follows.
        works.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        works.layout(0, 0, 400, works.getMeasuredHeight());
        works.scrollBy(works.getChildAt(0).getWidth(), 0);
        assertEquals("2 из 2", counter.getText().toString());

        TextView description = view(R.id.info_description);
        // Folded, the description shows at most three lines; the toggle lifts that limit and
        // relabels itself Скрыть.
        assertEquals(3, description.getMaxLines());
        view(R.id.info_toggle).performClick();
        assertEquals("Скрыть", ((TextView) view(R.id.info_toggle)).getText().toString());
        assertTrue(description.getMaxLines() > 3);
    }

    @Test
    public void aDatasetThatCannotLoadShowsTheNetworkError() {
        open();
        // The server stops only after the screen has opened, so the first load succeeds and the
        // dataset request is the one that fails.
        server.stop();

        dataset(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.map_network_error_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the error the progress bar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.progress_bar).getVisibility());
    }
}
