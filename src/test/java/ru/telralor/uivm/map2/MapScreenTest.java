/*
 * Abstract base for the "Мой район" tests. Each test gets its own freshly started and seeded
 * LocalServer. launch starts AppActivity through startApp and keeps the controller, so down can
 * pause, stop and destroy the activity before the server stops. open must run before view, map,
 * dataset and the helpers built on them, since they read the fragment it stores. waitFor polls by
 * idling the main looper, because the server answers on its own threads.
 */
package ru.telralor.uivm.map2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolylineMapObject;
import com.yandex.mapkit.mapview.MapView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.map.ui.MapObjectVisitorAdapter;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.CategoryObject;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/**
 * The map screens as a user reaches them: AppActivity from a deep link, with the local server
 * seeded; "Мой район" (mos.mobile://myRegion) and what the map stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MapScreenTest extends AppTest {
    protected LocalServer server;
    /**
     * Stays null until launch runs, which down checks before tearing the activity down.
     */
    private org.robolectric.android.controller.ActivityController<AppActivity> controller;

    @Before
    public void up() throws Exception {
        server = LocalServer.start().seed();
    }

    @After
    public void down() {
        // The screen goes away with its test, so its timers no longer touch the views afterwards.
        if (controller != null) controller.pause().stop().destroy();
        // The server stops only after the activity is destroyed.
        server.stop();
    }

    protected AppActivity activity;
    protected MoyRayonFragment fragment;

    /**
     * Sets activity and fragment for the other helpers and returns once the tab layout has at
     * least one tab.
     */
    protected MoyRayonFragment open() {
        activity = launch("mos.mobile://myRegion");
        // The cast fails if the container shows anything but MoyRayonFragment.
        fragment = (MoyRayonFragment) shown(activity);
        TabLayout tabs = view(R.id.tabs);
        waitFor(() -> tabs.getTabCount() > 0);
        return fragment;
    }

    /**
     * The caller's target type decides the unchecked cast, so a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int id) {
        return (V) fragment.requireView().findViewById(id);
    }

    protected Map map() {
        return ((MapView) view(R.id.mapView)).getMap();
    }

    /** The first button of a category's dataset rows. */
    protected TextView dataset(int category) {
        // measure(0, 0) uses UNSPECIFIED specs; the layout to 1000 by 1000 creates view holders,
        // without which findViewHolderForAdapterPosition returns null.
        RecyclerView list = view(R.id.tag_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // category is an adapter position, and each row keeps its dataset buttons under
        // R.id.datasets.
        LinearLayout rows = list.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.datasets);
        // The first child of datasets is a LinearLayout whose first child is the button.
        return (TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0);
    }

    protected List<PlacemarkMapObject> placemarks() {
        List<PlacemarkMapObject> found = new ArrayList<>();
        map().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                found.add(placemark);
            }
        });
        return found;
    }

    protected List<PolylineMapObject> polylines() {
        List<PolylineMapObject> found = new ArrayList<>();
        map().getMapObjects().traverse(new MapObjectVisitorAdapter() {
            @Override
            public void onPolylineVisited(PolylineMapObject polyline) {
                found.add(polyline);
            }
        });
        return found;
    }

    /** Taps the first dataset and waits for its objects' placemarks (clustering follows the list by 2 s). */
    protected PlacemarkMapObject showDataset() {
        dataset(0).performClick();
        // Only placemarks whose user data is a CategoryObject count as dataset objects.
        waitFor(() -> placemarks().stream().anyMatch(p -> p.getUserData() instanceof CategoryObject));
        // The wait above ensures a match exists for get().
        return placemarks().stream().filter(p -> p.getUserData() instanceof CategoryObject).findFirst().get();
    }

    protected void openCard() {
        PlacemarkMapObject placemark = showDataset();
        // Tapping the placemark at its own geometry opens its card.
        placemark.tap(placemark.getGeometry());
        TextView name = view(R.id.info_name);
        // The card counts as ready once its name is filled in.
        waitFor(() -> name.getText().length() > 0);
    }

    protected AppActivity launch(String link) {
        controller = startApp(link(link));
        return controller.get();
    }

    protected static Fragment shown(AppActivity activity) {
        // Idling commits pending fragment transactions before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The next activity the screen started, past the map's location permission request. */
    protected static Intent started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Permission requests show up as started activities with this action; any number of them
        // is skipped, and null is returned when nothing else was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper until the condition holds (the local server answers on its own threads). */
    protected static void waitFor(BooleanSupplier done) {
        // The deadline is PATIENCE_MS from now, and the condition is checked again every 10 ms.
        long end = System.currentTimeMillis() + PATIENCE_MS;
        // Idling once first lets work already posted count toward the condition.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            // Fails the test once the deadline has passed and the condition still does not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
