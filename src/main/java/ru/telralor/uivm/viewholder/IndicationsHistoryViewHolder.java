/*
 * Hosts a nested vertical list of readings inside one outer list item. bind hands the given
 * Indication list to a WaterCounterIndicationAdapter on the item's rv_water_counter_records view,
 * and Companion.create inflates the item layout.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.Indication;
import ru.telralor.uivm.water_meter.history.WaterCounterIndicationAdapter;

public final class IndicationsHistoryViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
	
    public IndicationsHistoryViewHolder(final View itemView) {
        super(itemView);
    }
	
    public final void bind(final List<Indication> list) {
        // Each bind installs a fresh adapter and a fresh vertical LinearLayoutManager. As a
        // result, the nested list shows only the new list and carries no adapter or layout state
        // over from an earlier bind of this holder.
        final WaterCounterIndicationAdapter waterCounterIndicationAdapter = new WaterCounterIndicationAdapter();
        final RecyclerView recyclerView = (RecyclerView)itemView.findViewById(R.id.rv_water_counter_records);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(waterCounterIndicationAdapter);
        waterCounterIndicationAdapter.submitList(list);
    }

    public static final class Companion {
        private Companion() {
        }

        public final IndicationsHistoryViewHolder create(final ViewGroup viewGroup) {
			int n = R.layout.item_water_counter_indications_history;
			final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
			
            return new IndicationsHistoryViewHolder(inflate);
        }
    }
}
