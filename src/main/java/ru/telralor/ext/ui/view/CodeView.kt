/*
 * Shows a row of single-character code fields and reports through completion whether every field
 * is filled. Each field keeps its character in its hint and leaves its text empty, so getText
 * reads the code from the hints. A typed character moves focus forward, and a delete clears the
 * field and moves focus back. The fields are the children of the first child of the inflated
 * view_code layout.
 */
package ru.telralor.ext.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import io.reactivex.subjects.BehaviorSubject
import ru.telralor.app.R
import ru.telralor.ext.ui.legacy.core.ActivityLocator

class CodeView
constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    // Every child must be an AppEditText, since getEditAt casts without checking.
    lateinit var rootView: LinearLayout
    // A BehaviorSubject replays its latest value to new subscribers. It holds nothing until the
    // first input or delete.
    val completion: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        initFields()
    }

    private fun publishCompletion() {
        // Compares characters, not filled fields. For example, with 4 fields whose hints are "1",
        // "2", "3" and "", the text is "123", so 3 != 4 and false is emitted.
        completion.onNext(getText().length == getFieldCount())
    }

    private fun getFieldCount(): Int = rootView.childCount

    private fun getEditAt(index: Int): AppEditText {
        return rootView.getChildAt(index)
            .let { it as AppEditText }
    }

    private fun focusEdit(index: Int) {
        // Out-of-range indices are ignored, so deleting in the first field or typing in the last
        // field leaves focus where it is.
        if (index in 0 until getFieldCount()) {
            getEditAt(index).requestFocus()
        }
    }

    private fun initFields() {
        val group = LayoutInflater.from(context).inflate(R.layout.view_code, this) as ViewGroup
        rootView = group.getChildAt(0) as LinearLayout
        for (i in 0 until getFieldCount()) {
            getEditAt(i)
                .apply {
                    with(ActivityLocator) {
                        listen {
                            // A typed digit moves into the hint so each field keeps a single character
                            if (it.toString().isNotEmpty()) {
                                hint = text.toString()
                                setText("")
                                focusEdit(i + 1)
                                publishCompletion()
                            }
                        }
                    }
                    setOnFocusChangeListener { view, hasFocus ->
                        if (hasFocus) {
                            with(ActivityLocator) {
                                this@CodeView.scrollVertically(true)
                            }
                        }
                        // Focused fields use the code2 background and unfocused fields use code1.
                        view.setBackgroundResource(
                            if (hasFocus) R.drawable.code2 else R.drawable.code1
                        )
                    }
                    onDelete.subscribe {
                        // A delete always marks the code incomplete before clearing the field's
                        // hint, which holds its stored character.
                        completion.onNext(false)
                        setText("")
                        hint = ""
                        focusEdit(i - 1)
                    }.isDisposed
                }
        }
    }

    fun getText(): String {
        // Joins the hints in field order. For example, hints "4", "7" and "" give "47".
        return (0 until getFieldCount())
            .fold("") { acc: String, i: Int ->
                acc + getEditAt(i).hint.toString()
            }
    }

}
