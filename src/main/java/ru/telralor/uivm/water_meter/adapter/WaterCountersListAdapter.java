/*
 * Shows a flat list of WaterCountersListItem entries in a RecyclerView, mixing apartment cards
 * with placeholder cards. getItemViewType splits the items into two view types, and
 * onCreateViewHolder builds the holder for each type. onBindViewHolder casts by the item's class
 * to fill that holder. Only apartment holders receive the click listener. submitList swaps the
 * whole list and redraws every row.
 */
package ru.telralor.uivm.water_meter.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import ru.telralor.uivm.viewholder.ApartmentPlaceholderViewHolder;
import ru.telralor.uivm.viewholder.ApartmentViewHolder;

public final class WaterCountersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Function1<String, Unit> onItemClickListener;
    private List<? extends WaterCountersListItem> items;

    public WaterCountersListAdapter(
            Function1
                    <? super
                            String,
                            Unit> onItemClickListener
    ) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        // The cast narrows the wildcard type for storage, and the listener is passed on to each
        // apartment view holder.
        this.onItemClickListener = (Function1<String, Unit>) onItemClickListener;
        // Starts empty, so getItemCount is 0 until the first submitList.
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 0 for apartment items, 1 for placeholders.
    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ApartmentItem, such as a PlaceholderItem, maps to 1.
        return !(this.items.get(position) instanceof WaterCountersListItem
                .ApartmentItem) ? 1 : 0;
    }

    public final List<WaterCountersListItem> getItems() {
        // Returns the same list instance the adapter holds, through an unchecked cast.
        return (List<WaterCountersListItem>) this.items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // This class check matches getItemViewType, so each cast receives the holder that
        // onCreateViewHolder made for that type.
        if (this.items.get(position)
                instanceof WaterCountersListItem.ApartmentItem) {
            ApartmentViewHolder apartmentViewHolder =
                    (ApartmentViewHolder) viewHolder;
            apartmentViewHolder.bind(
                    ((WaterCountersListItem.ApartmentItem) this.items.get(position))
                            .getApartment());
        } else {
            ApartmentPlaceholderViewHolder apartmentPlaceholderViewHolder =
                    (ApartmentPlaceholderViewHolder) viewHolder;
            apartmentPlaceholderViewHolder.bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 0 builds an apartment holder wired to the click listener, and every other value
        // builds a placeholder holder.
        return viewType == 0 ? ApartmentViewHolder.FACTORY.create(viewGroup, this.onItemClickListener) :
                ApartmentPlaceholderViewHolder.FACTORY.create(viewGroup);
    }

    public final void submitList(List<? extends WaterCountersListItem> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // The list reference is kept as given. notifyDataSetChanged rebinds all rows with no
        // per-item animations and fires onChanged on registered observers such as
        // IndicatorDataObserver.
        this.items = list;
        notifyDataSetChanged();
    }
}
