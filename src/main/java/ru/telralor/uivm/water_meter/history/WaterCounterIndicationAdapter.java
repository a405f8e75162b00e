/*
 * Lists one meter's readings with a ListAdapter. submitList hands a new list to DiffUtil, whose
 * callback decides which rows are the same reading and which need rebinding, and onBindViewHolder
 * fills each row's period and value.
 */
package ru.telralor.uivm.water_meter.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ext.ViewExtensionsKt;
import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.Indication;

/** One meter's readings: a row each, its period and the value sent. */
public final class WaterCounterIndicationAdapter extends ListAdapter<Indication, WaterCounterIndicationAdapter.Holder> {

    public WaterCounterIndicationAdapter() {
        super(new DiffUtil.ItemCallback<Indication>() {
            @Override
            public boolean areItemsTheSame(Indication oldItem, Indication newItem) {
                // A reading is identified by its period alone, so two readings of one period count
                // as one row. With old periods P1, P2 and new periods P2, P3, P1's row is removed,
                // P2's is kept and P3's is inserted.
                return Objects.equals(oldItem.getPeriod(), newItem.getPeriod());
            }

            @Override
            public boolean areContentsTheSame(Indication oldItem, Indication newItem) {
                // A reading with the same period but unequal by equals has its row rebound with
                // the new values.
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ViewExtensionsKt.inflateView(parent, R.layout.item_water_counter_history, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Indication indication = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_period)).setText(indication.getPeriod());
        ((TextView) holder.itemView.findViewById(R.id.tv_indication)).setText(indication.getIndication());
    }

    /**
     * Keeps no view fields; onBindViewHolder looks the text views up on every bind.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
