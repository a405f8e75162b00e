/*
 * Shows the option rows in a RecyclerView. Each row is bound to a ServiceEditViewHolder with its
 * metadata, its prefilled value and whether it is the last row. Text changes go straight to the
 * listener passed in. DiffUtil treats rows with equal metadata as the same item and compares whole
 * rows to decide whether one changed.
 */
package ru.telralor.uivm.add_profile_services

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import profile.options.ProfileUserOptionMetadata
import ru.telralor.uivm.viewholder.ServiceEditViewHolder

class ProfileServiceOptionAdapter(
    private val editOptionAfterTextChangedListener: (ProfileUserOptionMetadata, String) -> Unit
) : ListAdapter<ProfileServiceOptionItem, ServiceEditViewHolder>(OptionItemCallback()) {

    /**
     * The cast assumes every item is an OptionInfoItem. The last-row flag is true only at the
     * final position: with 3 items, position 2 gives 3 - 2 == 1.
     */
    override fun onBindViewHolder(holder: ServiceEditViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(
            (item as ProfileServiceOptionItem.OptionInfoItem).metadata,
            item.initialValue,
            itemCount - position == 1
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceEditViewHolder =
        ServiceEditViewHolder.factory.create(parent, editOptionAfterTextChangedListener)

    class OptionItemCallback : DiffUtil.ItemCallback<ProfileServiceOptionItem>() {
        override fun areContentsTheSame(
            oldItem: ProfileServiceOptionItem,
            newItem: ProfileServiceOptionItem
        ): Boolean =
            if (oldItem is ProfileServiceOptionItem.OptionInfoItem && newItem is ProfileServiceOptionItem.OptionInfoItem) oldItem == newItem
            else false

        // Rows that are not OptionInfoItem never match, so DiffUtil treats them as removed and
        // inserted.
        override fun areItemsTheSame(
            oldItem: ProfileServiceOptionItem,
            newItem: ProfileServiceOptionItem
        ): Boolean =
            if (oldItem is ProfileServiceOptionItem.OptionInfoItem && newItem is ProfileServiceOptionItem.OptionInfoItem) oldItem.metadata == newItem.metadata
            else false

        // A non-null payload lets the item animator reuse the bound holder for a changed row
        // instead of cross-fading a new one. The default bind still runs in full.
        override fun getChangePayload(
            oldItem: ProfileServiceOptionItem,
            newItem: ProfileServiceOptionItem
        ): Any = Any()
    }
}
