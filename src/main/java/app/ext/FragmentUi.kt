@file:JvmName("FragmentUi")

package app.ext

import android.content.Context
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.KeyboardUtils
import com.google.android.material.appbar.AppBarLayout

// Kotlin forms of the navigation, keyboard and insets helpers the Kotlin fragments call.

fun FragmentManager.back() = FragmentNavKt.popBackStack(this)

fun FragmentManager.backToRoot() = FragmentNavKt.popAllBackStack(this)

fun popBackStack(fragmentManager: FragmentManager) = FragmentNavKt.popBackStack(fragmentManager)

fun Context.launchCustomTab(url: String) = openCustomTab(url)

fun Fragment.hideKeyboard() {
    activity?.let { KeyboardUtils.hideKeyboard(it) }
}

fun View.showKeyboard() = KeyboardUtils.showKeyboard(this)

/** Keeps the app bar below the status bar. */
fun AppBarLayout.setupAppBar() = applyTopPadding()

/** Keeps the list's last rows above the navigation bar. */
fun RecyclerView.setupRecyclerView() = applyBottomPadding()

/** Keeps the content between the status bar and the navigation bar. */
fun View.applyWindowPadding() = applyWindowInsets { v, insets, initialPadding ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPaddings(top = initialPadding.top + bars.top, bottom = initialPadding.bottom + bars.bottom)
    insets
}

/** Keeps the water meter sheet's content above the navigation bar. */
fun View.applyCounterPadding() = applyBottomPadding()
