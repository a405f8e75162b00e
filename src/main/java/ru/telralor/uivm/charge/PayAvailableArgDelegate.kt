/*
 * Reads the Boolean under key in a fragment's arguments, or default when the key is absent, and
 * throws ClassCastException for a value of any other type.
 */
package ru.telralor.uivm.charge

import androidx.fragment.app.Fragment

class PayAvailableArgDelegate(private val key: String, private val default: Any?) : (Fragment) -> Boolean {
    override fun invoke(thisRef: Fragment): Boolean {
        val value = (thisRef.arguments?.get(key) ?: default)
        return if (value != null && value !is Boolean)
            throw ClassCastException("Property $key has different class type")
        else
            value as Boolean
    }
}
