/*
 * Shows one map point's details in a bottom sheet that the parent map fragment drives.
 * onViewCreated decodes the point and the optional user location from the fragment arguments as
 * JSON. It fills the views through bindFeature, relays sheet state changes to a parent MapFragment
 * and publishes slide offsets on paneSlideFlow. Views are looked up through findViewCached, whose
 * cache lasts only as long as the view hierarchy. Favourite toggling, dialing, opening the
 * website, routing and sharing are wired as click handlers during binding, and hideSheetThen lets
 * a caller run code once the sheet has finished hiding.
 */
package app.map.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.resources.ResourceIds;
import app.map.point.MapPoint;
import app.ui.core.ViewExtensionsKt;
import app.ui.activity.FragmentHostActivity;
import app.ui.worktime.WorkTimeAdapter;
import app.ui.storage.FavouritesStore;
import app.map.ui.AppUtils;
import app.map.ui.DayOfWeekFormatter;
import app.map.ui.PhoneFormatter;
import app.map.ui.RatingDialog;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.support.ChatSharingBroadcastReceiver;

public final class PointInfoFragment extends BaseFragment {

    /**
     * Backing processor of actionsFlow; it is completed in onDestroy, so subscribers see the
     * stream end with the fragment.
     */
    @Nullable
    private PublishProcessor<Pair<Object, MapPoint>> actionsEmitter;
    @NonNull
    private final Observable<Pair<Object, MapPoint>> actionsFlow;

    /**
     * Set in onViewCreated from the pane root, so onExpandClick and hideSheetThen need the view to
     * have been created first.
     */
    @Nullable
    private BottomSheetBehavior<LinearLayout> sheetBehavior;

    /**
     * Maps view ids to views already found; it is cleared in onDestroyView so a later view
     * hierarchy is never given views from an earlier one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Receives slide offsets from the sheet callback and from the opening animation; a
     * PublishProcessor does not replay, so subscribers only get values emitted after they
     * subscribe.
     */
    @Nullable
    private PublishProcessor<Float> paneSlidePublisher;
    @NonNull
    private final Observable<Float> paneSlideFlow;

    /**
     * Both streams are built here rather than in onCreateView, so callers can subscribe before the
     * view exists.
     */
    public PointInfoFragment() {
        paneSlidePublisher = PublishProcessor.create();
        paneSlideFlow = Observable.fromPublisher(paneSlidePublisher);
        actionsEmitter = PublishProcessor.create();
        actionsFlow = Observable.fromPublisher(actionsEmitter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Injection runs before inflation, so injected members are in place by the time
        // onViewCreated binds the point.
        MosruApp.appComponent.inject(this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_point_info, parent, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionsEmitter != null) {
            actionsEmitter.onComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps findViewCached from returning views of the destroyed
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // prepare behaviour
        sheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewCached(ResourceIds.pane_root));
        // Arguments come from PointInfoFragmentFactory; without them there is no point to show, so
        // the sheet is hidden at once.
        if (getArguments() != null) {
            // feature
            MapPoint feature = AppUtils.getGson().fromJson(requireArguments().getString("data"), MapPoint.class);
            // The value was stored with putSerializable but is read with getString, which works
            // because the stored value is a String; a missing key gives null and skips parsing.
            String jsonCoordinates = requireArguments().getString("current_location");
            MapPoint.Coordinates coordinates = jsonCoordinates == null ? null : AppUtils.getGson().fromJson(jsonCoordinates, MapPoint.Coordinates.class);

            // fill the data
            bindFeature(feature, coordinates);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        ((LinearLayout) findViewCached(ResourceIds.pane_root)).requestLayout();

        // sheet state and slide callback
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // Only the hidden, expanded and collapsed states matter; dragging, settling and
                // any other state fall to default and are ignored.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        Fragment parent = getParentFragment();
                        if (parent instanceof MapFragment) {
                            ((MapFragment) parent).onPointInfoHidden();
                        }
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        Fragment parent = getParentFragment();
                        if (parent instanceof MapFragment) {
                            ((MapFragment) parent).onPointInfoExpanded();
                        }
                        // Once expanded, the expand button is hidden because there is nothing left
                        // to expand.
                        onSheetExpanded();
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Fragment parent = getParentFragment();
                        if (parent instanceof MapFragment) {
                            ((MapFragment) parent).onPointInfoCollapsed();
                        }
                        // Back in the collapsed state, the expand button slides back into view
                        // through animateExpandButtonIn.
                        onSheetHidden();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // Offsets follow the BottomSheetBehavior scale: -1 to 0 between hidden and
                // collapsed, and 0 to 1 between collapsed and expanded.
                PublishProcessor<Float> publisher = paneSlidePublisher;
                if (publisher != null) {
                    publisher.onNext(slideOffset);
                }
            }
        });

        findViewCached(ResourceIds.expand_button).setOnClickListener(v -> onExpandClick(v));


        // back
        ((ImageView) findViewCached(ResourceIds.back_button)).setOnClickListener(v -> {
            // getPaneHost may return null when the fragment is not hosted by such an activity; the
            // tap is then ignored.
            FragmentHostActivity activity = getPaneHost();
            if (activity != null) {
                activity.onBackPressed();
            }
        });

        // INITIAL ANIMATION
        ((LinearLayout) findViewCached(ResourceIds.pane_root)).setTranslationY((float) sheetBehavior.getPeekHeight() - 1);
        ((LinearLayout) findViewCached(ResourceIds.pane_root)).setAlpha(0);

        // The pane starts one pixel short of a peek height below its place and fully transparent,
        // then slides up and fades in over 200 ms. Each frame publishes -translationY /
        // peekHeight; with a 200 px peek this runs from -199/200 = -0.995 up to 0, the same scale
        // as a hidden-to-collapsed slide.
        ViewCompat.animate((LinearLayout) findViewCached(ResourceIds.pane_root))
                .setUpdateListener(view1 -> {
                    if (paneSlidePublisher != null) {
                        paneSlidePublisher.onNext((-view1.getTranslationY()) / sheetBehavior.getPeekHeight());
                    }
                })
                .translationY(0)
                .alpha(1)
                .setDuration(200)
                .start();
    }

    /**
     * Fills each section of the sheet from feature and hides the sections whose data is missing;
     * currentLocation decides whether routing and distance appear. The click handlers capture
     * feature, so binding again replaces them with handlers for the new point.
     */
    public final void bindFeature(
            @NonNull MapPoint feature,
            @Nullable MapPoint.Coordinates currentLocation
    ) {
        // name
        String name = feature.getName();
        if (name != null)
            ((TextView) findViewCached(ResourceIds.name_text)).setText(name);

        String category = feature.getCategoryName();
        if (category != null)
            ((TextView) findViewCached(ResourceIds.category_text)).setText(category);

        // address
        List<String> address = feature.getAddress();
        // The website click handler below is attached only inside this non-null branch.
        if (address != null) {
            // Only the first address entry is shown.
            if (!address.isEmpty()) {
                ((TextView) findViewCached(ResourceIds.address_text)).setText(address.get(0));
            } else {
                hideWebsite();
            }

            ((TextView) findViewCached(ResourceIds.website_text)).setOnClickListener(v -> {
                String urlString = ((TextView) findViewCached(ResourceIds.website_text)).getText().toString();
                if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                    urlString = "http://" + urlString;
                }

                // getActivity returns null once the fragment is detached, in which case nothing is
                // opened.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    activity.startActivity(browserIntent);
                }
            });
        } else {
            hideSheetContent();
        }

        // phone
        List<String> phones = feature.getPhones();
        if (phones != null) {
            // Only the first phone is shown, after formatting by PhoneFormatter.normalizePhone.
            if (!phones.isEmpty()) {
                ((TextView) findViewCached(ResourceIds.phone_text)).setText(PhoneFormatter.normalizePhone(phones.get(0)));
                ((TextView) findViewCached(ResourceIds.phone_text)).setOnClickListener(v -> {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call;
                    // the number is the formatted text taken from the view.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + ((TextView)findViewCached(ResourceIds.phone_text)).getText()));
                    startActivity(intent);
                });
            } else {
                hideAddressViews();
            }
        } else {
            hideAddressViews();
        }

        // url
        String url = feature.getUrl();
        // One trailing slash is removed before display, e.g. "site.ru/" shows as "site.ru"; the
        // start index is 0 either way.
        if (url != null) {
            ((TextView) findViewCached(ResourceIds.website_text)).setText(url.substring(url.endsWith("/") ? 0 : 0, url.endsWith("/") ? url.length() - 1 : url.length()));
        } else {
            hideWebsite();
        }

        // worktime
        MapPoint.WorkTime worktime = feature.getWorktime();
        if (worktime != null) {
            ((RecyclerView) findViewCached(ResourceIds.worktime_list)).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            // The adapter receives a one-item list that wraps this point's single WorkTime.
            WorkTimeAdapter adapter = new WorkTimeAdapter(Collections.singletonList(worktime));

            ((RecyclerView) findViewCached(ResourceIds.worktime_list)).setAdapter(adapter);
        } else {
            hideRoutesList();
        }

        // favorites
        ((RelativeLayout) findViewCached(ResourceIds.favorite_button)).setOnClickListener(v -> {
            // The store is reloaded on every tap, so the toggle works on the current saved list;
            // contains and remove go by MapPoint equality.
            FavouritesStore repository = new FavouritesStore(appContext());
            repository.load();
            LinkedList<MapPoint> favorites = repository.getData().getItems();

            if (favorites.contains(feature)) {
                favorites.remove(feature);
                updateFavoriteIcon(false);
                // duration left at its default
                ViewExtensionsKt.showToast(
                        this,
                        getString(R.string.point_info_removed_from_favorites),
                        0, 2, null
                );
            } else {
                favorites.add(feature);
                updateFavoriteIcon(true);
                // duration left at its default
                ViewExtensionsKt.showToast(
                        this,
                        getString(R.string.point_info_added_to_favorites),
                        0, 2, null
                );

                // Only additions are reported to analytics, with the category name and dataset id
                // as parameters.
                Map<String, String> params = new HashMap<>();
                params.put("Название категории", feature.getCategoryName());
                params.put("Название датасета", String.valueOf(feature.getDatasetId()));

                getLogUtils().reportEventWithParams("Мой район", "Добавление карточки в избранное", params, "view");
            }

            // save runs after either branch, persisting the list returned by getItems after it was
            // edited in place.
            repository.save();
        });
        // route and distance
        if (currentLocation != null) {
            ((RelativeLayout) findViewCached(ResourceIds.route_button)).setOnClickListener(v ->
                    RatingDialog.showRouteChooser(getActivity(), currentLocation, feature.getCoordinates().get(0)));


            // Distance needs at least one point coordinate; the first one is used, as it is for
            // the route.
            if (feature.getCoordinates().size() > 0) {
                ((TextView) findViewCached(ResourceIds.distance_text)).setVisibility(View.VISIBLE);
                ((TextView) findViewCached(ResourceIds.distance_text)).setText(formatDistance(currentLocation, feature.getCoordinates().get(0)));
            } else {
                ((TextView) findViewCached(ResourceIds.distance_text)).setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) findViewCached(ResourceIds.route_button)).setVisibility(View.GONE);
            ((TextView) findViewCached(ResourceIds.distance_text)).setVisibility(View.GONE);
        }

        // share
        ((RelativeLayout) findViewCached(ResourceIds.share_button)).setOnClickListener(v -> {
            // This broadcast intent carries analytics extras; wrapped in a PendingIntent it is
            // handed to the chooser, which fires it once the user picks a share target.
            Intent intent = new Intent(v.getContext(), ChatSharingBroadcastReceiver.class);
            intent.putExtra("screenName", "Мой район");
            intent.putExtra("funcName", "Шеринг карточки объекта");
            // The list alternates key and value: dataset key, dataset id, category key, category
            // name.
            intent.putStringArrayListExtra("params", new ArrayList<String>() {{
                add("Название датасета");
                add(String.valueOf(feature.getDatasetId()));
                add("Название категории");
                add(feature.getCategoryName());
            }});
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras on each share; FLAG_IMMUTABLE stops the receiving side from altering it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(v.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Intent sendIntent = new Intent();
            String shareBody = "";


            // The share text is built from what the views show at that moment, skipping empty
            // fields; e.g. name "Library", empty phone and website "lib.ru" give
            // "Library\n\nlib.ru\n", followed by the address and hours.
            if (!((TextView) findViewCached(ResourceIds.name_text)).getText().toString().isEmpty()) {
                shareBody += ((TextView) findViewCached(ResourceIds.name_text)).getText() + "\n\n";
            }
            if (!((TextView) findViewCached(ResourceIds.phone_text)).getText().toString().isEmpty()) {
                shareBody += ((TextView) findViewCached(ResourceIds.phone_text)).getText() + "\n";
            }
            if (!((TextView) findViewCached(ResourceIds.website_text)).getText().toString().isEmpty()) {
                shareBody += ((TextView) findViewCached(ResourceIds.website_text)).getText() + "\n";
            }
            if (!((TextView) findViewCached(ResourceIds.address_text)).getText().toString().isEmpty()) {
                shareBody += ((TextView) findViewCached(ResourceIds.address_text)).getText() + "\n";
            }
            if (feature.getWorktime() != null) {
                shareBody += DayOfWeekFormatter.formatWorkTime(v.getContext(), feature.getWorktime()) + "\n";
            }

            // The map link puts the first coordinate's longitude before its latitude, joined by an
            // encoded comma, at zoom 17.
            shareBody += getString(R.string.point_info_look_on_map) + ": " + "https://yandex.ru/maps/213/moscow/?ll=" + feature.getCoordinates().get(0).getLongitude() + "%2C" + feature.getCoordinates().get(0).getLatitude() + "&z=17\"";
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");

            String title = getString(R.string.point_info_share);
            // Create intent to show chooser
            Intent share = Intent.createChooser(sendIntent, title, pendingIntent.getIntentSender());

            startActivity(share);


        });

        // favorite icon state
        FavouritesStore repository = new FavouritesStore(appContext());
        // The initial icon comes from a separate load of the store, so the sheet opens already
        // showing whether the point is a favourite.
        repository.load();
        LinkedList<MapPoint> favorites = repository.getData().getItems();
        updateFavoriteIcon(favorites.contains(feature));
    }

    /**
     * Distances of 1000 m and more are shown in whole kilometres by integer division, so 1999 m
     * shows as 1 km and 999 m shows as 999 m.
     */
    private String formatDistance(@NonNull MapPoint.Coordinates userCoordinates,
                                  @NonNull MapPoint.Coordinates pointCoordinates) {
        int distance = distanceMeters(userCoordinates, pointCoordinates);

        String result;
        if (distance >= 1000) {
            result = getString(R.string.point_range_km, String.valueOf(distance / 1000));
        } else {
            result = getString(R.string.point_range_m, String.valueOf(distance));
        }

        return result;
    }

    /**
     * Returns distance between user location and point in meters.
     */
    private int distanceMeters(
            @NonNull MapPoint.Coordinates userCoordinates,
            @NonNull MapPoint.Coordinates pointCoordinates
    ) {
        // The provider name is left empty because these Locations only carry coordinates for
        // distanceTo.
        Location userLocation = new Location("");
        Location pointLocation = new Location("");

        // Coordinates are held as strings; parseDouble throws NumberFormatException on text that
        // is not a number.
        userLocation.setLatitude(Double.parseDouble(userCoordinates.getLatitude()));
        userLocation.setLongitude(Double.parseDouble(userCoordinates.getLongitude()));

        pointLocation.setLatitude(Double.parseDouble(pointCoordinates.getLatitude()));
        pointLocation.setLongitude(Double.parseDouble(pointCoordinates.getLongitude()));

        float distance = userLocation.distanceTo(pointLocation);

        // The float distance in metres is truncated, e.g. 12.9 becomes 12.
        return (int) distance;
    }

    /**
     * Hides the sheet and runs function once, when the sheet reaches the hidden state, or at once
     * if it is already hidden. If the pane root cannot be found because there is no view, it
     * returns without running function.
     */
    public final void hideSheetThen(@NonNull Function0<Unit> function) {

        if (((LinearLayout) findViewCached(ResourceIds.pane_root)) == null) {
            return;
        }

        BottomSheetBehavior.from((LinearLayout) findViewCached(ResourceIds.pane_root)).setState(BottomSheetBehavior.STATE_HIDDEN);

        // setBottomSheetCallback(null) drops the callback installed in onViewCreated, so this hide
        // is neither reported to the parent MapFragment nor forwarded to paneSlideFlow.
        sheetBehavior.setBottomSheetCallback(null);

        // function runs once the sheet is hidden.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            invokeAction(function);
            return;
        }
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // The callback removes itself before running function, so later hides do not run
                // it again.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetBehavior.removeBottomSheetCallback(this);
                    invokeAction(function);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float offset) {
            }
        });

    }

    /**
     * Function0 is Kotlin's no-argument function type; invoke runs it and the Unit result is
     * discarded.
     */
    private static void invokeAction(@NonNull Function0 function) {
        function.invoke();
    }

    /**
     * Called when the address list is null; hides the address row and its divider.
     */
    private void hideSheetContent() {
        ((RelativeLayout) findViewCached(ResourceIds.address_layout)).setVisibility(View.GONE);
        findViewCached(ResourceIds.address_divider).setVisibility(View.GONE);

    }

    private void hideExpandButton() {
        ((RelativeLayout) findViewCached(ResourceIds.expand_button)).setVisibility(View.GONE);
    }

    /**
     * Hides the phone row and its divider; bindFeature calls it when the phone list is null or
     * empty.
     */
    private void hideAddressViews() {
        ((TextView) findViewCached(ResourceIds.phone_text)).setVisibility(View.GONE);
        findViewCached(ResourceIds.phone_divider).setVisibility(View.GONE);
    }

    /**
     * Hides the work-time list when the point has no WorkTime.
     */
    private void hideRoutesList() {
        ((RecyclerView) findViewCached(ResourceIds.worktime_list)).setVisibility(View.GONE);
    }

    /**
     * Hides the website row and its divider; called when the url is null and also when the address
     * list is empty.
     */
    private void hideWebsite() {
        ((TextView) findViewCached(ResourceIds.website_text)).setVisibility(View.GONE);
        findViewCached(ResourceIds.website_divider).setVisibility(View.GONE);
    }

    private void onSheetExpanded() {
        hideExpandButton();
    }

    private void onSheetHidden() {
        animateExpandButtonIn();
    }

    /**
     * Values reach this flow only through actionsEmitter, and the flow completes when the fragment
     * is destroyed.
     */
    @NonNull
    public final Observable<Pair<Object, MapPoint>> getActionsFlow() {
        return actionsFlow;
    }

    @NonNull
    public final Observable<Float> getPaneSlideFlow() {
        return paneSlideFlow;
    }

    /**
     * Relies on sheetBehavior, which onViewCreated sets before this listener is attached.
     */
    private void onExpandClick(@NonNull View v) {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The button starts 56 times getDensity() pixels below its place and transparent, then rises
     * and fades in over 225 ms.
     */
    private void animateExpandButtonIn() {
        findViewCached(ResourceIds.expand_button).setVisibility(View.VISIBLE);
        findViewCached(ResourceIds.expand_button).setAlpha(0);
        findViewCached(ResourceIds.expand_button).setTranslationY(56 * getDensity());
        findViewCached(ResourceIds.expand_button)
                .animate().translationY(0).alpha(1)
                .setDuration(225)
                .start();
    }

    /**
     * true shows the filled star with the delete label, and false shows the outlined star with the
     * save label.
     */
    private void updateFavoriteIcon(boolean state) {
        if (state) {
            ((ImageView) findViewCached(ResourceIds.favorite_icon)).setImageDrawable(getDrawableById(R.drawable.ic_star_red_24dp));
            ((TextView) findViewCached(ResourceIds.favorite_label)).setText(getString(R.string.point_info_delete));
        } else {
            ((ImageView) findViewCached(ResourceIds.favorite_icon)).setImageDrawable(getDrawableById(R.drawable.ic_star_border_red_24dp));
            ((TextView) findViewCached(ResourceIds.favorite_label)).setText(getString(R.string.point_info_save));
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // looks the view up once in the fragment's root and remembers it
    public View findViewCached(int id) {
        View view = viewCache.get(id);
        // A null result is not cached, so an id looked up before the view exists, or one absent
        // from the layout, is searched again on the next call.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        // Returns null when there is no view yet or the id is not in it.
        return view;
    }

    /**
     * Static accessor to the slide processor, so other code can push values into paneSlideFlow
     * directly.
     */
    public static PublishProcessor<Float> getPaneSlidePublisher(PointInfoFragment _this) {
        return _this.paneSlidePublisher;
    }
}
