package app.ext

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * Reads a fragment property from the fragment's arguments with the given reader, on every access.
 */
class ArgumentDelegate<T>(private val read: (Fragment) -> T) {

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T = read(thisRef)
}
