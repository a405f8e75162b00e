/*
 * Shows the add-service form in a RecyclerView as alias-edit rows, option-edit rows and a save
 * button, one kind per AddProfileServiceItem subclass. Callers submit item lists to the
 * ListAdapter, and the diff callback decides which rows stay, change, move or are replaced.
 * getItemViewType maps each item to 1, 2 or 3. onCreateViewHolder turns the same numbers into
 * holders, each given its matching listener. onBindViewHolder casts the holder back by the item's
 * kind, so all three methods must keep one mapping.
 */
package ru.telralor.uivm.add_profile_services;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import profile.options.ProfileUserOptionGroupMetadata;
import profile.options.ProfileUserOptionMetadata;

import ru.telralor.uivm.viewholder.AliasEditViewHolder;
import ru.telralor.uivm.viewholder.SaveButtonViewHolder;
import ru.telralor.uivm.viewholder.ServiceEditViewHolder;

@SuppressWarnings("unused")
public final class AddProfileServiceGroupAdapter extends ListAdapter<AddProfileServiceItem, RecyclerView.ViewHolder> {

    /**
     * A row keeps its identity while its metadata stays equal, and counts as changed when its
     * initial value differs.
     */
    public static final class AddProfileServiceDiffCallback extends DiffUtil.ItemCallback<AddProfileServiceItem> {
        /**
         * Alias rows match when their group metadata is equal, and edit rows when their option
         * metadata is equal. Save buttons always match because only one instance exists. Rows of
         * different kinds never match, so a change of kind becomes a removal plus an insertion.
         */
        @Override
        public boolean areItemsTheSame(@NonNull AddProfileServiceItem oldItem, @NonNull AddProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            boolean same = false;
            if ((oldItem instanceof AddProfileServiceItem.EditAliasGroupItem) && (newItem instanceof AddProfileServiceItem.EditAliasGroupItem)) {
                ProfileUserOptionGroupMetadata oldMetadata = ((AddProfileServiceItem.EditAliasGroupItem) oldItem).getMetadata();
                ProfileUserOptionGroupMetadata newMetadata = ((AddProfileServiceItem.EditAliasGroupItem) newItem).getMetadata();
                return Intrinsics.areEqual(oldMetadata, newMetadata);
            }

            if ((oldItem instanceof AddProfileServiceItem.EditGroupItem) && (newItem instanceof AddProfileServiceItem.EditGroupItem)) {
                ProfileUserOptionMetadata oldMetadata = ((AddProfileServiceItem.EditGroupItem) oldItem).getMetadata();
                ProfileUserOptionMetadata newMetadata = ((AddProfileServiceItem.EditGroupItem) newItem).getMetadata();
                return Intrinsics.areEqual(oldMetadata, newMetadata);
            }

            if (oldItem instanceof AddProfileServiceItem.SaveButtonItem && newItem instanceof AddProfileServiceItem.SaveButtonItem) {
                same = true;
            }
            return same;
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame matched. It compares whole
         * items, so an edit row whose metadata is equal but whose initial value goes from null to
         * "5" is reported as changed and rebound.
         */
        @Override
        public boolean areContentsTheSame(@NonNull AddProfileServiceItem oldItem, @NonNull AddProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            if ((oldItem instanceof AddProfileServiceItem.EditAliasGroupItem) && (newItem instanceof AddProfileServiceItem.EditAliasGroupItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if ((oldItem instanceof AddProfileServiceItem.EditGroupItem) && (newItem instanceof AddProfileServiceItem.EditGroupItem)) {
                return Intrinsics.areEqual(oldItem, newItem);
            } else if (oldItem instanceof AddProfileServiceItem.SaveButtonItem && newItem instanceof AddProfileServiceItem.SaveButtonItem) {
                return true;
            }
            return false;
        }

        /**
         * The payload is a fresh, empty object and is never null, which lets the default item
         * animator rebind the existing holder instead of cross-fading a replacement. The payload
         * carries no data, so binding still uses the full item.
         */
        @NotNull
        @Override
        public Object getChangePayload(@NonNull AddProfileServiceItem oldItem, @NonNull AddProfileServiceItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return new Object();
        }
    }

    /**
     * Handed to every ServiceEditViewHolder created for view type 2.
     */
    @NotNull
    private final Function2<ProfileUserOptionMetadata, String, Unit> editGroupListener;
    /**
     * Handed to every AliasEditViewHolder created for view type 1.
     */
    @NotNull
    private final Function2<ProfileUserOptionGroupMetadata, String, Unit> editAliasGroupListener;
    /**
     * Handed to every SaveButtonViewHolder created for view type 3.
     */
    @NotNull
    private final Function0<Unit> saveClickListener;

    /**
     * The diff callback goes to super first. The listeners are then null-checked and cast from
     * their wildcard types to the exact function types held in the fields.
     */
    public AddProfileServiceGroupAdapter(
            @NotNull Function2<? super ProfileUserOptionMetadata, ? super String, Unit> editGroupAfterTextChangedListener,
            @NotNull Function2<? super ProfileUserOptionGroupMetadata, ? super String, Unit> editAliasGroupAfterTextChangedListener,
            @NotNull Function0<Unit> onSaveClickListener
    ) {
        super(new AddProfileServiceDiffCallback());

        Intrinsics.checkNotNullParameter(editGroupAfterTextChangedListener, "editGroupAfterTextChangedListener");
        Intrinsics.checkNotNullParameter(editAliasGroupAfterTextChangedListener, "editAliasGroupAfterTextChangedListener");
        Intrinsics.checkNotNullParameter(onSaveClickListener, "onSaveClickListener");

        editGroupListener = (Function2<ProfileUserOptionMetadata, String, Unit>) editGroupAfterTextChangedListener;
        editAliasGroupListener = (Function2<ProfileUserOptionGroupMetadata, String, Unit>) editAliasGroupAfterTextChangedListener;
        saveClickListener = onSaveClickListener;
    }

    /**
     * The codes are 1 for an alias row, 2 for an edit row and 3 for the save button, and they must
     * match the cases in onCreateViewHolder. Any other value, including a null item, throws.
     * Because AddProfileServiceItem has a private constructor, only these three kinds exist.
     */
    @Override
    public int getItemViewType(int position) {
        AddProfileServiceItem item = getItem(position);
        if (item instanceof AddProfileServiceItem.EditAliasGroupItem) {
            return 1;
        } else if (item instanceof AddProfileServiceItem.EditGroupItem) {
            return 2;
        } else if (item instanceof AddProfileServiceItem.SaveButtonItem) {
            return 3;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Passes the current item's metadata and initial value to its holder. Save-button rows need no
     * binding, because their listener was attached when the holder was created.
     */
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        AddProfileServiceItem item = getItem(position);
        if (item instanceof AddProfileServiceItem.EditAliasGroupItem) {
            // This cast holds because getItemViewType returned 1 for this item, and
            // onCreateViewHolder built an AliasEditViewHolder for that code.
            AliasEditViewHolder viewHolder = (AliasEditViewHolder) holder;
            AddProfileServiceItem.EditAliasGroupItem aliasInfo = (AddProfileServiceItem.EditAliasGroupItem) item;

            viewHolder.bind(aliasInfo.getMetadata(), aliasInfo.getInitialValue());
        } else if (item instanceof AddProfileServiceItem.EditGroupItem) {
            ServiceEditViewHolder viewHolder = (ServiceEditViewHolder) holder;
            AddProfileServiceItem.EditGroupItem editInfo = (AddProfileServiceItem.EditGroupItem) item;
            // This is true only for the second-to-last row. With 5 items, position 3 gives 5 − 3 =
            // 2 and drops the margin, while position 2 gives 3 and keeps it.
            boolean removeMargin = getItemCount() - position == 2;

            viewHolder.bind(editInfo.getMetadata(), editInfo.getInitialValue(), removeMargin);
        } else if (item instanceof AddProfileServiceItem.SaveButtonItem) {
            //нет обработки
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // Listeners are attached at creation, not on bind, so a recycled holder keeps the same
        // listener for every item it shows.
        switch (viewType) {
            case 1:
                viewHolder = AliasEditViewHolder.factory.create(parent, editAliasGroupListener);
                break;
            case 2:
                viewHolder = ServiceEditViewHolder.factory.create(parent, editGroupListener);
                break;
            case 3:
                viewHolder = SaveButtonViewHolder.FACTORY.create(parent, saveClickListener);
                break;
            default:
                // getItemViewType never returns any other code, so reaching this means the two
                // mappings have drifted apart.
                throw new RuntimeException("unknown view type");
        }
        return viewHolder;
    }

}
