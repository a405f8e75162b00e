package ru.telralor.uivm.pay.card2

import androidx.fragment.app.Fragment
import swagger.eps.client.model.BankCardInstrument

// Reads the card instrument from the fragment arguments, falling back to the default value.
class InstrumentArgumentProperty(private val key: String, private val default: Any?) :
  (Fragment) -> BankCardInstrument {

  override fun invoke(thisRef: Fragment): BankCardInstrument {
    val value = thisRef.arguments?.get(key) ?: default
    // A value of another type under the key throws, naming the key. Null passes this check but
    // fails the non-null cast below.
    if (value != null && value !is BankCardInstrument) {
      throw ClassCastException("""Property $key has different class type""")
    }
    return value as BankCardInstrument
  }

}
