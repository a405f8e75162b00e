/*
 * Same construction as the plain placeholder holder, but inflates item_placeholder_white. create
 * replaces the inflated layout's width and height with the caller's pixel values, and the holder
 * has no binding or state.
 */
package ru.telralor.uivm.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateView
import ru.telralor.app.R

class WhitePlaceholderViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object Factory {
        fun create(parent: ViewGroup, @Px width: Int, @Px height: Int): WhitePlaceholderViewHolder {
            val view = parent.inflateView(R.layout.item_placeholder_white)
            view.layoutParams = view.layoutParams.apply {
                this.height = height
                this.width = width
            }
            return WhitePlaceholderViewHolder(view)
        }
    }
}
