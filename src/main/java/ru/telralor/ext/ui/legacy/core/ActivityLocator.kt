package ru.telralor.ext.ui.legacy.core

import android.content.Context
import android.content.ContextWrapper
import ru.telralor.ext.ui.legacy.frame.UIActivity

/**
 * Finds the UIActivity a context belongs to, unwrapping context wrappers; null when there is none.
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
}
