/*
 * Reads the Charge stored under key in a fragment's arguments, or default when the key is absent.
 * Any stored value of another type is rejected with ClassCastException.
 */
package ru.telralor.uivm.charge

import androidx.fragment.app.Fragment

import ru.telralor.ext.ui.fragment.payments.model.Charge

class ChargeArgDelegate(private val key: String, private val default: Any?) : (Fragment) -> Charge? {
    override fun invoke(thisRef: Fragment): Charge? {
        val value = (thisRef.arguments?.get(key) ?: default)
        return if (value != null && value !is Charge)
            throw ClassCastException("Property $key has different class type")
        else
            value as Charge?
    }
}
