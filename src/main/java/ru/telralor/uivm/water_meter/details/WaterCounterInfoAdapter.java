/*
 * Shows a list of WaterCounterInfo rows in a RecyclerView. Each row gets one view holder from the
 * WaterMeterInfoViewHolder factory, and that holder binds the row's data.
 */
package ru.telralor.uivm.water_meter.details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.telralor.uivm.viewholder.WaterMeterInfoViewHolder;

public final class WaterCounterInfoAdapter extends RecyclerView.Adapter<WaterMeterInfoViewHolder> {
    /**
     * Keeps the list passed in rather than a copy, so its size and contents at bind time decide
     * what is shown.
     */
    private final List<WaterCounterInfo> items;

    public WaterCounterInfoAdapter(List<WaterCounterInfo> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull WaterMeterInfoViewHolder waterMeterInfoViewHolder, int position) {
        // The position indexes straight into items and must be below getItemCount.
        waterMeterInfoViewHolder.bind(this.items.get(position));
    }

    @NotNull
    @Override
    public WaterMeterInfoViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // The adapter has only one view type, so viewType is not consulted and every holder comes
        // from the same factory.
        return WaterMeterInfoViewHolder.FACTORY.create(viewGroup);
    }
}
