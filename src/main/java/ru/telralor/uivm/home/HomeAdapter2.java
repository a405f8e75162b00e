/*
 * Shows the home screen's mixed list of banner, news, placeholder, retry and show-all rows in a
 * RecyclerView. Callers push a whole new list through submitItems, which replaces the backing list
 * and lets DiffUtil work out which inserts, removals, moves and changes to dispatch.
 * getItemViewType maps each item class to a numeric code, onCreateViewHolder builds the holder for
 * that code, and onBindViewHolder casts the holder back by item class, so the three must stay in
 * step. The click callbacks passed to the constructor go to the holders that need them.
 */
package ru.telralor.uivm.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ext.ViewExtensionsKt;
import news.model.News;

import ru.telralor.uivm.viewholder.BannerViewHolder;
import ru.telralor.uivm.viewholder.NewsViewHolder;
import ru.telralor.uivm.viewholder.PlaceholderViewHolder;
import ru.telralor.uivm.viewholder.RetryViewHolder;
import ru.telralor.uivm.viewholder.ShowAllViewHolder;

public final class HomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every news holder, which calls it with the clicked news.
     */
    @NotNull
    private final Function1<News, Unit> onNewsClickListener;

    /**
     * Passed to every retry holder.
     */
    @NotNull
    private final Function1<String, Unit> onErrorActionClickListener;

    /**
     * Passed to every show-all holder.
     */
    @NotNull
    private final Function0<Unit> onShowAllNewsClickListener;

    /**
     * Backing list, cleared and refilled in place by submitItems and read by every adapter
     * callback; its order is the display order.
     */
    @NotNull
    private final ArrayList<HomeItem> items = new ArrayList<>();

    public HomeAdapter2(@NotNull Function1<? super News, Unit> onNewsClickListener,
                        @NotNull Function1<? super String, Unit> onErrorActionClickListener,
                        @NotNull Function0<Unit> onShowAllNewsClickListener) {
        super();
        Intrinsics.checkNotNullParameter(onNewsClickListener, "onNewsClickListener");
        Intrinsics.checkNotNullParameter(onErrorActionClickListener, "onErrorActionClickListener");
        Intrinsics.checkNotNullParameter(onShowAllNewsClickListener, "onShowAllNewsClickListener");
        // The casts drop the contravariant wildcard: a listener that accepts any supertype of News
        // still works when called with a News.
        this.onNewsClickListener = (Function1) onNewsClickListener;
        this.onErrorActionClickListener = (Function1) onErrorActionClickListener;
        this.onShowAllNewsClickListener = onShowAllNewsClickListener;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Codes 1 to 5 follow Banner, CommonNews, Placeholder, Retry and Hidden in that order, and
     * onCreateViewHolder's switch must use the same numbers; an item of any other subclass throws.
     */
    public int getItemViewType(int position) {
        HomeItem item = items.get(position);
        int viewType;
        if (item instanceof HomeItem.Banner) {
            viewType = 1;
        } else if (item instanceof HomeItem.CommonNews) {
            viewType = 2;
        } else if (item instanceof HomeItem.Placeholder) {
            viewType = 3;
        } else if (item instanceof HomeItem.Retry) {
            viewType = 4;
        } else {
            if (!(item instanceof HomeItem.Hidden)) {
                throw new NoWhenBranchMatchedException();
            }
            viewType = 5;
        }
        return viewType;
    }

    public final void submitItems(@NotNull List<? extends HomeItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Snapshot the current contents first: items is cleared and refilled in place, so without
        // this copy the diff would compare the new list with itself and dispatch nothing.
        List oldItems = CollectionsKt.toList(this.items);
        this.items.clear();
        this.items.addAll(data);
        // The diff runs synchronously on the calling thread, then its insert, remove, move and
        // change notifications are sent to this adapter.
        DiffUtil.calculateDiff(
                new HomeAdapter2.ItemsDiffCallback(oldItems, this.items)
        ).dispatchUpdatesTo(this);
    }

    public void onBindViewHolder(@NotNull final RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HomeItem homeItem = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(homeItem, "items[position]");
        // Each cast relies on onCreateViewHolder having built the holder for this position's view
        // type; a mismatch fails with ClassCastException.
        if (homeItem instanceof HomeItem.Banner) {
            ((BannerViewHolder) holder).bind(((HomeItem.Banner) homeItem).getYandexBannerAd());
        } else if (homeItem instanceof HomeItem.CommonNews) {
            ((NewsViewHolder) holder).bind(((HomeItem.CommonNews) homeItem).getNews());
        } else if (!(homeItem instanceof HomeItem.Placeholder)) {
            // placeholders have nothing to bind
            if (homeItem instanceof HomeItem.Retry) {
                ((RetryViewHolder) holder).setItemUrl(((HomeItem.Retry) homeItem).getTag());
            } else if (homeItem instanceof HomeItem.Hidden) {
                ((ShowAllViewHolder) holder).bind();
            }
        }
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: {
                holder = BannerViewHolder.factory.create(parent);
                break;
            }
            case 2: {
                holder = NewsViewHolder.factory.create(parent, (Function1) this.onNewsClickListener);
                break;
            }
            // Placeholder and retry holders are built with the same two values scaled by
            // scaleToDensity.
            case 3: {
                holder = PlaceholderViewHolder.factory.create(parent,
                        ViewExtensionsKt.scaleToDensity(206, parent.getResources()),
                        ViewExtensionsKt.scaleToDensity(229, parent.getResources()));
                break;
            }
            case 4: {
                holder = RetryViewHolder.Factory.create(parent,
                        ViewExtensionsKt.scaleToDensity(206, parent.getResources()),
                        ViewExtensionsKt.scaleToDensity(229, parent.getResources()),
                        (Function1) this.onErrorActionClickListener);
                break;
            }
            case 5: {
                holder = ShowAllViewHolder.factory.create(parent,
                        (Function0<Unit>) this.onShowAllNewsClickListener);
                break;
            }
            // A code outside 1 to 5 means getItemViewType and this switch no longer agree.
            default: {
                throw new RuntimeException("unknown view type");
            }
        }

        return holder;
    }

    /**
     * Compares the snapshot taken in submitItems with the refilled list; newItems is the adapter's
     * live list, so it must not change while calculateDiff runs.
     */
    private static final class ItemsDiffCallback extends DiffUtil.Callback {

        @NotNull
        private final List<HomeItem> oldItems;

        @NotNull
        private final List<HomeItem> newItems;

        public ItemsDiffCallback(@NotNull List<? extends HomeItem> oldList,
                                 @NotNull List<? extends HomeItem> newList) {
            super();
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldItems = (List) oldList;
            this.newItems = (List) newList;
        }

        public int getOldListSize() {
            return this.oldItems.size();
        }

        public int getNewListSize() {
            return this.newItems.size();
        }

        /**
         * Identity depends on the type: any two banners match, news rows match on newsId,
         * placeholders match on id, and any two retry rows or any two hidden rows match, while
         * items of different types never match. Example: an old news row and a new one both with
         * newsId 7 count as the same item, so DiffUtil reports a change or nothing instead of a
         * removal plus an insertion.
         */
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            HomeItem oldItemX = oldItems.get(oldItemPosition);
            HomeItem newItemX = newItems.get(newItemPosition);
            return oldItemX instanceof HomeItem.Banner && newItemX instanceof HomeItem.Banner ? true : oldItemX instanceof HomeItem.CommonNews && newItemX instanceof HomeItem.CommonNews ? ((HomeItem.CommonNews) oldItemX).getNews().getNewsId() == ((HomeItem.CommonNews) newItemX).getNews().getNewsId() : oldItemX instanceof HomeItem.Placeholder && newItemX instanceof HomeItem.Placeholder ? ((HomeItem.Placeholder) oldItemX).getId() == ((HomeItem.Placeholder) newItemX).getId() : oldItemX instanceof HomeItem.Retry && newItemX instanceof HomeItem.Retry ? true : oldItemX instanceof HomeItem.Hidden && newItemX instanceof HomeItem.Hidden;
        }

        /**
         * Only called for pairs that areItemsTheSame matched, so the types agree; content is the
         * same when the items' equals says so, and two hidden rows always are.
         */
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            HomeItem oldItemX = oldItems.get(oldItemPosition);
            HomeItem newItemX = newItems.get(newItemPosition);
            return oldItemX instanceof HomeItem.Banner && newItemX instanceof HomeItem.Banner ? Intrinsics.areEqual(oldItemX, newItemX) : oldItemX instanceof HomeItem.CommonNews && newItemX instanceof HomeItem.CommonNews ? Intrinsics.areEqual(oldItemX, newItemX) : oldItemX instanceof HomeItem.Placeholder && newItemX instanceof HomeItem.Placeholder ? Intrinsics.areEqual(oldItemX, newItemX) : oldItemX instanceof HomeItem.Retry && newItemX instanceof HomeItem.Retry ? Intrinsics.areEqual(oldItemX, newItemX) : oldItemX instanceof HomeItem.Hidden && newItemX instanceof HomeItem.Hidden;
        }

        /**
         * Any non-null payload makes each change notification carry one, which lets the default
         * item animator rebind the existing holder instead of cross-fading a replacement; the
         * binding itself ignores the payload.
         */
        @Nullable
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return new Object();
        }
    }
}
