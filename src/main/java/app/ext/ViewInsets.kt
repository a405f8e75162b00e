@file:JvmName("ViewInsets")

package app.ext

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Draws the content behind transparent status and navigation bars (edge to edge). */
fun Window.makeSystemBarsTransparent() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
}

/**
 * Calls [block] with every window insets dispatch, along with the padding the view had when this
 * was called; block returns the insets passed on to the children.
 */
fun View.applyWindowInsets(block: (v: View, insets: WindowInsetsCompat, initialPadding: Insets) -> WindowInsetsCompat) {
    val initialPadding = Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets -> block(v, insets, initialPadding) }
    ViewCompat.requestApplyInsets(this)
}

fun View.setPaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)

/** Adds the status bar height to the view's own top padding. */
fun View.applyTopPadding() = applyWindowInsets { v, insets, initialPadding ->
    v.setPaddings(top = initialPadding.top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
    insets
}

/** Adds the navigation bar height to the view's own bottom padding. */
fun View.applyBottomPadding() = applyWindowInsets { v, insets, initialPadding ->
    v.setPaddings(bottom = initialPadding.bottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    insets
}

/** The app bar's form of applyTopPadding. */
fun View.applyInsetPadding() = applyTopPadding()

/** The bottom bar's form of applyBottomPadding. */
fun View.applyNavBarPadding() = applyBottomPadding()

/** Lets a bottom sheet dialog draw behind the system bars. */
fun Dialog.disableFitsSystemWindows() {
    window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    // Looked up through the window's decor: Dialog.findViewById would install the content frame,
    // after which a dialog fragment's STYLE_NO_TITLE can no longer be requested (onCreateDialog).
    window?.decorView?.findViewById<View>(com.google.android.material.R.id.container)?.fitsSystemWindows = false
    window?.decorView?.findViewById<View>(com.google.android.material.R.id.coordinator)?.fitsSystemWindows = false
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible(visible: Boolean) = setVisible(visible)

fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
