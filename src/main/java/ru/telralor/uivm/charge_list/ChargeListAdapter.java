/*
 * A RecyclerView adapter that shows a mixed list of placeholder rows and category rows, all held
 * in one owned list. updateItems replaces that list and runs DiffUtil against a snapshot of the
 * old contents, so the view gets exact insert, remove, move and change notifications instead of a
 * full reload. getItemViewType maps placeholders to 1 and categories to 2. onCreateViewHolder
 * builds a sized placeholder holder for 1 and a category holder wired to the click callback for
 * anything else. onBindViewHolder fills only category holders, because placeholders carry no data
 * to show.
 */
package ru.telralor.uivm.charge_list;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import app.ext.ViewExtensionsKt;

import org.jetbrains.annotations.NotNull;

import ru.telralor.ext.ui.fragment.payments.model.ChargeCategory;
import ru.telralor.uivm.viewholder.CategoryViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;

public final class ChargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NotNull
    private final Function1<ChargeCategory, Unit> onClickListener;
    @NotNull
    private final ArrayList<ChargeListItem> items;

    public ChargeListAdapter(@NotNull final Function1<? super ChargeCategory, Unit> onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onClickListener = (Function1<ChargeCategory, Unit>) onClickListener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // position must be in 0..getItemCount()-1, or get throws.
        final ChargeListItem chargeListItem = this.items.get(position);
        if (chargeListItem instanceof ChargeListItem.PlaceholderItem) {
            return 1;
        }
        if (chargeListItem instanceof ChargeListItem.CategoryItem) {
            return 2;
        }
        // Unreachable while ChargeListItem's private constructor limits its subclasses to the two
        // nested ones.
        throw new NoWhenBranchMatchedException();
    }

    public final void updateItems(@NotNull final List<? extends ChargeListItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The snapshot is taken before clearing because items is refilled in place; without the
        // copy, old and new would be the same list object and the diff would report no change.
        final List<ChargeListItem> oldItems = CollectionsKt.toList(this.items);
        this.items.clear();
        this.items.addAll(data);
        // calculateDiff runs synchronously on the calling thread, so its cost grows with the size
        // of both lists.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback) new ChargeListDiffCallback(oldItems, this.items));
        // Dispatch comes after items already holds the new data, so any rebinds the notifications
        // trigger read the new rows.
        diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
    }

    @Override
    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final ChargeListItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        // The cast relies on onCreateViewHolder returning a CategoryViewHolder for view type 2,
        // which is the type category items get.
        if (item instanceof ChargeListItem.CategoryItem) {
            ((CategoryViewHolder) holder).bind(((ChargeListItem.CategoryItem) item).getChargeCategory());
        } else if (item instanceof ChargeListItem.PlaceholderItem) {
            // placeholders need no binding
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder pickResult;
        if (viewType == 1) {
            final PlaceholderViewHolder.Factory factory = PlaceholderViewHolder.factory;
            final Resources resources = parent.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "parent.resources");
            // The two sizes given to the placeholder factory are each passed through
            // scaleToDensity with the parent's resources first.
            final int scaleToDensity = ViewExtensionsKt.scaleToDensity(95, resources);
            final Resources resources2 = parent.getResources();
            Intrinsics.checkNotNullExpressionValue(resources2, "parent.resources");
            pickResult = factory.create(parent, scaleToDensity, ViewExtensionsKt.scaleToDensity(32, resources2));
        } else {
            // Any view type other than 1 gets a category holder.
            pickResult = CategoryViewHolder.factory.create(parent, this.onClickListener);
        }
        return pickResult;
    }

    private static final class ChargeListDiffCallback extends DiffUtil.Callback {
        private final List<ChargeListItem> oldItems;
        private final List<ChargeListItem> newItems;

        public ChargeListDiffCallback(@NotNull final List<? extends ChargeListItem> oldList, @NotNull final List<? extends ChargeListItem> newList) {
            super();
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldItems = (List<ChargeListItem>) oldList;
            this.newItems = (List<ChargeListItem>) newList;
        }

        public int getOldListSize() {
            return this.oldItems.size();
        }

        public int getNewListSize() {
            return this.newItems.size();
        }

        /**
         * Identity check: categories match by id and placeholders by their int id, while a
         * category and a placeholder never match. So a position that changes type becomes a
         * removal plus an insertion rather than a change.
         */
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            final ChargeListItem oldItem = this.oldItems.get(oldItemPosition);
            final ChargeListItem newItem = this.newItems.get(newItemPosition);
            if ((oldItem instanceof ChargeListItem.CategoryItem) && (newItem instanceof ChargeListItem.CategoryItem)) {
                // areEqual tolerates null, so two categories whose ids are both null count as the
                // same item. For example, id "a" at old position 0 and at new position 3 is
                // reported as a move.
                return Intrinsics.areEqual(((ChargeListItem.CategoryItem) oldItem).getChargeCategory().getId(), ((ChargeListItem.CategoryItem) newItem).getChargeCategory().getId());
            }
            if ((oldItem instanceof ChargeListItem.PlaceholderItem) && (newItem instanceof ChargeListItem.PlaceholderItem)) {
                return ((ChargeListItem.PlaceholderItem) oldItem).getId() == ((ChargeListItem.PlaceholderItem) newItem).getId();
            }
            return false;
        }

        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            final ChargeListItem oldItem = this.oldItems.get(oldItemPosition);
            final ChargeListItem newItem = this.newItems.get(newItemPosition);
            if ((oldItem instanceof ChargeListItem.CategoryItem) && (newItem instanceof ChargeListItem.CategoryItem)) {
                // Compares the whole ChargeCategory through its equals, so a category with the
                // same id but a changed field is reported as changed and rebound.
                return Intrinsics.areEqual(oldItem, newItem);
            }
            // Placeholder equality is just the id that areItemsTheSame has already matched, so
            // this returns true for any matched pair of placeholders.
            return (oldItem instanceof ChargeListItem.PlaceholderItem) && (newItem instanceof ChargeListItem.PlaceholderItem) && Intrinsics.areEqual(oldItem, newItem);
        }
    }
}
