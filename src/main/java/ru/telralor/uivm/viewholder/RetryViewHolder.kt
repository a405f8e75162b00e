/*
 * A list item that reports a retry for a stored URL. The adapter records the bound item's URL
 * through setItemUrl, and a tap on the item passes that URL to the callback given to
 * Factory.create. Factory.create also sets the view's width and height in pixels.
 */
package ru.telralor.uivm.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflateView
import ru.telralor.app.R

class RetryViewHolder private constructor(
    view: View,
    private val onRetryClick: (String) -> Unit
) : RecyclerView.ViewHolder(view) {

    private var itemUrl: String? = null

    private fun onItemClick(view: View) {
        // Taps before any URL is set, or after it is set to null, are ignored.
        itemUrl?.let { onRetryClick(it) }
    }

    fun setItemUrl(url: String?) {
        itemUrl = url
    }

    init {
        view.setOnClickListener(::onItemClick)
    }

    companion object Factory {
        fun create(parent: ViewGroup, @Px width: Int, @Px height: Int, onClickListener: (String) -> Unit): RetryViewHolder {
            val view = parent.inflateView(R.layout.item_retry)
            view.layoutParams = view.layoutParams.apply {
                this.height = height
                this.width = width
            }
            return RetryViewHolder(view, onClickListener)
        }
    }
}
