/*
 * Resolves a fragment's GroupSlug argument by key, falling back to the default when the arguments
 * or the key are missing.
 */
package ru.telralor.uivm.profile_services

import androidx.fragment.app.Fragment
import ru.telralor.app.data.entity.impl.profile.ProfileGroup

class SlugArgProperty(private val key: String, private val default: Any?) : (Fragment) -> ProfileGroup.GroupSlug {

    override operator fun invoke(fragment: Fragment): ProfileGroup.GroupSlug {
        var value = default
        fragment.arguments?.let {
            it[key]?.let { value = it }
        }
        // A value of another type throws ClassCastException; a null value fails the cast to the
        // non-null return type.
        if (value == null || value is ProfileGroup.GroupSlug) {
            return value as ProfileGroup.GroupSlug
        } else {
            throw ClassCastException("Property $key has different class type")
        }
    }
}
