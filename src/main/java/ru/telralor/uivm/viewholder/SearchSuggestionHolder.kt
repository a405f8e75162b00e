/*
 * Shows a search suggestion as a single TextView with a leading search icon, and passes the
 * suggestion string to onSuggestionClick when tapped. The listener reads topQuery, which each bind
 * replaces.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.inflateView;

import ru.telralor.app.R;

class SearchSuggestionHolder private constructor(itemView: View, private val onSuggestionClick: (String) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(
            parent: ViewGroup,
            clickListener: (String) -> Unit
        ): SearchSuggestionHolder {
            return SearchSuggestionHolder(
                parent.inflateView(R.layout.item_search_suggestion),
                clickListener
            )
        }
    }

    lateinit var topQuery: String

    init {
        itemView.setOnClickListener {
            onSuggestionClick(topQuery)
        }
    }

    fun bind(topQuery: String) {
        this.topQuery = topQuery
        // The inflated root must itself be a TextView, or this cast throws.
        with(itemView as TextView) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0)
            text = topQuery
        }
    }
}
