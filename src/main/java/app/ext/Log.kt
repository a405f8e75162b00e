@file:JvmName("Log")

package app.ext

// Kotlin extension form of LogKt.java.
fun Any.logDebug(message: String) = LogKt.logDebug(this, message)
