/*
 * Plain-function forms of the view, keyboard, window, bottom sheet, density, browser, network and
 * fragment helpers. Each takes the receiver as its first parameter and forwards at once, keeping
 * no state.
 */
@file:JvmName("CallForms")

package app.ext

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feedback.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

// The extension helpers in the form of plain calls (receiver first), as Kotlin callers call them.
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/**
 * True makes the view INVISIBLE, so it keeps its layout space, whereas setVisible(false) makes it
 * GONE.
 */
fun setInvisible(view: View, invisible: Boolean) = view.setInvisible(invisible)

/**
 * Does nothing when the fragment's activity is null.
 */
fun hideKeyboard(fragment: Fragment) = ViewExtensionsKt.hideKeyboard(fragment)

fun showKeyboard(view: View) = KeyboardUtils.showKeyboard(view)

/**
 * Pads the bottom only: the view's own bottom padding plus the system bars' bottom inset.
 */
fun applyPadding(view: View) = view.applyBottomPadding()

fun makeSystemBarsTransparent(window: Window) = window.makeSystemBarsTransparent()

fun expandDraggableSheet(dialog: BottomSheetDialog) = dialog.expandDraggableSheet()

fun disableFitsSystemWindows(dialog: Dialog) = dialog.disableFitsSystemWindows()

/**
 * Converts dp to px and rounds: 10 at density 2.75 gives 27.5, which rounds to 28.
 */
fun scaleToDensity(value: Int, resources: Resources): Int = value.scaleToDensity(resources)

fun openUrl(activity: Activity, url: String) = activity.openCustomTab(url)

fun getLocalIpAddress(ipv4: Boolean): String = ContextKt.getLocalIpAddress(ipv4)

fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, navAnim: NavAnim = NavAnim.NONE) =
    fragmentManager.replaceFragment(fragment, navAnim)

fun replaceFragmentWithDefaults(fragmentManager: FragmentManager, fragment: Fragment, anim: NavAnim = NavAnim.NONE) =
    fragmentManager.replaceFragment(fragment, anim)

fun resetFragmentWithDefaults(fragmentManager: FragmentManager, fragment: Fragment, anim: NavAnim = NavAnim.NONE) =
    fragmentManager.resetFragment(fragment, anim)
