/*
 * Renders a mixed list of SecurityItem entries, mapping each of the three item kinds to its own
 * view-type number and view holder. getItemViewType, onCreateViewHolder and onBindViewHolder must
 * agree on that mapping: 1 is TextInfo, 2 is LinkItem, 3 is SwitchItem. Link holders receive the
 * click callback and switch holders the toggle callback, both given at construction. The diff
 * callback lets new lists from submitList update rows in place.
 */
package ru.telralor.uivm.security;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ru.telralor.uivm.viewholder.SecurityInfoViewHolder;
import ru.telralor.uivm.viewholder.SecurityLinkViewHolder;
import ru.telralor.uivm.viewholder.SecuritySwitchViewHolder;
import ru.telralor.uivm.security.SecurityItem.LinkItem;
import ru.telralor.uivm.security.SecurityItem.SwitchItem;
import ru.telralor.uivm.security.SecurityItem.TextInfo;

public final class SecurityAdapter extends ListAdapter<SecurityItem, RecyclerView.ViewHolder> {

    private final Function1<String, Unit> onItemClickListener;
    private final Function2<String, Boolean, Unit> onSwitchChangedListener;

    public SecurityAdapter(
            Function1<? super String, Unit> onItemClickListener,
            Function2<? super String, ? super Boolean, Unit> onSwitchChangedListener
    ) {
        super(new DiffCallback());

        this.onItemClickListener = (Function1<String, Unit>) onItemClickListener;
        this.onSwitchChangedListener = (Function2<String, Boolean, Unit>) onSwitchChangedListener;
    }

    @Override
    public int getItemViewType(int position) {
        SecurityItem item = getItem(position);
        if (item instanceof TextInfo) return 1;
        if (item instanceof LinkItem) return 2;
        if (item instanceof SwitchItem) return 3;
        // SecurityItem's private constructor limits subclasses to its three nested kinds, all
        // final, so every item matches one of the checks above.
        return 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SecurityItem item = getItem(position);
        // The casts rely on onCreateViewHolder having built the holder for the same view type this
        // item reports.
        if (item instanceof TextInfo) {
            ((SecurityInfoViewHolder) holder).bind((TextInfo) item);
        } else if (item instanceof LinkItem) {
            ((SecurityLinkViewHolder) holder).bind((LinkItem) item);
        } else if (item instanceof SwitchItem) {
            ((SecuritySwitchViewHolder) holder).bind((SwitchItem) item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                return SecurityInfoViewHolder.FACTORY.create(parent);
            }
            case 2: {
                return SecurityLinkViewHolder.FACTORY.create(parent, onItemClickListener);
            }
            case 3: {
                return SecuritySwitchViewHolder.FACTORY.create(parent, onSwitchChangedListener);
            }
            // Any type other than 1 to 3 ends here with an exception rather than an empty holder.
            default: {
                throw new RuntimeException("unknown view type");
            }
        }
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<SecurityItem> {

        @Override
        public boolean areItemsTheSame(@NonNull SecurityItem oldItem, @NonNull SecurityItem newItem) {
            // Identity depends on kind: info rows by their string resource, link and switch rows
            // by tag; items of different kinds are never the same row.
            if (oldItem instanceof TextInfo && newItem instanceof TextInfo) {
                return ((TextInfo) oldItem).getTextRes() == ((TextInfo) newItem).getTextRes();
            } else if (oldItem instanceof LinkItem && newItem instanceof LinkItem) {
                return Intrinsics.areEqual(((LinkItem) oldItem).getTag(), ((LinkItem) newItem).getTag());
            } else if (oldItem instanceof SwitchItem && newItem instanceof SwitchItem) {
                return Intrinsics.areEqual(((SwitchItem) oldItem).getTag(), ((SwitchItem) newItem).getTag());
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(@NonNull SecurityItem oldItem, @NonNull SecurityItem newItem) {
            // Contents use each kind's equals, which for a switch includes enabled: a SwitchItem
            // with tag "x" going from enabled false to true keeps its row but is rebound.
            if (oldItem instanceof SecurityItem.TextInfo && newItem instanceof SecurityItem.TextInfo) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof SecurityItem.LinkItem && newItem instanceof SecurityItem.LinkItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof SecurityItem.SwitchItem && newItem instanceof SecurityItem.SwitchItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else {
                return false;
            }
        }
    }
}
