/*
 * Feeds a RecyclerView with a list that mixes charity category cards and placeholder cells. A
 * submitted list is diffed through the ListAdapter base using CategoryDiffCallback.
 * getItemViewType maps each item to view type 1 or 2, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills only the category cells. The click listener given to the
 * constructor is stored and handed to each category holder when it is created.
 */
package ru.telralor.uivm.charity;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.data.entity.impl.charity.CharityCategory;
import ru.telralor.uivm.viewholder.CharitySphereHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;

public final class CharityCategoryAdapter extends ListAdapter<CharityCategoryItem, RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to each CharitySphereHolder built in onCreateViewHolder; the adapter never
     * calls it itself.
     */
    private final Function1<CharityCategory, Unit> onCategoryClick;

    private static final class CategoryDiffCallback extends DiffUtil.ItemCallback<CharityCategoryItem> {
        public CategoryDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(CharityCategoryItem oldItem, CharityCategoryItem newItem) {
            // Content equality comes from the item classes' equals: a Category compares its
            // CharityCategory, and a Placeholder compares its id. Items of different kinds never
            // have equal contents.
            if ((oldItem instanceof CharityCategoryItem.Category) && (newItem instanceof CharityCategoryItem.Category)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            if ((oldItem instanceof CharityCategoryItem.Placeholder) && (newItem instanceof CharityCategoryItem.Placeholder)) {
                return Intrinsics.areEqual(oldItem, newItem);
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(CharityCategoryItem oldItem, CharityCategoryItem newItem) {
            // Identity is the category name, so two categories with the same name count as one row
            // and only their contents are then compared. Two placeholders match by id. A
            // placeholder and a category never match, so swapping one for the other is dispatched
            // as a removal plus an insertion.
            if ((oldItem instanceof CharityCategoryItem.Category) && (newItem instanceof CharityCategoryItem.Category)) {
                return Intrinsics.areEqual(((CharityCategoryItem.Category) oldItem).getCategory().getName(), ((CharityCategoryItem.Category) newItem).getCategory().getName());
            }
            if ((oldItem instanceof CharityCategoryItem.Placeholder) && (newItem instanceof CharityCategoryItem.Placeholder)) {
                return ((CharityCategoryItem.Placeholder) oldItem).getId() == ((CharityCategoryItem.Placeholder) newItem).getId();
            }
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public CharityCategoryAdapter(Function1<? super CharityCategory, Unit> onCategoryClickListener) {
        super(new CategoryDiffCallback());
        // The cast only drops the wildcard: a function that accepts any supertype of
        // CharityCategory can take a CharityCategory.
        this.onCategoryClick = (Function1<CharityCategory, Unit>) onCategoryClickListener;
    }

    // View types: 1 = placeholder, 2 = category
    @Override
    public int getItemViewType(int position) {
        CharityCategoryItem item = getItem(position);
        if (item instanceof CharityCategoryItem.Placeholder) {
            return 1;
        }
        if (item instanceof CharityCategoryItem.Category) {
            return 2;
        }
        // Reached for an item that is neither kind, for example a null entry, so the list must
        // hold only these two subclasses.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CharityCategoryItem item = getItem(position);
        // Placeholder cells carry no data, so only category items are bound. The cast relies on
        // onCreateViewHolder having built a CharitySphereHolder for view type 2.
        if (item instanceof CharityCategoryItem.Category) {
            ((CharitySphereHolder) holder).bind(((CharityCategoryItem.Category) item).getCategory());
        } else {
            boolean isPlaceholder = item instanceof CharityCategoryItem.Placeholder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 1 produces a category holder, so an unexpected type is not
        // rejected here.
        if (viewType != 1) {
            return CharitySphereHolder.Companion.create(parent, this.onCategoryClick);
        }
        PlaceholderViewHolder.Factory factory = PlaceholderViewHolder.Factory;
        Resources resources = parent.getResources();
        // Both placeholder sizes, 95 and 32, go through scaleToDensity with the parent's resources
        // before reaching the factory.
        int scaleToDensity = ViewExtensionsKt.scaleToDensity(95, resources);
        return factory.create(parent, scaleToDensity, ViewExtensionsKt.scaleToDensity(32, resources));
    }
}
