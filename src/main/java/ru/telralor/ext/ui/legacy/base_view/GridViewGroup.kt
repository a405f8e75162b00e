/*
 * Inflates a fixed layout into this LinearLayout and arranges caller-supplied views in a
 * GridLayout with a chosen number of equally weighted columns. layoutViews looks the grid up
 * through findCachedViewById each time it needs it, so it depends on a subclass overriding that
 * lookup.
 */
package ru.telralor.ext.ui.legacy.base_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import app.resources.ResourceIds
import ru.telralor.app.R

open class GridViewGroup(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private val viewsById = mutableMapOf<Int, View>()

    init {
        inflateLayout()
    }

    /**
     * The base version always throws, so layoutViews works only when a subclass overrides this to
     * return the GridLayout for the given id.
     */
    open fun findCachedViewById(id: Int): View? {
        throw NullPointerException()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.set, this) as ViewGroup
    }

    /**
     * Replaces the grid's children: the grid is emptied, then each view is added in list order. An
     * empty list leaves the grid empty. With a non-empty list, columns must be above zero, or i %
     * columns throws ArithmeticException.
     */
    fun layoutViews(columns: Int, views: List<View>) {
        val gridId = ResourceIds.A1
        (findCachedViewById(gridId) as GridLayout).removeAllViews()
        (findCachedViewById(gridId) as GridLayout).columnCount = columns
        for (i in 0 until views.size) {
            (findCachedViewById(ResourceIds.A1) as GridLayout).addView(views[i])
            val params = GridLayout.LayoutParams()
            // The column is i modulo columns with weight 1, so view i = columns goes back to
            // column 0.
            params.columnSpec = GridLayout.spec(i % columns, 1F)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A zero width plus the weight of 1 on the column spec makes all columns share the
            // grid width equally.
            params.width = 0
            params.setGravity(Gravity.CENTER or Gravity.FILL)
            views[i].layoutParams = params
        }
    }

}
