/*
 * Draws a row of dots that mark pages and highlights the current one. setPages stores the count
 * and rebuilds the dots, and setPage then changes only their alpha, so setPage must come after
 * setPages.
 */
package ru.telralor.uivm.vet_map.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import ru.telralor.app.R

class PagerIndicatorView(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    var num: Int = 0

    init {
        rebuildDots()
    }

    private fun rebuildDots() {
        removeAllViews()

        orientation = HORIZONTAL
        repeat(num) {
            createDot()
        }
    }

    fun createDot(): ImageView {
        val dot = ImageView(context)
        dot.setBackgroundResource(R.drawable.indicator)
        addView(dot)
        val params = dot.layoutParams as LayoutParams
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).toInt()
        params.setMargins(margin, margin, margin, margin)
        return dot
    }

    fun setPage(page: Int) {
        repeat(num) {
            // The dot at page gets full alpha and the rest get 0.2, so num 3 and page 1 give 0.2,
            // 1.0, 0.2. A page outside 0 until num dims every dot.
            getChildAt(it).alpha = if (page == it) 1.0f else 0.2f
        }
    }

    fun setPages(pages: Int) {
        num = pages
        rebuildDots()
    }
}
