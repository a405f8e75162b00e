package ru.telralor.uivm.pay.card2

import androidx.fragment.app.Fragment
import ru.telralor.uivm.pay.PackagePaymentData

// Reads the package payment data from the fragment arguments, falling back to the default value.
class PaymentDataArgumentProperty(private val key: String, private val default: Any?) :
  (Fragment) -> PackagePaymentData {

  override fun invoke(thisRef: Fragment): PackagePaymentData {
    val value = thisRef.arguments?.get(key) ?: default
    // A value of another type under the key throws, naming the key. Null passes this check but
    // fails the non-null cast below.
    if (value != null && value !is PackagePaymentData) {
      throw ClassCastException("""Property $key has different class type""")
    }
    return value as PackagePaymentData
  }

}
