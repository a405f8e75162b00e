/*
 * Runs the water-meter screen from a WaterCounterViewModel built with the arguments that create or
 * createFromDetails put in the Bundle. onViewCreated builds the view model and two lists: a
 * horizontal pager of addresses whose settled page selects the address, and a vertical list of
 * meters whose callbacks forward to the view model. onResume subscribes the lists and the one-off
 * events to the view model's streams. The events are the success sheet, the meter card, the error
 * toast and address editing. It then asks the view model to reload.
 */
package ru.telralor.uivm.water_meter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.network.api.common_rx.response.Apartment;
import ru.telralor.uivm.mvi.ui.BaseFragment;
import ru.telralor.uivm.water_meter.adapter.WaterCountersListAdapter;
import ru.telralor.uivm.water_meter.details.WaterCounterDetailsData;
import ru.telralor.uivm.water_meter.details.WaterCounterInfoFragment;
import ru.telralor.uivm.water_meter.success.WaterCounterSuccessSheet;

/**
 * Water meters: the user's addresses on top, the selected address's meters below with a reading
 * field each, and the submit button; a sent set of readings opens the success sheet.
 */
public final class WaterCountersFragment extends BaseFragment {
    /**
     * Argument keys. create always writes the address list and, when given, the position; only
     * createFromDetails writes the meter id, paycode and flat.
     */
    private static final String ARG_APARTMENTS = "argApartments";
    private static final String ARG_APARTMENT_POSITION = "argApartmentPosition";
    private static final String ARG_COUNTER_ID = "argCounterId";
    private static final String ARG_PAYCODE = "argPaycode";
    private static final String ARG_FLAT = "argFlat";

    private WaterCounterViewModel viewModel;
    private WaterCountersListAdapter apartmentsAdapter;
    private WaterMeterAdapter countersAdapter;

    public WaterCountersFragment() {
        super(R.layout.fragment_water_counters);
    }

    public static WaterCountersFragment create(ArrayList<Apartment> apartments, Integer apartmentPosition) {
        WaterCountersFragment fragment = new WaterCountersFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_APARTMENTS, apartments);
        // The key is left out when the position is null, so onViewCreated can tell "no position"
        // from position 0, which Bundle.getInt returns for a missing key.
        if (apartmentPosition != null) args.putInt(ARG_APARTMENT_POSITION, apartmentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /** Opens the meters of the details' address with the details' meter preselected. */
    public static WaterCountersFragment createFromDetails(WaterCounterDetailsData details) {
        // create's Bundle is the one the fragment holds, so the keys added through
        // requireArguments land in the same arguments.
        WaterCountersFragment fragment = create(details.getApartments(), null);
        fragment.requireArguments().putString(ARG_COUNTER_ID, details.getWaterCounterId());
        fragment.requireArguments().putString(ARG_PAYCODE, details.getPaycode());
        fragment.requireArguments().putString(ARG_FLAT, details.getFlat());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        WaterCounterViewModel.Factory factory = MosruApp.appComponent.waterCounterFactory();
        factory.setApartments(args.getParcelableArrayList(ARG_APARTMENTS));
        factory.setApartmentPosition(args.containsKey(ARG_APARTMENT_POSITION) ? args.getInt(ARG_APARTMENT_POSITION) : null);
        factory.setPreselectedCounterId(args.getString(ARG_COUNTER_ID));
        // The preselected meter's card asks its history with the details' paycode and flat.
        factory.setDistrict(args.getString(ARG_PAYCODE));
        factory.setServiceCenter(args.getString(ARG_FLAT));
        // ViewModelProvider uses the factory only when this fragment has no WaterCounterViewModel
        // yet. After a configuration change the existing one is returned, and the values just set
        // are not applied.
        viewModel = new ViewModelProvider(this, factory).get(WaterCounterViewModel.class);
        // Attached to the fragment's lifecycle rather than the view's.
        getLifecycle().addObserver(viewModel);

        // Kotlin function types expect a Unit result, so each Java lambda here returns
        // Unit.INSTANCE. A tapped address id goes to the view model's tag handler.
        apartmentsAdapter = new WaterCountersListAdapter(apartmentId -> {
            viewModel.handleTag(apartmentId);
            return Unit.INSTANCE;
        });
        RecyclerView apartments = view.findViewById(R.id.rv_apartments);
        apartments.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        apartments.setAdapter(apartmentsAdapter);
        // One address a page: the page that settles is the selected address.
        new PagerSnapHelper().attachToRecyclerView(apartments);
        apartments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                // Read on every state change but used only at IDLE. For example, a swipe from page
                // 0 runs DRAGGING, SETTLING, IDLE; at IDLE the snapped page 1 is the first fully
                // visible item, so selectApartment(1) is called. NO_POSITION, returned when no
                // item is fully visible, selects nothing.
                int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    viewModel.selectApartment(position);
                }
            }
        });

        // The adapter's seven callbacks, in its parameter order, are a reading typed for a meter,
        // a meter opened, submit, the about-service notice, a tag, the service-centre choice and
        // refresh; each only forwards to the view model.
        countersAdapter = new WaterMeterAdapter(
                (counter, indication) -> { viewModel.setIndication(counter, indication); return Unit.INSTANCE; },
                counter -> { viewModel.openCounterDetails(counter); return Unit.INSTANCE; },
                () -> { viewModel.onSubmitClick(); return Unit.INSTANCE; },
                () -> { viewModel.showAboutService(); return Unit.INSTANCE; },
                tag -> { viewModel.handleTag(tag); return Unit.INSTANCE; },
                () -> { viewModel.chooseServiceCenter(); return Unit.INSTANCE; },
                () -> { viewModel.refresh(); return Unit.INSTANCE; });
        RecyclerView counters = view.findViewById(R.id.rv_water_counters);
        counters.setLayoutManager(new LinearLayoutManager(view.getContext()));
        counters.setAdapter(countersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        addDisposable(viewModel.getApartmentItems().subscribe(items -> apartmentsAdapter.submitList(items)));
        addDisposable(viewModel.getApartmentPositionStream().subscribe(position -> {
            RecyclerView apartments = requireView().findViewById(R.id.rv_apartments);
            // A position pushed by the view model jumps the pager there without animation.
            apartments.scrollToPosition(position);
        }));
        addDisposable(viewModel.getWaterCounterItems().subscribe(items -> countersAdapter.submitList(items)));
        // A refresh event is answered by loading the addresses again.
        addDisposable(viewModel.getRefreshEvent().subscribe(unit -> viewModel.loadApartments()));
        // sent.getFirst() indexes the months string array, so it must lie between 0 and the
        // array's length minus one; 0 shows the array's first entry. The other two values go to
        // the sheet unchanged.
        addDisposable(viewModel.getCounterListEvent().subscribe(sent ->
                WaterCounterSuccessSheet.WaterCounterSuccessSheetFactory.newInstance(
                        getResources().getStringArray(R.array.months)[sent.getFirst()], sent.getSecond(), sent.getThird())
                        .show(getChildFragmentManager(), "tagWaterCountersSuccess")));
        addDisposable(viewModel.getCounterDetailsEvent().subscribe(data ->
                WaterCounterInfoFragment.create(data).show(getChildFragmentManager(), "tagWaterCounterInfo")));
        // With no first part the toast shows only the second; for example, ("Server", "Try later")
        // shows "Server. Try later".
        addDisposable(viewModel.getErrorEvent().subscribe(error ->
                Toast.makeText(requireContext(), error.getFirst() == null ? error.getSecond() : error.getFirst() + ". " + error.getSecond(), Toast.LENGTH_LONG).show()));
        // An address's meters are edited in that address's card in the profile, the app's own deep link.
        addDisposable(viewModel.getNavigateToApartmentEvent().subscribe(apartmentId ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mos.mobile://settings/open-group?slug=myHome&objectId=" + apartmentId))
                        .setPackage(requireContext().getPackageName()))));
        // Loads the meters on the first resume, and again after the addresses were edited.
        viewModel.reloadIfNeeded();
    }

    @Override
    public void releaseResources() {
    }
}
