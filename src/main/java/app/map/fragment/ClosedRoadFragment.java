/*
 * Shows the details of one closed road in a bottom sheet. The factory stores a ClosedRoadInfo in
 * the arguments, and onViewCreated reads it back and hands it to bindRoadInfo, which fills or
 * hides each detail row. onViewCreated also plays an entry animation and installs a sheet callback
 * that swaps the info panel, close icon and content offset between the collapsed and expanded
 * states. Slide offsets go through slideSubject out to slideObservable, and hiding the sheet asks
 * the parent MapFragment to close its overlays. Every view lookup goes through findViewCached,
 * whose map is cleared when the view is destroyed.
 */
package app.map.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observable;
import io.reactivex.processors.PublishProcessor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.alrarex.network.ClosedRoadInfo;
import app.ui.activity.FragmentHostActivity;

import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;

public final class ClosedRoadFragment extends BaseFragment {


    /**
     * Fed both by the sheet's onSlide callback and by the entry animation's update listener in
     * onSheetOffsetChanged, so subscribers receive values on both scales.
     */
    private PublishProcessor<Float> slideSubject;

    /**
     * Bridges slideSubject into an Observable, so subscribers see only the values emitted after
     * they subscribe.
     */
    private final Observable<Float> slideObservable;

    /**
     * Set to true on STATE_HIDDEN and to false on the expanded or collapsed state. Other states
     * leave it unchanged.
     */
    private boolean paneHidden;

    /**
     * Backs findViewCached. The base viewCache is not used by this class.
     */
    public Map<Integer, View> viewCache2 = new LinkedHashMap<>();

    public static final Factory FACTORY = new Factory(null);

    public static final class Factory  {

        private Factory() {
        }

        /**
         * The argument key must match the key that onViewCreated reads, or the sheet is hidden
         * instead of bound.
         */
        public ClosedRoadFragment newInstance(final ClosedRoadInfo closedRoadInfo) {
            Intrinsics.checkNotNullParameter(closedRoadInfo, "closedRoadInfo");
            Bundle args = new Bundle();
            args.putSerializable("argClosedRoadInfo", closedRoadInfo);

            final ClosedRoadFragment fragment = new ClosedRoadFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The marker parameter is ignored; this only delegates to the private constructor.
         */
        public Factory(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


    public ClosedRoadFragment() {
        super();
        // The processor must exist before the Observable is built from it on the next line.
        this.slideSubject = PublishProcessor.create();
        final Observable<Float> u = Observable.fromPublisher(this.slideSubject);
        Intrinsics.checkNotNullExpressionValue(u, "fromPublisher(paneSlidePublisher)");
        this.slideObservable = (Observable)u;
    }

    /**
     * Hides the sheet, then runs function. If pane_root is absent, function never runs. If the
     * sheet is already hidden, it runs at once. Otherwise a one-shot callback waits for the hidden
     * state before running it.
     */
    public final void collapseAndRun(final Function0<Unit> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        if ((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root) == null) {
            return;
        }
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root));
        // 5 is BottomSheetBehavior.STATE_HIDDEN.
        if (behavior.getState() == 5) {
            function.invoke();
            return;
        }
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            public void onStateChanged(final View view, final int n) {
                if (n == 5) {
                    // The callback removes itself first, so function runs once even if the sheet
                    // is hidden again later.
                    behavior.removeBottomSheetCallback(this);
                    function.invoke();
                }
            }

            public void onSlide(final View view, final float n) {
            }
        });
        // The state is set after the callback is registered, so the transition to hidden is always
        // observed.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public final Observable<Float> getSlideObservable() {
        return this.slideObservable;
    }

    public final boolean isPaneHidden() {
        return this.paneHidden;
    }

    public final void setPaneHidden(final boolean b) {
        this.paneHidden = b;
    }

    /**
     * Fades the close icon to alpha 0 over 225 ms and sets it to GONE only when the animation
     * ends.
     */
    private final void fadeOutIcon() {
        ((ImageView)findViewCached(ru.telralor.app.R.id.close_button)).animate().withEndAction(() -> hideIconView()).alpha(0.0f).setDuration(225L).start();
    }

    private final void hideInfoPanel() {
        ((RelativeLayout)findViewCached(ru.telralor.app.R.id.roadInfoContainer)).setVisibility(View.GONE);
    }

    private final void resetPanelOffset() {
        this.slidePanelTo(0.0f);
    }

    /**
     * Alpha is reset to 0 before the fade-in, so the icon appears from transparent even if a
     * fade-out left it partly visible.
     */
    private final void showIcon() {
        ((ImageView)findViewCached(ru.telralor.app.R.id.close_button)).setVisibility(View.VISIBLE);
        ((ImageView)findViewCached(ru.telralor.app.R.id.close_button)).setAlpha(0.0f);
        ((ImageView)findViewCached(ru.telralor.app.R.id.close_button)).animate().alpha(1.0f).setDuration(225L).start();
    }

    /**
     * The panel starts 56 dp below its place, for example 112 px at density 2.0, and rises to 0
     * while fading in over 225 ms.
     */
    private final void showInfoPanel() {
        ((RelativeLayout)findViewCached(ru.telralor.app.R.id.roadInfoContainer)).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewCached(R.id.roadInfoContainer)).setAlpha(0.0f);
        ((RelativeLayout)findViewCached(R.id.roadInfoContainer)).setTranslationY(56 * this.getDensity());
        ((RelativeLayout)this.findViewCached(R.id.roadInfoContainer)).animate().translationY(0.0f).alpha(1.0f).setDuration(225L).start();
    }

    private final void slideInPanelAction(){
        this.resetPanelOffset();
    }

    private final void slideOutPanelAction(){
        this.slidePanelClosed();
    }

    private final void showIconAction(){
        this.showIcon();
    }

    private  final void fadeOutIconAction(){
        this.fadeOutIcon();
    }

    private final void showInfoPanelAction(){
        this.showInfoPanel();
    }

    private final void hideInfoPanelAction(){
        this.hideInfoPanel();
    }

    /**
     * Shifts the content right by 56 dp. For example, at density 3.0 it moves 168 px.
     */
    private final void slidePanelClosed() {
        this.slidePanelTo(56 * this.getDensity());
    }

    private final void hideIconView() {
        ((ImageView)this.findViewCached(ru.telralor.app.R.id.close_button)).setVisibility(View.GONE);
    }

    /**
     * The movement is horizontal, even though the parameter is used for translationX only.
     */
    private final void slidePanelTo(final float translationX) {
        ((RelativeLayout)this.findViewCached(R.id.map_pane_content2)).animate().translationX(translationX).setDuration(225L).start();
    }

    /**
     * Each optional field shows its row when it is non-null and sets the row to GONE otherwise;
     * the Unit locals only record whether the "shown" branch ran. The method then wires the share
     * and phone taps and finishes by putting the sheet into STATE_COLLAPSED.
     */
    public final void bindRoadInfo(final ClosedRoadInfo closedRoadInfo) {
        Intrinsics.checkNotNullParameter(closedRoadInfo, "closedRoadInfo");
        Unit dateSet = null;

        final Long dateFrom = closedRoadInfo.getTsFrom();
        // The period text is set only when both timestamps exist; otherwise closedPeriodText keeps
        // its previous content and visibility.
        if (dateFrom != null) {
            final Long dateTo = closedRoadInfo.getTsTo();
            if (dateTo != null) {
                // timestamps are in seconds
                long millisFrom = (long)dateFrom * 1000;
                long millisTo = (long)dateTo * 1000;
                // For example, 60 seconds becomes 60000 ms before being wrapped in a Date.
                Date from = new Date(millisFrom);
                Date to = new Date(millisTo);
                // The pattern comes from a string resource, and the English locale fixes month and
                // day names regardless of the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat(this.getString(R.string.closed_road_date_format),
                        Locale.ENGLISH);
                ((TextView)this.findViewCached(R.id.closedPeriodText)).setText(this.getString(R.string.closed_road_period_mask,
                        new Object[] { sdf.format(from), sdf.format(to) }));
            }
        }



        final String name = closedRoadInfo.getName();
        final Unit roadName;
        if (name != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.roadNameContainer)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadNameText)).setText(name);
            roadName = Unit.INSTANCE;
        }
        else {
            roadName = null;
        }
        if (roadName == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.roadNameContainer)).setVisibility(View.GONE);

        }
        final Integer lanesAvailable = closedRoadInfo.getLanesAvailable();

        final Unit countInfo;

        if (lanesAvailable != null) {
            final int available = lanesAvailable;
            final Integer lanesClosed = closedRoadInfo.getLanesClosed();

            final Unit lanesInfo;
            if (lanesClosed != null) {
                final int closed = lanesClosed;
                // The lane row shows only when both counts are non-zero. For example, closed 2 and
                // available 4 fill the mask with "2" and "4", while closed 0 hides the row.
                if (available != 0 && closed != 0) {
                    ((RelativeLayout)this.findViewCached(R.id.roadCountContainer)).setVisibility(View.VISIBLE);
                    ((TextView)this.findViewCached(R.id.roadCountText)).setText(this.getString(R.string.closed_road_lanes_mask,
                            new Object[]{String.valueOf(closed), String.valueOf(available)}));
                }
                else{
                    ((RelativeLayout)this.findViewCached(R.id.roadCountContainer)).setVisibility(View.GONE);

                }
                lanesInfo = Unit.INSTANCE;
            }
            else {
                lanesInfo = null;
            }
            // A missing closed count hides the row, as a missing available count does at the check
            // below.
            if (lanesInfo == null) {
                ((RelativeLayout)this.findViewCached(R.id.roadCountContainer)).setVisibility(View.GONE);
            }
            countInfo = Unit.INSTANCE;
        }

        else{
            countInfo = null;
        }
        if (countInfo == null) {
            ((RelativeLayout)this.findViewCached(R.id.roadCountContainer)).setVisibility(View.GONE);
        }

        final String telephoneNumber = closedRoadInfo.getTelephoneNumber();
        final Unit phoneNumber;

        if (telephoneNumber != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.phoneNumberContainer)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadPhone)).setText(telephoneNumber);
            phoneNumber = Unit.INSTANCE;
        }
        else {
            phoneNumber = null;
        }
        if (phoneNumber == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.phoneNumberContainer)).setVisibility(View.GONE);
        }

        final String requester = closedRoadInfo.getRequester();
        final Unit regionName;

        if (requester != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.requesterContainer)).setVisibility(View.VISIBLE);
            ((TextView)findViewCached(ru.telralor.app.R.id.closedRoadRequester)).setText(requester);
            regionName = Unit.INSTANCE;
        }
        else {
            regionName = null;
        }
        if (regionName == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.requesterContainer)).setVisibility(View.GONE);
        }

        final String customer = closedRoadInfo.getCustomer();
        final Unit workCustomer;

        if (customer != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.closedRoadCustomerContainer)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadCustomer)).setText(customer);
            workCustomer = Unit.INSTANCE;
        } else {
            workCustomer = null;
        }
        if (workCustomer == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.closedRoadCustomerContainer)).setVisibility(View.GONE);
        }

        final String eventType = closedRoadInfo.getEventType();
        Unit workType = null;

        if (eventType != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.workTypeContainer2)).setVisibility(View.VISIBLE);
            ((TextView)findViewCached(ru.telralor.app.R.id.closedRoadWorkType)).setText(eventType);
            workType = Unit.INSTANCE;
        }
        if (workType == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.workTypeContainer2)).setVisibility(View.GONE);
        }

        final String address = closedRoadInfo.getAddress();
        Unit addressSet = null;

        if (address != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.addressContainer)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadAddress)).setText(address);
            addressSet = Unit.INSTANCE;
        }
        if (addressSet == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.addressContainer)).setVisibility(View.GONE);
        }

        final String region = closedRoadInfo.getRegion();
        Unit regionSet = null;
        if (region != null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.regionNameContainer)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadRegion)).setText(region);
            regionSet = Unit.INSTANCE;
        }

        if (regionSet == null) {
            ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.regionNameContainer)).setVisibility(View.GONE);
        }

        // Like the period timestamps, the last-update value is in seconds and is multiplied by
        // 1000 below.
        long updateSeconds = 0L;

        final Long lastUpdateDate = closedRoadInfo.getLastUpdateDate();
        // The text is relative to now and is computed once here, so it does not refresh while the
        // sheet stays open. For example, a value of 90 becomes a Date at 90000 ms.
        if (lastUpdateDate != null) {

                updateSeconds = (long)lastUpdateDate;

            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadLastUpdate)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewCached(ru.telralor.app.R.id.closedRoadLastUpdate))
                    .setText(getString(R.string.data_updated, DateFormats.formatRelativeToNow(
                            getContext(),
                            new Date(updateSeconds * 1000L))));
            dateSet = Unit.INSTANCE;
        }
        // With no update time the label is set to GONE, not just left empty.
        if (dateSet == null) {
            ((TextView)findViewCached(R.id.closedRoadLastUpdate)).setVisibility(View.GONE);
        }

       ((RelativeLayout)findViewCached(ru.telralor.app.R.id.actionShare)).setOnClickListener(v -> shareClosedRoad(closedRoadInfo, v));

       ((RelativeLayout)findViewCached(R.id.phoneNumberContainer)).setOnClickListener(v -> dialRoadPhone(closedRoadInfo, v));

        ((BottomSheetBehavior)(BottomSheetBehavior.from((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root))))
                .setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Bound to taps on the info container, so tapping the collapsed summary expands the sheet.
     */
    private final void expandSheet(final BottomSheetBehavior bottomSheetBehavior, final View view) {
        Intrinsics.checkNotNullParameter(bottomSheetBehavior, "$behavior");
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Closing goes through the host's back handling; with no host the tap does nothing.
     */
    private final void onCloseClicked(final View view) {
        final FragmentHostActivity paneHost = this.getPaneHost();
        if (paneHost != null) {
            paneHost.onBackPressed();
        }
    }

    // Reports the sheet offset relative to its peek height
    private final void onSheetOffsetChanged(final BottomSheetBehavior bottomSheetBehavior, final View view) {
        Intrinsics.checkNotNullParameter(bottomSheetBehavior, "$behavior");
        final PublishProcessor<Float> slideSubject = this.slideSubject;
        if (slideSubject != null) {
            // The entry animation moves pane_root from below up to 0, so the value runs from
            // negative toward 0. For example, translationY 100 with peek height 200 emits -0.5.
            final float translationY = -view.getTranslationY();
            slideSubject.onNext(translationY / bottomSheetBehavior.getPeekHeight());
        }
    }

    /**
     * The shared text is the road name, or an empty string, followed by a map link built from the
     * first two coordinates at zoom 17. getCoordinates must therefore hold at least two Number
     * entries.
     */
    private final void shareClosedRoad(final ClosedRoadInfo closedRoadInfo, final View view) {
        Intrinsics.checkNotNullParameter(closedRoadInfo, "$closedRoadInfo");
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT,
                new StringBuilder().append((closedRoadInfo.getName() != null) ? closedRoadInfo.getName() : "")
                .append("\n                                        Посмотреть на карте: https://yandex.ru/maps/213/moscow/?ll=")
                .append(((Number)closedRoadInfo.getCoordinates().get(0)).doubleValue()).append("%2C")
                .append(((Number)closedRoadInfo.getCoordinates().get(1)).doubleValue()).append("&z=17").toString());
        sendIntent.setType("text/plain");
        // A chooser is always shown, so the user picks the target app each time.
        this.startActivity(Intent.createChooser(sendIntent, "Поделиться"));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; a null
     * number makes the tap do nothing.
     */
    private final void dialRoadPhone(final ClosedRoadInfo closedRoadInfo, final View view) {
        Intrinsics.checkNotNullParameter(closedRoadInfo, "$closedRoadInfo");
        final String telephoneNumber = closedRoadInfo.getTelephoneNumber();

        if (telephoneNumber != null) {
            final Intent intent = new Intent(Intent.ACTION_DIAL);

            intent.setData(Uri.parse("tel:" + telephoneNumber));

            this.startActivity(intent);
        }
    }

    /**
     * Only viewCache2 is cleared. BaseFragment.onDestroyView also reaches this override.
     */
    @Override
    public void clearViewCache() {
        this.viewCache2.clear();
    }

    /**
     * Super is not called, so the injection step in BaseFragment.onCreateView does not run for
     * this fragment.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_closed_road_info, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // pane_root must exist and carry a BottomSheetBehavior, otherwise BottomSheetBehavior.from
        // throws.
        final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root));
        Intrinsics.checkNotNullExpressionValue(bottomSheetBehavior, "from(pane_root)");
        final Bundle arguments = this.getArguments();
        final Serializable serializable;
        if (arguments != null) {
            serializable = arguments.getSerializable("argClosedRoadInfo");
        }
        else {
            serializable = null;
        }
        // Missing arguments or a value of another type hide the sheet instead of binding it.
        final ClosedRoadInfo closedRoadInfo = (serializable instanceof ClosedRoadInfo) ? ((ClosedRoadInfo)serializable) : null;
        if (closedRoadInfo != null) {
            this.bindRoadInfo(closedRoadInfo);
        }
        else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        ((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root)).requestLayout();
        bottomSheetBehavior.setBottomSheetCallback((BottomSheetBehavior.BottomSheetCallback)new BottomSheetBehavior.BottomSheetCallback() {
            public void onSlide(final View view, final float n) {
                Intrinsics.checkNotNullParameter(view, "bottomSheet");
                final PublishProcessor<Float> getSlideSubject = ClosedRoadFragment.this.slideSubject;
                if (getSlideSubject != null) {
                    getSlideSubject.onNext(n);
                }
            }

            public void onStateChanged(final View view, final int n) {
                Intrinsics.checkNotNullParameter(view, "bottomSheet");
                // Expanded collapses the app bar, hides the summary, slides the content out and
                // shows the close icon, and collapsed reverses each step. Hidden makes the parent
                // MapFragment, if present, close its overlays. Any other state returns without
                // touching paneHidden.
                switch (n) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        final AppBarLayout appBarLayout = (AppBarLayout)findViewCached(R.id.appBarLayout);
                        if (appBarLayout != null) {
                            appBarLayout.setExpanded(false);
                        }
                        hideInfoPanelAction();
                        slideOutPanelAction();
                        showIconAction();
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        final AppBarLayout appBarLayout = (AppBarLayout)findViewCached(R.id.appBarLayout);
                        if (appBarLayout != null) {
                            appBarLayout.setExpanded(true);
                        }
                        showInfoPanelAction();
                        slideInPanelAction();
                        fadeOutIconAction();
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN: {
                        final Fragment parentFragment = getParentFragment();
                        final MapFragment mapFragment = (parentFragment instanceof MapFragment) ? (MapFragment)parentFragment : null;
                        if (mapFragment != null) {
                            mapFragment.closeOverlays();
                        }
                        ClosedRoadFragment.this.setPaneHidden(true);
                        return;
                    }
                    default: {
                        return;
                    }
                }
                // Reached only from the expanded and collapsed cases, since they break instead of
                // returning.
                ClosedRoadFragment.this.setPaneHidden(false);
            }
        });
        ((RelativeLayout)this.findViewCached(ru.telralor.app.R.id.roadInfoContainer)).setOnClickListener(v -> expandSheet(bottomSheetBehavior, v));
        ((ImageView)this.findViewCached(ru.telralor.app.R.id.close_button)).setOnClickListener(v -> onCloseClicked(v));
        ((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root)).setTranslationY(bottomSheetBehavior.getPeekHeight() - 1);
        ((CoordinatorLayout)this.findViewCached(ru.telralor.app.R.id.pane_root)).setAlpha(0.0f);
        // The pane starts one pixel short of its peek height below its place and fully
        // transparent. It then animates to 0 and alpha 1 over 200 ms, publishing each frame's
        // offset through onSheetOffsetChanged.
        ViewCompat.animate((View)this.findViewCached(ru.telralor.app.R.id.pane_root)).setUpdateListener(v -> onSheetOffsetChanged(bottomSheetBehavior, v))
                .translationY(0.0f).alpha(1.0f).setDuration(200L).start();
    }

    /**
     * Returns the cached view when there is one. Otherwise it searches the root view and caches
     * only non-null results, so a missing id is looked up again on each call. It returns null
     * before the view exists or after it is destroyed.
     */
    public View findViewCached(int viewId){

        Map<Integer, View> cache  = this.viewCache2;
        View cached = this.viewCache2.get (viewId);

        if(cached == null){
            View view = getView();
            if(view == null) return null;
            View controlView = view.findViewById (viewId);
            if(controlView == null) return null;
            cache.put (viewId, controlView);
            return controlView;
        }
        else{
            return cached;
        }
    }
 }
