/*
 * Binds a children summary card in a RecyclerView list: the item shows only when the model is
 * explicitly not hidden, a description line is built from the children's names, and up to three
 * emoji views are filled from their emoji texts, with margins chosen by count. Names and emojis
 * are collected separately, so their counts can differ. The holder is built only through
 * Factory.create, which inflates the card layout and wires one click callback to the whole item.
 */
package ru.telralor.uivm.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.mainscreen.model.Children
import app.ext.inflateView
import app.ext.scaleToDensity
import app.ext.setVisible
import ru.telralor.app.R

class ChildrenCardViewHolder private constructor(
    view: View,
    clickListener: () -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bindChildren(children: Children?) {
        // Null children or a null hidden flag both give false here, so the card is visible only
        // when hidden is exactly false.
        itemView.setVisible(children?.hidden == false)

        // Entries without a name are dropped, and a null model or null childrenInfo gives an empty
        // list, which selects the default description below.
        val childrenNames = children
                ?.childrenInfo
                ?.mapNotNull { it.name }
                ?: emptyList()

        // For names Ann, Bob and Cy the else branch joins them with the default separator, giving
        // "Ann, Bob, Cy". Two names go through the s_and_s format string instead.
        val description = when {
            childrenNames.isEmpty() -> itemView.resources.getString(R.string.children_card_description)
            childrenNames.size == 1 -> childrenNames[0]
            childrenNames.size == 2 -> itemView.context.getString(
                    R.string.s_and_s,
                    childrenNames[0],
                    childrenNames[1]
            )
            else -> childrenNames.joinToString()
        }

        itemView.findViewById<TextView>(R.id.textView_children_card_description).apply {
            setVisible(description.isNotBlank())
            // The default text may wrap to two lines, while a list of names is held to one line.
            maxLines = if (childrenNames.isEmpty()) 2 else 1
            text = description
        }

        // Collected separately from the names, so a child with a name but no emojiText adds to the
        // description but not to the emojis.
        val childrenEmojis = children
                ?.childrenInfo
                ?.mapNotNull { it.emojiText }
                ?: emptyList()

        // Each branch sets visibility and marginEnd explicitly because a recycled holder keeps the
        // view state from its earlier bind.
        when {
            childrenEmojis.isEmpty() -> {
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji1)
                        .setVisible(false)
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji2)
                        .setVisible(false)
            }
            childrenEmojis.size == 1 -> {
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji1)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[0]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginEnd = 0
                            }
                        }
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji2)
                        .setVisible(false)
            }
            childrenEmojis.size == 2 -> {
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji1)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[0]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                // With two emojis only the first gets an end margin, 24 passed
                                // through scaleToDensity, which spaces it from the second.
                                marginEnd = 24.scaleToDensity(itemView.resources)
                            }
                        }
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji2)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[1]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginEnd = 0
                            }
                        }
            }
            else -> {
                // Three or more emojis: only the first three are shown, with end margins of 28, 10
                // and 0 before scaling. Any further entries are ignored.
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji1)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[0]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginEnd = 28.scaleToDensity(itemView.resources)
                            }
                        }
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji2)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[1]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginEnd = 10.scaleToDensity(itemView.resources)
                            }
                        }
                itemView
                        .findViewById<EmojiAppCompatTextView>(R.id.tv_emoji3)
                        .apply {
                            setVisible(true)
                            text = childrenEmojis[2]
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                marginEnd = 0
                            }
                        }
                // Returning here keeps tv_emoji3 visible. All smaller counts fall through to the
                // line below, which hides it.
                return
            }
        }

        itemView.findViewById<EmojiAppCompatTextView>(R.id.tv_emoji3)
                .setVisible(false)
    }

    init {
        // The listener is attached once at creation, not on each bind, so the same no-argument
        // callback serves every item this holder later shows.
        view.setOnClickListener { clickListener() }
    }

    companion object Factory {
        fun create(parent: ViewGroup, clickListener: () -> Unit): ChildrenCardViewHolder {
            return ChildrenCardViewHolder(
                    parent.inflateView(R.layout.item_children_card),
                    clickListener
            )
        }
    }
}
