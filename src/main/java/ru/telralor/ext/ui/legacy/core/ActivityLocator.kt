package ru.telralor.ext.ui.legacy.core

import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import ru.telralor.ext.ui.legacy.frame.UIActivity

/**
 * Finds the UIActivity a context belongs to, unwrapping context wrappers (null when there is none),
 * and holds the view helpers its callers use inside with(ActivityLocator).
 */
object ActivityLocator {

    fun findActivity(context: Context?): UIActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is UIActivity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    /** Calls onChanged with the text after every edit. */
    fun EditText.listen(onChanged: (CharSequence) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChanged(s ?: "")
            }
        })
    }

    /** Scrolls the nearest scrolling parent so this view's top shows; smoothly when smooth. */
    fun View.scrollVertically(smooth: Boolean) {
        var child: View = this
        var top = 0
        var parent = child.parent
        while (parent is View) {
            top += child.top
            if (parent is ScrollView) {
                if (smooth) parent.smoothScrollTo(0, top) else parent.scrollTo(0, top)
                return
            }
            if (parent is NestedScrollView) {
                if (smooth) parent.smoothScrollTo(0, top) else parent.scrollTo(0, top)
                return
            }
            child = parent
            parent = child.parent
        }
    }
}
