/*
 * Shows each year number in items as the decimal text of a one-text row and passes a row click to
 * onClick as that row's adapter position.
 */
package ru.telralor.app.presentation.view.date_picker.date_picker_view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.ViewExtensionsKt
import ru.telralor.app.R

/** Strip of years for DatePickerView's year pager; a click reports the item's position. */
class YearPagerAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<YearPagerAdapter.YearViewHolder>() {

    /**
     * Assigning a new list redraws all rows through notifyDataSetChanged; changing the old list in
     * place without reassigning it does not.
     */
    var items: List<Int> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class YearViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        init {
            // adapterPosition is RecyclerView.NO_POSITION (-1) for a click arriving while the row
            // is being removed, and onClick receives it unchanged.
            view.setOnClickListener { onClick(adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        YearViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_date_picker_pager_text, false))

    override fun onBindViewHolder(holder: YearViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.monthText).text = items[position].toString()
    }

    override fun getItemCount() = items.size
}
