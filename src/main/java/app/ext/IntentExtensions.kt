@file:JvmName("IntentExtensions")

package app.ext

import android.content.Intent

// Kotlin extension form of IntentExtensionsKt.java.
fun Intent.extrasToString(): String = IntentExtensionsKt.extrasToString(this)
