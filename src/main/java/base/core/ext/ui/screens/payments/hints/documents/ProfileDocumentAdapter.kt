/*
 * Shows each document as a TextView built in code, with no layout file. Binding sets the title and
 * a click listener that passes that row's document to onDocumentClick.
 */
package base.core.ext.ui.screens.payments.hints.documents

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.telralor.ext.ui.fragment.payments.model.ProfileDocument

/** The documents a charge hint asks for, one row each; a tap hands the document on. */
class ProfileDocumentAdapter(
    private val onDocumentClick: (ProfileDocument) -> Unit,
    private val documents: List<ProfileDocument>
) : RecyclerView.Adapter<ProfileDocumentAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        /**
         * Each row spans the list's width, and its height wraps the text.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val document = documents[position]
        holder.text.text = document.title
        // Set on every bind, so a recycled view reports its current document rather than an
        // earlier one.
        holder.text.setOnClickListener { onDocumentClick(document) }
    }

    override fun getItemCount() = documents.size
}
