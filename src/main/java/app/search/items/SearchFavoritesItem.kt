/*
 * Binds a search row for a group of favorite points: the first point supplies the title and icon,
 * the icon is tinted a fixed red, and the counter shows how many points the group holds.
 */
package app.search.items

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.map.point.MapPoint
import app.adapter.binding.ItemBinder
import app.adapter.binding.ItemContext
import app.adapter.binding.ItemHost
import ru.telralor.app.R

class SearchFavoritesItem : LayoutBinder<List<MapPoint>>(R.layout.item_search_fav) {

    override fun createViewHolder(context: ItemHost): ItemBinder<List<MapPoint>> = FavoritesViewHolder(context)

    class FavoritesViewHolder(ctx: ItemHost) : ItemBinder<List<MapPoint>> {
        // Views are looked up once when the holder is built and reused on each bind.
        private val titleView: TextView = ctx.view.findViewById(R.id.title)
        private val counterView: TextView = ctx.view.findViewById(R.id.lbl_counter)
        private val iconView: ImageView = ctx.view.findViewById(R.id.icon)

        override fun bind(context: ItemContext<List<MapPoint>>) {
            // The list must not be empty, since reading index 0 of an empty list throws.
            val point = context.data[0]
            titleView.text = point.categoryName ?: point.categoryName

            iconView.setImageResource(point.iconRes)
            iconView.setColorFilter(ContextCompat.getColor(iconView.context, R.color.mos_ru_red))

            counterView.text = "${context.data.size}"
        }
    }
}
