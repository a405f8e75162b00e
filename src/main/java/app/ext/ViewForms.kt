@file:JvmName("ViewForms")

package app.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feedback.KeyboardUtils

// Kotlin extension forms of the keyboard and system-bar padding helpers.
fun Fragment.hideKeyboard() = ViewExtensionsKt.hideKeyboard(this)

fun View.showKeyboard() = KeyboardUtils.showKeyboard(this)

fun View.addSystemTopPadding() = applyTopPadding()

fun View.addSystemBottomPadding() = applyBottomPadding()

fun View.applyTopInsets() = applyTopPadding()

fun View.applyBottomInsets() = applyBottomPadding()

fun View.applyTopInset() = applyTopPadding()

fun View.applyBottomInset() = applyBottomPadding()

fun View.applyTopBottomPadding() = ViewExtensionsKt.`applyTopBottomPadding$default`(this, null, false, 3, null)

fun FragmentManager.replaceFragmentWithDefaults(fragment: Fragment, navAnim: NavAnim = NavAnim.NONE) =
    replaceFragment(fragment, navAnim)
