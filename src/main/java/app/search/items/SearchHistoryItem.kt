/*
 * Binds a search history row that shows a dataset's name and icon, with the icon tinted a fixed
 * red, through a holder created for each row view.
 */
package app.search.items

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.alrarex.network.Dataset
import app.adapter.binding.ItemBinder
import app.adapter.binding.ItemContext
import app.adapter.binding.ItemHost
import ru.telralor.app.R

class SearchHistoryItem : LayoutBinder<Dataset>(R.layout.item_search_history) {

    override fun createViewHolder(context: ItemHost): ItemBinder<Dataset> = HistoryViewHolder(context)

    class HistoryViewHolder(ctx: ItemHost) : ItemBinder<Dataset> {
        // Both views are found once in the row view and reused on every bind.
        private val titleView: TextView = ctx.view.findViewById(R.id.title)
        private val iconView: ImageView = ctx.view.findViewById(R.id.icon)

        override fun bind(context: ItemContext<Dataset>) {
            titleView.text = context.data.name
            iconView.setImageResource(context.data.iconRes)
            iconView.setColorFilter(ContextCompat.getColor(iconView.context, R.color.mos_ru_red))
        }

        // Two holders are equal when their title views are equal; hashCode uses the same view, so
        // equal holders always get equal hash codes.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as HistoryViewHolder

            if (titleView != other.titleView) return false

            return true
        }

        override fun hashCode(): Int {
            return titleView.hashCode()
        }
    }
}
