/*
 * Shows one meter's card as a bottom sheet whose WaterCounterInfoViewModel is built from the
 * meter, paycode and flat that create puts in the arguments. onViewCreated builds the view model
 * and the two lists and wires the history and problems buttons. onResume subscribes the title,
 * rows, progress bar, history and error toast to the view model's streams, and onPause drops those
 * subscriptions. The history comes back for the whole address, so readingsOf picks this meter's
 * readings out of it before they reach the history list.
 */
package ru.telralor.uivm.water_meter.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ext.ViewExtensionsKt;
import io.reactivex.disposables.CompositeDisposable;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.network.api.common_rx.response.Indication;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounterHistory;
import ru.telralor.uivm.water_meter.history.WaterCounterHistoryData;
import ru.telralor.uivm.water_meter.history.WaterCounterIndicationAdapter;

/**
 * One meter's card, a sheet over the readings list: its kind, its rows (number, checkup date,
 * type, last reading), and on request the history of its readings.
 */
public final class WaterCounterInfoFragment extends BottomSheetDialogFragment {
    private static final String ARG_COUNTER = "argCounter";
    private static final String ARG_PAYCODE = "argPaycode";
    private static final String ARG_FLAT = "argFlat";

    private WaterCounterInfoViewModel viewModel;
    /**
     * Made with the fragment, so one adapter serves every view the fragment creates; onViewCreated
     * attaches it to each new history list.
     */
    private final WaterCounterIndicationAdapter historyAdapter = new WaterCounterIndicationAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static WaterCounterInfoFragment create(WaterCounterInfoData data) {
        WaterCounterInfoFragment fragment = new WaterCounterInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COUNTER, data.getWaterCounter());
        args.putString(ARG_PAYCODE, data.getPaycode());
        args.putString(ARG_FLAT, data.getFlat());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_counter_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        WaterCounterInfoViewModel.Factory factory = MosruApp.appComponent.waterCounterInfoFactory();
        factory.setCounter(args.getParcelable(ARG_COUNTER));
        factory.setPaycode(args.getString(ARG_PAYCODE));
        factory.setFlat(args.getString(ARG_FLAT));
        viewModel = new ViewModelProvider(this, factory).get(WaterCounterInfoViewModel.class);
        // Observes the view's lifecycle, so the view model's lifecycle events follow the sheet's
        // view rather than the fragment.
        getViewLifecycleOwner().getLifecycle().addObserver(viewModel);

        RecyclerView info = view.findViewById(R.id.rv_info);
        info.setLayoutManager(new LinearLayoutManager(view.getContext()));
        RecyclerView history = view.findViewById(R.id.rv_history);
        history.setLayoutManager(new LinearLayoutManager(view.getContext()));
        history.setAdapter(historyAdapter);
        // Only asks for the history; the readings arrive later through getOpenHistory, subscribed
        // in onResume.
        view.findViewById(R.id.btn_history).setOnClickListener(v -> viewModel.fetchWaterCounter());
        view.findViewById(R.id.btn_problems).setOnClickListener(v -> viewModel.showProblemsNotice());
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = requireView();
        disposables.add(viewModel.getMeterKind().subscribe(kind -> ((TextView) view.findViewById(R.id.tv_title)).setText(kind)));
        // Each emission builds a new WaterCounterInfoAdapter, so the rows are replaced rather than
        // diffed.
        disposables.add(viewModel.getMeterInfo().subscribe(rows -> ((RecyclerView) view.findViewById(R.id.rv_info)).setAdapter(new WaterCounterInfoAdapter(rows))));
        disposables.add(viewModel.getLoading().subscribe(loading -> ViewExtensionsKt.setVisible(view.findViewById(R.id.progress_bar), loading)));
        disposables.add(viewModel.getOpenHistory().subscribe(data -> historyAdapter.submitList(readingsOf(data))));
        // These subscriptions live only between onResume and onPause, a span in which the sheet is
        // attached for requireContext.
        disposables.add(viewModel.getErrorMessage().subscribe(message -> Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()));
    }

    /** The readings of this card's meter among the apartment's meters. */
    private List<Indication> readingsOf(WaterCounterHistoryData data) {
        // Matches by id with Objects.equals: for a card id 42 against meters 41 and 42, meter 42's
        // readings are returned. A meter with that id but null readings is passed over, and the
        // search goes on.
        WaterCounter counter = requireArguments().getParcelable(ARG_COUNTER);
        List<WaterCounterHistory> counters = data.getResult().getCounters();
        if (counters != null && counter != null) {
            for (WaterCounterHistory meter : counters) {
                if (Objects.equals(meter.getId(), counter.getId()) && meter.getIndications() != null) {
                    return meter.getIndications();
                }
            }
        }
        // No list, no meter or no match gives an empty list, which clears the history shown.
        return Collections.emptyList();
    }

    @Override
    public void onPause() {
        // clear, not dispose, keeps the CompositeDisposable usable for the subscriptions of the
        // next onResume.
        disposables.clear();
        super.onPause();
    }
}
