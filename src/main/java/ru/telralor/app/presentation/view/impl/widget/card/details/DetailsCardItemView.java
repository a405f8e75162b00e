/*
 * Card that shows an item's details as HTML in a WebView and, when the item has a provider, a map
 * with a pin at the provider's coordinates. setModel clears the page, shows or hides the map and
 * hands the item's params to the injected presenter. showText and onSubmit, from TextInputView,
 * render HTML content and show a network error dialog. The mapStarted flag ties the map lifecycle
 * to window attachment, so MapView and MapKitFactory are started and stopped together, at most
 * once per attachment. Map taps open a location screen, and taps on images in the page open a
 * photo viewer.
 */
package ru.telralor.app.presentation.view.impl.widget.card.details;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import app.di.factories.ComponentViewAdapter;
import app.form.location.LocationItem;
import app.presenter.view.NotificationView;
import app.mvp.view.TextInputView;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.activity.MapLocationInfoActivity;
import ru.telralor.app.presentation.view.impl.activity.PhotoViewActivity;
import ru.telralor.app.presentation.view.impl.widget.card.AbstractCardItemView;
import ru.telralor.app.support.impl.ResourceImageProvider;

public class DetailsCardItemView extends AbstractCardItemView<LocationItem> implements TextInputView, InputListener {

    @BindView(R.id.view_card_details_content) View content;
    @BindView(R.id.view_card_details_progress) View progress;
    @BindView(R.id.view_card_details_webView) WebView web;
    @BindView(R.id.view_card_details_map) MapView map;

    /**
     * Package-private so DetailsCardItemPresenterSetter in the same package can assign it; it must
     * be non-null by the time onInitView calls attachView on it.
     */
    NotificationView presenter;

    /**
     * Current pin, kept so showPlacemark can remove it before adding a new one; null until the
     * first item with a provider is shown.
     */
    private PlacemarkMapObject placemark;
    /**
     * True between startMap and onDetachedFromWindow; stops MapView and MapKit from being started
     * or stopped twice.
     */
    private boolean mapStarted = false;

    public DetailsCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showPlacemark(double lat, double lng) {
        // Removing the old pin first leaves a single pin when a reused card is bound to another
        // item.
        if (placemark != null) {
            map.getMap().getMapObjects().remove(placemark);
        }

        placemark = map.getMap().getMapObjects().addPlacemark(new Point(lat, lng));
        placemark.setIcon(new ResourceImageProvider(getContext(), R.drawable.ic_pin_map));
    }

    private void moveCamera(double lat, double lng) {
        // Moves to zoom 14, azimuth 0 and tilt 1 with a one-second linear animation; the
        // completion callback does nothing.
        map.getMap().move(
                new CameraPosition(new Point(lat, lng), 14, 0, 1),
                new Animation(Animation.Type.LINEAR, 1),
                finished -> {
                });
    }

    /**
     * setModel registers this listener only for items with a provider, so getProvider() is used
     * without a null check. The title is trimmed and lowercased before the comparison, so " Штраф
     * " also matches.
     */
    @Override
    public void onMapTap(Map map, Point point) {

        // Fines open the location screen titled with the violation place
        if("штраф".equals(getModel().getProvider().title.trim().toLowerCase()))
            MapLocationInfoActivity.startWithTitle(getContext(), getModel().getProvider(),
                getContext().getString(R.string.violation_place), true);
        else
            MapLocationInfoActivity.start(getContext(), getModel().getProvider());

    }

    @Override
    public void onMapLongTap(Map map, Point point) {

    }

    @Override
    public void setModel(LocationItem item) {
        super.setModel(item);

        // A blank page and a WRAP_CONTENT height clear the content and size left by a previously
        // bound item before new text arrives.
        web.loadUrl("about:blank");
        web.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // GONE makes a provider-less item's map take no space, and no map start is done for it.
        map.setVisibility(item.getProvider() != null ? View.VISIBLE : View.GONE);
        if (item.getProvider() != null) {
            startMap();

            moveCamera(item.getProvider().getLongitude(), item.getProvider().getLatitude());
            showPlacemark(item.getProvider().getLongitude(), item.getProvider().getLatitude());

            map.getMap().addInputListener(this);
        }

        // Runs for every item, with or without a provider.
        presenter.showNotification(item.getParams());

    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Injection has to come first, because presenter is dereferenced on the next line.
        MosruApp.getAppComponent().createViewInjector(new ComponentViewAdapter(this)).injectDetailsCardItemView(this);
        presenter.attachView(this);

        // JavaScript is turned on for the HTML that showText loads.
        web.getSettings().setJavaScriptEnabled(true);
        web.setOnTouchListener((view1, event) -> handleWebTouch(view1, event));

    }

    private void startMap() {
        // MapView and the MapKit singleton start together and only once, so they stay paired with
        // the stop calls in onDetachedFromWindow.
        if (!mapStarted) {
            map.onStart();
            MapKitFactory.getInstance().onStart();
            mapStarted = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the map after a re-attach only when the bound item has a provider, the same
        // case in which setModel makes the map visible.
        if (getModel() != null && getModel().getProvider() != null) {
            startMap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops only what startMap started, then clears the flag so the next attach or setModel
        // starts the map again.
        if (mapStarted) {
            map.onStop();
            MapKitFactory.getInstance().onStop();
            mapStarted = false;
        }
        super.onDetachedFromWindow();

    }

    @Override
    public void setEnabled(boolean loading, int purpose) {
        // The progress view is hidden when the flag is true and shown when it is false; purpose is
        // ignored.
        progress.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showText(String text) {
        // The string is decoded as base64, so callers must pass base64-encoded UTF-8 HTML, not raw
        // markup.
        web.loadData(text, "text/html; charset=utf-8", "base64");
    }

    @Override
    public void onSubmit() {
        // The dialog needs a live Activity window, so any other context or a finishing Activity
        // gets no dialog.
        if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.base_network_error_dialog_title)
                    .setMessage(R.string.base_network_error_dialog_message)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public void showText(CharSequence message, int duration) {

    }

    // Opens tapped images in the photo viewer; the touch is never consumed
    private boolean handleWebTouch(View v, MotionEvent event) {
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();

        // For IMAGE_TYPE hits, getExtra holds the image URL. Acting only on ACTION_UP opens the
        // viewer once per tap, not again on down or move events.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                PhotoViewActivity.start(getContext(),result.getExtra());
            }
        }
        return false;
    }

}
