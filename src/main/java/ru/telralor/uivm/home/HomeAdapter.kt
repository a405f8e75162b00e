/*
 * Shows a list of HomeCard items as home-screen rows in a RecyclerView, with a view type, view
 * holder and stable id for each card subtype. getItemViewType picks a number from the card's
 * subtype. onCreateViewHolder turns that number into a holder wired to the matching constructor
 * callbacks. onBindViewHolder casts the item back to its subtype to fill the holder, then reports
 * the item through onBindListener. DiffCallback lets ListAdapter diff each submitted list: widget
 * cards are matched by widgetId, and each other listed subtype counts as a single row.
 */
package ru.telralor.uivm.home

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.mainscreen.model.WidgetCard
import news.model.News
import ru.telralor.app.R
import ru.telralor.uivm.viewholder.AdCardViewHolder
import ru.telralor.uivm.viewholder.AdImageViewHolder
import ru.telralor.uivm.viewholder.AuthCallViewHolder
import ru.telralor.uivm.viewholder.CharityViewHolder
import ru.telralor.uivm.viewholder.ChildrenCardViewHolder
import ru.telralor.uivm.viewholder.EmptyViewHolder
import ru.telralor.uivm.viewholder.NeedHelpViewHolder
import ru.telralor.uivm.viewholder.NewsViewHolder2
import ru.telralor.uivm.viewholder.HomeWidgetViewHolder

class HomeAdapter(
	private val onBindListener: (HomeCard) -> Unit,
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
) : ListAdapter<HomeCard, ViewHolder>(DiffCallback()) {
	
	init {
		// With stable ids on, RecyclerView keys views by getItemId, so each row's id is expected
		// to stay unique and fixed across submitted lists.
		setHasStableIds(true)
	}
	
	/**
	 * Fixed negative ids go to single-row subtypes, and widget cards use their own widgetId. For
	 * example, a widget with id 42 gets 42 and a news card gets -4. Any subtype not listed here,
	 * such as Idle, gets -8.
	 */
	override fun getItemId(position: Int): Long =
		when (val item = getItem(position)) {
			is HomeCard.Loading -> -1
			is HomeCard.ChildrenCard -> -2
			is HomeCard.Hidden -> -3
			is HomeCard.NewsCard -> -4
			is HomeCard.Placeholder -> -5
			is HomeCard.WidgetCard -> item.widgetCard.widgetId
			is HomeCard.AdCard -> -6
			is HomeCard.AdCardImage -> -7
			else -> -8
		}
	
	/**
	 * These numbers must match the keys in onCreateViewHolder. Any unlisted subtype maps to 9,
	 * which creates a CharityViewHolder.
	 */
	override fun getItemViewType(position: Int): Int =
		when (getItem(position)) {
			is HomeCard.Loading -> 1
			is HomeCard.ChildrenCard -> 5
			is HomeCard.Hidden -> 6
			is HomeCard.NewsCard -> 2
			is HomeCard.WidgetCard -> 3
			is HomeCard.Placeholder -> 4
			is HomeCard.AdCard -> 7
			is HomeCard.AdCardImage -> 8
			else -> 9
		}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		// Dispatch is on the holder class, and each cast relies on getItemViewType having paired
		// that holder with the same card subtype. If that pairing breaks, the cast throws
		// ClassCastException.
		when (holder) {
			is HomeWidgetViewHolder -> holder.bind((item as HomeCard.WidgetCard).widgetCard)
			is ChildrenCardViewHolder -> holder.bindChildren((item as HomeCard.ChildrenCard).data)
			is NewsViewHolder2 -> holder.bind((item as HomeCard.NewsCard).newsState)
			is NeedHelpViewHolder -> holder.bind()
			is EmptyViewHolder -> holder.bind(
				null,
				holder.itemView.context.getString(R.string.widget_empty_hint),
				null,
				null
			)
			
			is AdCardViewHolder -> holder.bind((item as HomeCard.AdCard).data)
			
			is AdImageViewHolder -> with((item as HomeCard.AdCardImage)) {
				// Inside with, this is the AdCardImage item, so the image and url come from the
				// card.
				holder.bind(this.image, this.url)
			}
			
			is CharityViewHolder -> holder.bind(null)
			// do nothing on loading
		}
		
		// Runs after every bind, including for holders that matched no branch above, so the
		// listener sees each card as it is bound.
		onBindListener(item)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
		when (viewType) {
			// View type 1 comes from Loading cards.
			1 -> AuthCallViewHolder.factory.create(
				parent,
				onCloseAuthCallClickListener,
				onAuthorizeClickListener
			)
			
			2 -> NewsViewHolder2.FACTORY.create(
				parent,
				onNewsClickListener,
				onNewsRetryClickListener,
				onShowAllNewsClickListener
			)
			
			3 -> HomeWidgetViewHolder.FACTORY.create(parent, onWidgetClickListener)
			
			// Placeholder rows get an empty click action.
			4 -> EmptyViewHolder.factory.create(parent) {}
			
			5 -> ChildrenCardViewHolder.create(parent, onChildrenClickListener)
			
			6 -> NeedHelpViewHolder.FACTORY.create(parent, onHelpClickListener)
			
			// The two trailing lambdas are empty.
			9 -> CharityViewHolder.CharityHolderFactory.create(parent, onCharityClickListener, {}, {})
			
			7 -> AdCardViewHolder.factory.create(parent, onAdClickListener)
			
			8 -> AdImageViewHolder.factory.create(parent, onAdClickListener)
			
			else -> throw RuntimeException("unknown view type")
		}
	
	class DiffCallback : DiffUtil.ItemCallback<HomeCard>() {
		/**
		 * Cards of different subtypes are never the same row. Two widget cards are the same row
		 * only when their widgetId values match.
		 */
		override fun areItemsTheSame(oldItem: HomeCard, newItem: HomeCard): Boolean =
			when {
				oldItem is HomeCard.Loading && newItem is HomeCard.Loading -> true
				oldItem is HomeCard.WidgetCard && newItem is HomeCard.WidgetCard -> oldItem.widgetCard.widgetId == newItem.widgetCard.widgetId
				
				oldItem is HomeCard.ChildrenCard && newItem is HomeCard.ChildrenCard -> true
				
				oldItem is HomeCard.NewsCard && newItem is HomeCard.NewsCard -> true
				
				oldItem is HomeCard.Hidden && newItem is HomeCard.Hidden -> true
				
				oldItem is HomeCard.Placeholder && newItem is HomeCard.Placeholder -> true
				
				oldItem is HomeCard.AdCard && newItem is HomeCard.AdCard -> true
				
				oldItem is HomeCard.AdCardImage && newItem is HomeCard.AdCardImage -> true
				
				oldItem is HomeCard.Idle && newItem is HomeCard.Idle -> true
				
				else -> false
			}
		
		/**
		 * Only called after areItemsTheSame returns true. Widget, children and news cards are
		 * compared with ==. The other subtypes always count as unchanged, so an ad card with
		 * different data is treated as equal.
		 */
		override fun areContentsTheSame(oldItem: HomeCard, newItem: HomeCard): Boolean =
			when {
				oldItem is HomeCard.Loading && newItem is HomeCard.Loading -> true
				oldItem is HomeCard.WidgetCard && newItem is HomeCard.WidgetCard -> oldItem == newItem
				oldItem is HomeCard.ChildrenCard && newItem is HomeCard.ChildrenCard -> oldItem == newItem
				oldItem is HomeCard.NewsCard && newItem is HomeCard.NewsCard -> oldItem == newItem
				oldItem is HomeCard.Hidden && newItem is HomeCard.Hidden -> true
				oldItem is HomeCard.Placeholder && newItem is HomeCard.Placeholder -> true
				
				oldItem is HomeCard.AdCard && newItem is HomeCard.AdCard -> true
				
				oldItem is HomeCard.AdCardImage && newItem is HomeCard.AdCardImage -> true
				oldItem is HomeCard.Idle && newItem is HomeCard.Idle -> true
				else -> false
			}
		
		/**
		 * Returning a non-null payload lets RecyclerView rebind the existing holder in place
		 * rather than swap in a new one. Since the payload overload is not overridden, this still
		 * leads to a full onBindViewHolder.
		 */
		override fun getChangePayload(oldItem: HomeCard, newItem: HomeCard): Any = Any()
	}
}
