@file:JvmName("Permission")

package app.ext

import androidx.fragment.app.Fragment
import io.reactivex.Observable

// Kotlin form of PermissionKt.requestStoragePermissions.
fun Fragment.requestStoragePermissions(): Observable<Boolean> = PermissionKt.requestStoragePermissions(this)
