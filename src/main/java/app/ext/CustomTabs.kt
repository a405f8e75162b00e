@file:JvmName("CustomTabs")

package app.ext

import android.content.Context
import androidx.browser.customtabs.CustomTabsSession

// Kotlin extension form of CustomTabsKt.java.
fun Context.openCustomTab(url: String, session: CustomTabsSession? = null) =
    CustomTabsKt.openCustomTab(this, url, session)
