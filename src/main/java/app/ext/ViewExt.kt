@file:JvmName("ViewExt")

package app.ext

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat

fun ViewGroup.inflateView(layoutRes: Int, attachToRoot: Boolean = false): View =
    ViewExtensionsKt.inflateView(this, layoutRes, attachToRoot)

fun Int.scaleToDensity(resources: Resources): Int = ViewExtensionsKt.scaleToDensity(this, resources)

/** Shows a clear icon at the end of the field while it holds text; a tap on the icon empties it. */
@SuppressLint("ClickableViewAccessibility")
fun EditText.setupClearButton() {
    val icon = android.R.drawable.ic_menu_close_clear_cancel
    fun update() = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (text.isNullOrEmpty()) 0 else icon, 0)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = update()
    })
    setOnTouchListener { _, event ->
        val clear = compoundDrawablesRelative[2]
        if (clear != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - clear.bounds.width()) {
            setText("")
            true
        } else false
    }
    update()
}

/** Pads [list] at the bottom by the navigation bar, so its last rows scroll above the bar. */
fun View.applyCoordinatorPadding(list: View) = applyWindowInsets { _, insets, _ ->
    list.setPaddings(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    insets
}
