package ru.telralor.app.ext

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ext.measureTextWidth as measureWidth

/** Width in px of text at textSizeSp in the default typeface, plus extra px. */
fun Context.measureTextWidth(text: String, textSizeSp: Float, extra: Int = 0): Int =
    text.measureWidth(
        Typeface.DEFAULT,
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, resources.displayMetrics)
    ) + extra

/** Centres a page pageWidth wide in availableWidth and lets the neighbouring pages show beside it. */
fun ViewPager2.setupPagerTransform(pageWidth: Int, availableWidth: Int) {
    val side = ((availableWidth - pageWidth) / 2).coerceAtLeast(0)
    (getChildAt(0) as RecyclerView).apply {
        setPadding(side, 0, side, 0)
        clipToPadding = false
    }
}
