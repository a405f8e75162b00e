@file:JvmName("ViewForms")

package app.ext

import android.view.View
import androidx.fragment.app.Fragment
import app.feedback.KeyboardUtils

// Kotlin extension forms of the keyboard and system-bar padding helpers.

fun View.addSystemTopPadding() = applyTopPadding()

fun View.addSystemBottomPadding() = applyBottomPadding()

fun View.applyTopInsets() = applyTopPadding()

fun View.applyBottomInsets() = applyBottomPadding()

fun View.applyTopInset() = applyTopPadding()

fun View.applyBottomInset() = applyBottomPadding()

fun View.applyTopBottomPadding() = ViewExtensionsKt.`applyTopBottomPadding$default`(this, null, false, 3, null)
