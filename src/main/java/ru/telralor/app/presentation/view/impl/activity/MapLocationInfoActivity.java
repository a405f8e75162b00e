/*
 * Shows one map place: a toolbar titled with the place, a map popup view and a share menu. Once
 * location permission is granted, it draws a route to the place. The place arrives as a serialized
 * MapObject2 extra and is read in onCreate ahead of the layout. onRestoreState then fills the
 * toolbar and popup from that same object. The presenter reports a count back through showCount,
 * which becomes the popup's distance. onStart and onStop start and stop both the popup map and
 * MapKit.
 */
package ru.telralor.app.presentation.view.impl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.yandex.mapkit.MapKitFactory;

import app.consultation.form.MapObject2;
import app.di.ViewInjector;
import app.feedback.TextHelper;
import app.presenter.view.RouteView;
import app.mvp.view.CountView;
import core.presenter.BasePresenter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.base.BaseActivity;
import ru.telralor.app.presentation.view.impl.widget.chat.StyledToolbar;
import ru.telralor.app.presentation.view.impl.widget.dialog.MapPopupView;

public class MapLocationInfoActivity extends BaseActivity implements CountView {
    @BindView(R.id.view_map)
    MapPopupView mapPopupView;
    @BindView(R.id.activity_map_toolbar)
    StyledToolbar toolbar;

    /**
     * Place shown on this screen; set in onCreate and read by onRestoreState, shareMap and the
     * permission callback.
     */
    private MapObject2 mapObject;

    RouteView presenter;

    public static void start(final Context context, final MapObject2 mapObject) {
        final Intent intent = new Intent(context, MapLocationInfoActivity.class);
        intent.putExtra("argMapObject", mapObject);
        context.startActivity(intent);
    }

    /**
     * Sends a fresh MapObject2 rather than the caller's object, and the caller's object is left
     * unchanged. The copy carries the given title and selected flag with the caller's coordinate
     * and description; its other fields keep their defaults.
     */
    public static void startWithTitle(final Context context, final MapObject2 mapObject, final String title, boolean selected) {
        final Intent intent = new Intent(context, MapLocationInfoActivity.class);
        MapObject2 copy = new MapObject2();
        copy.coordinate = mapObject.coordinate;
        copy.title = title;
        copy.description = mapObject.description;
        copy.selected = selected;
        intent.putExtra("argMapObject", copy);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return this.presenter;
    }

    @Override
    protected void injectComponent(final ViewInjector injector) {
        injector.injectMapLocation(this);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView: initViews, run from it, asks for the route to this place.
        mapObject = (MapObject2) this.getIntent().getSerializableExtra("argMapObject");
        this.setContentView(R.layout.activity_map_location_info);
    }

    private void onLocationPermissionResult(final Boolean granted) {
        // Only a granted result asks the presenter for the route; a denial leaves the map without
        // one.
        if (granted) {
            presenter.showRoute(mapObject);
        }
    }

    /**
     * Builds the share text from the title plus, when present, the description in parentheses.
     * Title Park with description North gate gives "Park (North gate) " with a trailing space; a
     * null description gives just "Park". The pattern receives longitude before latitude.
     */
    private void shareMap() {
        final StringBuilder builder = new StringBuilder();
        builder.append(mapObject.title);
        if (mapObject.description != null) {
            builder.append(" (").append(mapObject.description).append(") ");
        }

        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, MapLocationInfoActivity.this.getResources()
                .getString(R.string.config_pattern_share_map, builder.toString(), String.valueOf(mapObject.coordinate.longitude), String.valueOf(mapObject.coordinate.latitude)));
        MapLocationInfoActivity.this
                .startActivity(Intent.createChooser(share, MapLocationInfoActivity.this.getResources().getString(R.string.share_via)));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The share item opens the chooser, and the item is still passed on to the base class,
        // whose result is returned.
        if (item.getItemId() == R.id.action_share) {
            shareMap();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreState(final Bundle savedState) {

        this.setSupportActionBar(toolbar);
        TextHelper.ellipsizeToolbarTitle(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(mapObject.title);
        }
        enableHomeUp();
        this.mapPopupView.setHeaderShown(false);
        this.mapPopupView.setModel(mapObject);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The popup's map and MapKit are started together here and stopped together in onStop, so
        // the map only runs while the screen is visible.
        mapPopupView.startMap();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void setEnabled(boolean visibility, int titleId) {
        super.setEnabled(visibility, titleId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapPopupView.stopMap();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    protected void initViews() {
        // The view is attached before the permission request, so the route call made from the
        // permission result reaches an attached presenter.
        this.presenter.attachView(this);
        getRxPermissions()
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onLocationPermissionResult);
    }

    /**
     * The presenter's count is shown as the popup's distance.
     */
    @Override
    public void showCount(final int count) {
        this.mapPopupView.setDistance(count);
    }

}
