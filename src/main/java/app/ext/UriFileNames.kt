@file:JvmName("UriFileNames")

package app.ext

import android.content.Context
import android.net.Uri

// Kotlin extension form of UriFileNamesKt.java.
fun Uri.getFileName(context: Context): String? = UriFileNamesKt.getFileName(this, context)
