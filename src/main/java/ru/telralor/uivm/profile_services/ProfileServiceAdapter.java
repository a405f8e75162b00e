/*
 * Shows a list of ProfileServiceItem values in a RecyclerView and gives each of the five item
 * subclasses its own view holder. getItemViewType maps an item's class to a code from 1 to 5.
 * onCreateViewHolder turns that code back into a holder built by the matching factory.
 * onBindViewHolder then casts the holder to the type that code implies, so these three methods
 * must stay in step. The three click callbacks given to the constructor go to the option, group
 * and web-link holders when those are created. ItemDiffCallback compares each newly submitted list
 * with the old one, so only rows that changed are redrawn.
 */
package ru.telralor.uivm.profile_services;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import profile.options.ProfileOptionsGroup;
import profile.options.ProfileUserOption;

import ru.telralor.uivm.viewholder.ServicesDividerViewHolder;
import ru.telralor.uivm.viewholder.SuggestHeaderViewHolder;
import ru.telralor.uivm.viewholder.ProfileGroupViewHolder;
import ru.telralor.uivm.viewholder.ProfileOptionViewHolder;
import ru.telralor.uivm.viewholder.WebLinkViewHolder;

public final class ProfileServiceAdapter extends ListAdapter<ProfileServiceItem, RecyclerView.ViewHolder> {
    /**
     * Stored once by the constructor and handed to new holders in onCreateViewHolder; the adapter
     * never invokes these callbacks itself.
     */
    private final Function1<ProfileOptionsGroup, Unit> onGroupClick;
    private final Function1<ProfileUserOption, Unit> onOptionClick;
    private final Function1<String, Unit> onWebLinkClick;

    /**
     * Takes the option listener first, then the group listener, then the web-link listener. The
     * casts below are sound because a function that accepts any supertype of a type also accepts
     * that type.
     */
    public ProfileServiceAdapter(Function1<? super ProfileUserOption, Unit> onOptionClickListener, Function1<? super ProfileOptionsGroup, Unit> onGroupClickListener, Function1<? super String, Unit> onWebLinkClickListener) {
        // DiffUtil uses this callback to pair up rows and detect changes whenever a new list is
        // submitted.
        super(new ItemDiffCallback());
        // Each listener is checked for null before it is stored, so a null listener fails here
        // rather than at first click.
        Intrinsics.checkNotNullParameter(onOptionClickListener, "onProfileServiceOptionClickListener");
        Intrinsics.checkNotNullParameter(onGroupClickListener, "onProfileServiceGroupClickListener");
        Intrinsics.checkNotNullParameter(onWebLinkClickListener, "onProfileServiceWebLinkClickListener");
        this.onOptionClick = (Function1<ProfileUserOption, Unit>) onOptionClickListener;
        this.onGroupClick = (Function1<ProfileOptionsGroup, Unit>) onGroupClickListener;
        this.onWebLinkClick = (Function1<String, Unit>) onWebLinkClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads from the list most recently submitted to the ListAdapter.
        ProfileServiceItem item = getItem(position);
        if (item instanceof ProfileServiceItem.HeaderItem) {
            return 1;
        }
        if (item instanceof ProfileServiceItem.OptionItem) {
            return 2;
        }
        if (item instanceof ProfileServiceItem.GroupItem) {
            return 3;
        }
        if (item instanceof ProfileServiceItem.WeblinkItem) {
            return 4;
        }
        if (item instanceof ProfileServiceItem.DividerItem) {
            return 5;
        }
        // Any subclass without a code here fails at once instead of producing a row that no holder
        // could show.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The item at a position always has the same class that getItemViewType reported for it,
        // which is what makes the unchecked holder casts below hold.
        ProfileServiceItem item = getItem(position);
        // The header holder gets only the text; its two further arguments are passed as null.
        if (item instanceof ProfileServiceItem.HeaderItem) {
            ((SuggestHeaderViewHolder) viewHolder).bind(((ProfileServiceItem.HeaderItem) item).getText(), null, null);
        } else if (item instanceof ProfileServiceItem.OptionItem) {
            ((ProfileOptionViewHolder) viewHolder).bind(((ProfileServiceItem.OptionItem) item).getOptionItem());
        } else if (item instanceof ProfileServiceItem.GroupItem) {
            ((ProfileGroupViewHolder) viewHolder).bind(((ProfileServiceItem.GroupItem) item).getGroupItem(), ((ProfileServiceItem.GroupItem) item).getNeedHideDots());
        } else if (item instanceof ProfileServiceItem.WeblinkItem) {
            ((WebLinkViewHolder) viewHolder).bind(((ProfileServiceItem.WeblinkItem) item).getWeblink());
        } else if (item instanceof ProfileServiceItem.DividerItem) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        RecyclerView.ViewHolder viewHolder;
        // The codes match those returned by getItemViewType: 1 header, 2 option, 3 group, 4 web
        // link, 5 divider.
        switch (viewType) {
            case 1:
                // Header rows get the shared no-op callback, so clicks on them report nothing
                // back.
                viewHolder = SuggestHeaderViewHolder.factory.create(viewGroup, ProfileServiceNoOpClick.INSTANCE);
                return viewHolder;
            case 2:
                viewHolder = ProfileOptionViewHolder.FACTORY.create(viewGroup, this.onOptionClick);
                return viewHolder;
            case 3:
                viewHolder = ProfileGroupViewHolder.FACTORY.create(viewGroup, this.onGroupClick);
                return viewHolder;
            case 4:
                viewHolder = WebLinkViewHolder.Factory.create(viewGroup, this.onWebLinkClick);
                return viewHolder;
            case 5:
                // Divider holders take no callback and are never bound, because onBindViewHolder
                // does nothing for dividers.
                viewHolder = ServicesDividerViewHolder.factory.create(viewGroup);
                return viewHolder;

            default:
                // Any code outside 1 to 5 throws.
                throw new RuntimeException("unknown view type");
        }
    }

    /**
     * DiffUtil first calls areItemsTheSame to pair rows across the old and new lists, then calls
     * areContentsTheSame on each pair to decide whether the row needs rebinding.
     */
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback<ProfileServiceItem> {
        @Override
        public boolean areContentsTheSame(ProfileServiceItem oldItem, ProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Header, option and group pairs compare with full equals. A weblink pair or divider
            // pair always counts as the same content, because areItemsTheSame has already compared
            // everything they hold. For example, a GroupItem whose needHideDots flips from false
            // to true keeps its identity but fails this check, so its row is rebound in place.
            return ((oldItem instanceof ProfileServiceItem.HeaderItem) && (newItem instanceof ProfileServiceItem.HeaderItem)) ? Intrinsics.areEqual(oldItem, newItem) : ((oldItem instanceof ProfileServiceItem.OptionItem) && (newItem instanceof ProfileServiceItem.OptionItem)) ? Intrinsics.areEqual(oldItem, newItem) : ((oldItem instanceof ProfileServiceItem.GroupItem) && (newItem instanceof ProfileServiceItem.GroupItem)) ? Intrinsics.areEqual(oldItem, newItem) : ((oldItem instanceof ProfileServiceItem.WeblinkItem) && (newItem instanceof ProfileServiceItem.WeblinkItem)) || ((oldItem instanceof ProfileServiceItem.DividerItem) && (newItem instanceof ProfileServiceItem.DividerItem));
        }

        @Override
        public boolean areItemsTheSame(ProfileServiceItem oldItem, ProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            if ((oldItem instanceof ProfileServiceItem.HeaderItem) && (newItem instanceof ProfileServiceItem.HeaderItem)) {
                // A header is identified by its text alone, so a header with new text counts as a
                // different row.
                return Intrinsics.areEqual(((ProfileServiceItem.HeaderItem) oldItem).getText(), ((ProfileServiceItem.HeaderItem) newItem).getText());
            }
            if ((oldItem instanceof ProfileServiceItem.OptionItem) && (newItem instanceof ProfileServiceItem.OptionItem)) {
                // Identity is the whole option object, so any change to an option makes DiffUtil
                // see a removal plus an insertion rather than an update.
                return Intrinsics.areEqual(((ProfileServiceItem.OptionItem) oldItem).getOptionItem(), ((ProfileServiceItem.OptionItem) newItem).getOptionItem());
            }
            if ((oldItem instanceof ProfileServiceItem.GroupItem) && (newItem instanceof ProfileServiceItem.GroupItem)) {
                // Only the group is compared here and needHideDots is ignored, so toggling that
                // flag updates the existing row.
                return Intrinsics.areEqual(((ProfileServiceItem.GroupItem) oldItem).getGroupItem(), ((ProfileServiceItem.GroupItem) newItem).getGroupItem());
            }
            if ((oldItem instanceof ProfileServiceItem.WeblinkItem) && (newItem instanceof ProfileServiceItem.WeblinkItem)) {
                // The weblink pair is compared by value; if either string differs, the row counts
                // as a new one.
                return Intrinsics.areEqual(((ProfileServiceItem.WeblinkItem) oldItem).getWeblink(), ((ProfileServiceItem.WeblinkItem) newItem).getWeblink());
            }
            // Dividers match only by id. Any pair of items from different subclasses ends here and
            // gives false.
            return (oldItem instanceof ProfileServiceItem.DividerItem) && (newItem instanceof ProfileServiceItem.DividerItem) && ((ProfileServiceItem.DividerItem) oldItem).getId() == ((ProfileServiceItem.DividerItem) newItem).getId();
        }

        @Override
        public Object getChangePayload(ProfileServiceItem oldItem, ProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Returns a fresh non-null payload for every change. With the default item animator, a
            // non-null payload lets the existing holder be rebound in place. The payload itself is
            // unused, because only the two-argument onBindViewHolder is overridden.
            return new Object();
        }
    }
}
