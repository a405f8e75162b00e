package ru.telralor.uivm.home

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import domain.core.api.feature.content.model.widget.WidgetCard
import news.model.News
import ru.telralor.app.R
import ru.telralor.uivm.viewholder.AdCardViewHolder
import ru.telralor.uivm.viewholder.AdImageViewHolder
import ru.telralor.uivm.viewholder.AuthCallViewHolder
import ru.telralor.uivm.viewholder.CharityCardViewHolder
import ru.telralor.uivm.viewholder.ChildrenCardViewHolder
import ru.telralor.uivm.viewholder.EmptyViewHolder
import ru.telralor.uivm.viewholder.NeedHelpViewHolder
import ru.telralor.uivm.viewholder.NewsViewHolder2
import ru.telralor.uivm.viewholder.HomeWidgetViewHolder

class HomeAdapter(
	private val onBindListener: (HomeItem) -> Unit,
	private val onChildrenClickListener: () -> Unit,
	private val onNewsClickListener: (News) -> Unit,
	private val onNewsRetryClickListener: () -> Unit,
	private val onHelpClickListener: () -> Unit,
	private val onCloseAuthCallClickListener: () -> Unit,
	private val onAuthorizeClickListener: () -> Unit,
	private val onWidgetClickListener: (WidgetCard) -> Unit,
	private val onShowAllNewsClickListener: () -> Unit,
	private val onCharityClickListener: () -> Unit,
	private val onAdClickListener: (String) -> Unit,
) : ListAdapter<HomeItem, ViewHolder>(DiffCallback()) {
	
	init {
		setHasStableIds(true)
	}
	
	/**
	 * Each non-widget kind gets a fixed negative id, so it should appear at most once in the list.
	 * Widget ids come from widgetId and should be unique and outside -1..-8.
	 */
	override fun getItemId(position: Int): Long =
		when (val item = getItem(position)) {
			is HomeItem.Loading -> -1
			is HomeItem.ChildrenCard -> -2
			is HomeItem.Hidden -> -3
			is HomeItem.News -> -4
			is HomeItem.Placeholder -> -5
			is HomeItem.Widget -> item.widgetCard.widgetId
			is HomeItem.AdCard -> -6
			is HomeItem.AdCardImage -> -7
			is HomeItem.Idle -> -8
		}
	
	/**
	 * These numbers must match the branches in onCreateViewHolder. Any other number makes it
	 * throw.
	 */
	override fun getItemViewType(position: Int): Int =
		when (getItem(position)) {
			is HomeItem.Loading -> 1
			is HomeItem.ChildrenCard -> 5
			is HomeItem.Hidden -> 6
			is HomeItem.News -> 2
			is HomeItem.Widget -> 3
			is HomeItem.Placeholder -> 4
			is HomeItem.AdCard -> 7
			is HomeItem.AdCardImage -> 8
			is HomeItem.Idle -> 9
		}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		// The casts rely on each holder class being created only for its own item type.
		when (holder) {
			is HomeWidgetViewHolder -> holder.bind((item as HomeItem.Widget).widgetCard)
			is ChildrenCardViewHolder -> holder.bindChildren((item as HomeItem.ChildrenCard).data)
			is NewsViewHolder2 -> holder.bind((item as HomeItem.News).newsState)
			is NeedHelpViewHolder -> holder.bind()
			is EmptyViewHolder -> holder.bind(
				null,
				holder.itemView.context.getString(R.string.widget_empty_hint),
				null,
				null
			)
			
			is AdCardViewHolder -> holder.bind((item as HomeItem.AdCard).data)
			
			is AdImageViewHolder -> with((item as HomeItem.AdCardImage)) {
				holder.bind(this.image, this.url)
			}
			
			is CharityCardViewHolder -> holder.bind()
			// do nothing on loading
		}
		
		// This runs for every bound item, including those whose holder is not bound.
		onBindListener(item)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
		when (viewType) {
			// Loading items use view type 1, so they are shown with the auth-call card. This
			// holder gets no bind call.
			1 -> AuthCallViewHolder.factory.create(
				parent,
				onCloseClick = onCloseAuthCallClickListener,
				onAuthorizeClick = onAuthorizeClickListener
			)
			
			2 -> NewsViewHolder2.FACTORY.create(
				parent = parent,
				onClick = onNewsClickListener,
				onRetryClick = onNewsRetryClickListener,
				onShowAllClick = onShowAllNewsClickListener
			)
			
			3 -> HomeWidgetViewHolder.FACTORY.create(parent, onWidgetClickListener)
			
			4 -> EmptyViewHolder.factory.create(parent) {}
			
			5 -> ChildrenCardViewHolder.factory.create(parent, onChildrenClickListener)
			
			// Hidden items use view type 6, so they are shown with the need-help card.
			6 -> NeedHelpViewHolder.FACTORY.create(parent, onHelpClickListener)
			
			// Idle items use view type 9, so they are shown with the charity card.
			9 -> CharityCardViewHolder.factory.create(parent, onCharityClickListener)
			
			7 -> AdCardViewHolder.factory.create(parent, onAdClickListener)
			
			8 -> AdImageViewHolder.factory.create(parent, onAdClickListener)
			
			else -> throw RuntimeException("unknown view type")
		}
	
	class DiffCallback : DiffUtil.ItemCallback<HomeItem>() {
		/**
		 * Only one item of each kind is expected, so any two items of the same kind match. Widgets
		 * are the exception and match by widgetId.
		 */
		override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean =
			when {
				oldItem is HomeItem.Loading && newItem is HomeItem.Loading -> true
				oldItem is HomeItem.Widget && newItem is HomeItem.Widget -> oldItem.widgetCard.widgetId == newItem.widgetCard.widgetId
				
				oldItem is HomeItem.ChildrenCard && newItem is HomeItem.ChildrenCard -> true
				
				oldItem is HomeItem.News && newItem is HomeItem.News -> true
				
				oldItem is HomeItem.Hidden && newItem is HomeItem.Hidden -> true
				
				oldItem is HomeItem.Placeholder && newItem is HomeItem.Placeholder -> true
				
				oldItem is HomeItem.AdCard && newItem is HomeItem.AdCard -> true
				
				oldItem is HomeItem.AdCardImage && newItem is HomeItem.AdCardImage -> true
				
				oldItem is HomeItem.Idle && newItem is HomeItem.Idle -> true
				
				else -> false
			}
		
		/**
		 * Widget, ChildrenCard and News items compare by equality. The other kinds never report a
		 * change.
		 */
		override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean =
			when {
				oldItem is HomeItem.Loading && newItem is HomeItem.Loading -> true
				oldItem is HomeItem.Widget && newItem is HomeItem.Widget -> oldItem == newItem
				oldItem is HomeItem.ChildrenCard && newItem is HomeItem.ChildrenCard -> oldItem == newItem
				oldItem is HomeItem.News && newItem is HomeItem.News -> oldItem == newItem
				oldItem is HomeItem.Hidden && newItem is HomeItem.Hidden -> true
				oldItem is HomeItem.Placeholder && newItem is HomeItem.Placeholder -> true
				
				oldItem is HomeItem.AdCard && newItem is HomeItem.AdCard -> true
				
				oldItem is HomeItem.AdCardImage && newItem is HomeItem.AdCardImage -> true
				oldItem is HomeItem.Idle && newItem is HomeItem.Idle -> true
				else -> false
			}
		
		/**
		 * A non-null payload lets the default item animator rebind the existing holder instead of
		 * cross-fading a copy.
		 */
		override fun getChangePayload(oldItem: HomeItem, newItem: HomeItem): Any = Any()
	}
}
