/*
 * Kotlin extension names for system-bar padding, fragment replacement, argument reading and
 * context lookups. They mostly forward to ViewInsets, the fragment navigation extensions,
 * ViewExtensionsKt or ContextKt.
 */
@file:JvmName("ViewForms")

package app.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Kotlin extension forms of the system-bar padding, navigation and argument helpers.
fun View.addSystemTopPadding() = applyTopPadding()

/**
 * Every Top name here adds the top system-bar inset to the view's top padding, and every Bottom
 * name does the same at the bottom.
 */
fun View.addSystemBottomPadding() = applyBottomPadding()

fun View.applyTopInsets() = applyTopPadding()

fun View.applyBottomInsets() = applyBottomPadding()

fun View.applyTopInset() = applyTopPadding()

fun View.applyBottomInset() = applyBottomPadding()

/**
 * The Java form ignores every argument but the view, so the mask 3 and the nulls change nothing.
 */
fun View.applyTopBottomPadding() = ViewExtensionsKt.applyTopBottomPaddingWithDefaults(this, null, false, 3, null)

fun FragmentManager.replaceFragmentWithDefaults(fragment: Fragment, navAnim: NavAnim = NavAnim.NONE) =
    replaceFragment(fragment, navAnim)

/** The fragment argument under [key], read once. */
@Suppress("UNCHECKED_CAST")
fun <T> savedArgs(key: String) = ResettableLazy { thisRef: Fragment -> thisRef.requireArguments().get(key) as T }

fun String.expandIpv6(): String = ContextKt.expandIpv6(this)

fun Context.getColorRes(colorRes: Int): Int = ContextKt.getColorRes(this, colorRes)

fun Context.getDrawableOrThrow(drawableRes: Int): Drawable = ContextKt.getDrawableOrThrow(this, drawableRes)

/** Shows [message] to the user for a moment. */
fun Context.showMessage(message: CharSequence) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
