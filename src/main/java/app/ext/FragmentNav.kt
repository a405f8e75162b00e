/*
 * Kotlin extension forms of FragmentNavKt's navigation calls. They forward every argument
 * unchanged and add defaults: no animation, no extra transaction setup and R.id.container as the
 * target.
 */
@file:JvmName("FragmentNav")

package app.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kotlin.reflect.KClass
import ru.telralor.app.R

// Kotlin extension forms of the bodies in FragmentNavKt.java.

fun FragmentManager.addFragment(
    fragment: Fragment,
    navAnim: NavAnim = NavAnim.NONE,
    configure: ((FragmentTransaction) -> Unit)? = null,
    containerId: Int = R.id.container
) = FragmentNavKt.addFragment(this, fragment, navAnim, configure, containerId)

/**
 * Takes the same defaults as addFragment, so a caller can switch between add, replace and reset
 * without touching the other arguments.
 */
fun FragmentManager.replaceFragment(
    fragment: Fragment,
    navAnim: NavAnim = NavAnim.NONE,
    configure: ((FragmentTransaction) -> Unit)? = null,
    containerId: Int = R.id.container
) = FragmentNavKt.replaceFragment(this, fragment, navAnim, configure, containerId)

fun FragmentManager.resetFragment(
    fragment: Fragment,
    navAnim: NavAnim = NavAnim.NONE,
    configure: ((FragmentTransaction) -> Unit)? = null,
    containerId: Int = R.id.container
) = FragmentNavKt.resetFragment(this, fragment, navAnim, configure, containerId)

fun FragmentManager.popBackStackTo(fragmentClass: KClass<out Fragment>?) =
    FragmentNavKt.popBackStackTo(this, fragmentClass)

fun FragmentManager.popAllBackStack() = FragmentNavKt.popAllBackStack(this)

fun Fragment.bindBackPressed(onBackPressed: () -> Unit) = FragmentNavKt.bindBackPressed(this, onBackPressed)
