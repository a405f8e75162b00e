/*
 * Creates a placeholder list item from the item_placeholder layout and forces it to an exact pixel
 * size given by the caller. The holder itself carries no state or binding.
 */
package ru.telralor.uivm.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateView
import ru.telralor.app.R

class PlaceholderViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object Factory {
        /**
         * Exposes the companion object as a static field, so Java callers can reach create through
         * PlaceholderViewHolder.factory.
         */
        @JvmField
        val factory = this

        fun create(parent: ViewGroup, @Px width: Int, @Px height: Int): PlaceholderViewHolder {
            val view = parent.inflateView(R.layout.item_placeholder)
            view.layoutParams = view.layoutParams.apply {
                this.height = height
                this.width = width
            }
            return PlaceholderViewHolder(view)
        }
    }
}
