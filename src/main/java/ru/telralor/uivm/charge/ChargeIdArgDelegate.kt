/*
 * Reads the String under key in a fragment's arguments, or default when the key is missing, and
 * rejects any non-String value with ClassCastException.
 */
package ru.telralor.uivm.charge

import androidx.fragment.app.Fragment

class ChargeIdArgDelegate(private val key: String, private val default: Any?) : (Fragment) -> String {
    override fun invoke(thisRef: Fragment): String {
        val value = (thisRef.arguments?.get(key) ?: default)
        return if (value != null && value !is String)
            throw ClassCastException("Property $key has different class type")
        else
            value as String
    }
}
