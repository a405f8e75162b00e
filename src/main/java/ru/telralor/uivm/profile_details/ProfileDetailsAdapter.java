/*
 * Shows the personal-data list of the profile. The flow matches the profile screen's adapter:
 * ListAdapter diffs submitted lists with DiffCallback, getItemViewType maps the two ProfileItem
 * subtypes to int constants, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts it and fills it. No click listener is involved, so its rows only display data.
 */
package ru.telralor.uivm.profile_details;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import ru.telralor.uivm.viewholder.HintViewHolder;
import ru.telralor.uivm.viewholder.ProfileInfoViewHolder;

/**
 * Адаптер для {@link RecyclerView} со списком личных данных профиля.
 */
public final class ProfileDetailsAdapter extends ListAdapter<ProfileItem, RecyclerView.ViewHolder> {

    public ProfileDetailsAdapter() {
        super(new DiffCallback());
    }

    @Override
    public int getItemViewType(int position) {
        ProfileItem item = getItem(position);
        int type;
        // Any third subtype of ProfileItem would throw NoWhenBranchMatchedException here until it
        // gets its own constant and branches.
        if (item instanceof ProfileItem.ProfileInfoItem) {
            type = ProfileDetailsAdapter.PROFILE_INFO_ITEM;
        } else if (item instanceof ProfileItem.ProfileHintItem) {
            type = ProfileDetailsAdapter.PROFILE_COMMENT_ITEM;
        } else throw new NoWhenBranchMatchedException();
        return type;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ProfileItem item = getItem(position);
        if (item instanceof ProfileItem.ProfileInfoItem) {
            ProfileInfoViewHolder viewHolder = (ProfileInfoViewHolder) holder;
            ProfileItem.ProfileInfoItem t = (ProfileItem.ProfileInfoItem) item;
            // This cast holds only while PROFILE_INFO_ITEM is paired with ProfileInfoViewHolder in
            // onCreateViewHolder.
            viewHolder.bind(t.getTitle(), t.getInfo());
        } else if (item instanceof ProfileItem.ProfileHintItem) {
            HintViewHolder viewHolder = (HintViewHolder) holder;
            ProfileItem.ProfileHintItem t = (ProfileItem.ProfileHintItem)item;
            // The hint row shows only the lastSynchronization string of its item.
            viewHolder.bind(t.getLastSynchronization());
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ProfileDetailsAdapter.PROFILE_INFO_ITEM: {
                holder = ProfileInfoViewHolder.factory.create(parent);
                break;
            }
            case ProfileDetailsAdapter.PROFILE_COMMENT_ITEM: {
                // The hint holder is built through HintViewHolder.Companion, while the info holder
                // goes through ProfileInfoViewHolder.factory.
                holder = HintViewHolder.Companion.create(parent);
                break;
            }
            default:
                // Reached only for an int that getItemViewType never returns.
                throw new RuntimeException("unknown view type");
        }
        return holder;
    }

    /**
     * Сравнение двух элементов списка. Позволяет определить, одинаковые айтемы
     * или нет.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<ProfileItem> {
        @Override
        public boolean areItemsTheSame(
                @NotNull ProfileItem oldItem, @NotNull ProfileItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            String oldKey;
            String newKey;

            // Info rows keep their identity by title, so a changed info value with the same title
            // counts as one item whose contents differ. A hint is keyed by its whole
            // lastSynchronization text, so a new sync string counts as a removed row plus an
            // inserted one, not a changed row.
            if (oldItem instanceof ProfileItem.ProfileInfoItem &&
                    newItem instanceof ProfileItem.ProfileInfoItem) {
                oldKey = ((ProfileItem.ProfileInfoItem) oldItem).getTitle();
                newKey = ((ProfileItem.ProfileInfoItem) newItem).getTitle();
            } else if (oldItem instanceof ProfileItem.ProfileHintItem &&
                    newItem instanceof ProfileItem.ProfileHintItem) {
                oldKey = ((ProfileItem.ProfileHintItem) oldItem).getLastSynchronization();
                newKey = ((ProfileItem.ProfileHintItem) newItem).getLastSynchronization();
            } else return false;
            // Both keys are non-null, since the ProfileItem constructors reject null.
            return Intrinsics.areEqual(oldKey, newKey);
        }

        @Override
        public boolean areContentsTheSame(@NotNull ProfileItem oldItem, @NotNull ProfileItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // ProfileInfoItem.equals compares both title and info, so an item with the same title
            // and a new info value is rebound.
            if (oldItem instanceof ProfileItem.ProfileInfoItem && newItem instanceof ProfileItem.ProfileInfoItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof ProfileItem.ProfileHintItem && newItem instanceof ProfileItem.ProfileHintItem) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else return false;
        }
    }

    /**
     * Used only inside this adapter, and they just need to differ from each other.
     */
    private static final int PROFILE_INFO_ITEM = 1;
    private static final int PROFILE_COMMENT_ITEM = 2;

}
