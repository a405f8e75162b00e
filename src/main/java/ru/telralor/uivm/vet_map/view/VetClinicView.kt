/*
 * Shows a clinic card with a title, a description and a row of action buttons. The constructor
 * inflates the card layout into this view, set(item) fills in the texts and set(controls) rebuilds
 * the buttons. Tapping any button hands its Control to click. Child views are looked up
 * by id once and kept in viewCache.
 */
package ru.telralor.uivm.vet_map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.form.Control
import app.request.ItemDetails
import app.resources.ResourceIds
import io.reactivex.subjects.BehaviorSubject
import ru.telralor.app.R

class VetClinicView(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    val viewCache = mutableMapOf<Int, View>()
    var click: BehaviorSubject<Control> = BehaviorSubject.create()

    init {
        inflateLayout()
    }

    private fun addPrimaryButton(control: Control) {
        val actionView = inflate(context, R.layout.view_vet_action_primary, null)
        val button = actionView.findViewById<TextView>(R.id.primary)
        (getCachedView(ResourceIds.actions) as LinearLayout).addView(actionView)

        button.text = control.title
        button.setOnClickListener { onPrimaryClick(this, control, it) }
    }

    private fun onPrimaryClick(owner: VetClinicView, control: Control, view: View) {
        owner.click.onNext(control)
    }

    private fun addSecondaryButton(control: Control) {
        val actionView = inflate(context, R.layout.view_vet_action_secondary, null)
        val button = actionView.findViewById<TextView>(R.id.secondary)
        (getCachedView(ResourceIds.actions) as LinearLayout).addView(actionView)

        button.text = control.title
        button.setOnClickListener { onSecondaryClick(this, control, it) }
    }

    private fun onSecondaryClick(owner: VetClinicView, control: Control, view: View) {
        owner.click.onNext(control)
    }

    /**
     * A view that is found is cached by its id. A missing one returns null and is not cached, so a
     * later call searches again. The casts at the callers throw on null.
     */
    fun getCachedView(i: Int): View? {
        if (!viewCache.containsKey(i)) {
            val view = findViewById<View>(i)
            if (view == null) {
                return null
            }
            viewCache[i] = view
        }
        return viewCache[i]
    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_vet_clinic, this) as ViewGroup
    }

    /**
     * Clears earlier buttons, then adds every primary control before every regular one, keeping
     * list order within each group: regular A followed by primary B yields B, then A. Controls
     * with other styles get no button.
     */
    fun set(controls: List<Control>) {
        (getCachedView(ResourceIds.actions) as LinearLayout).removeAllViews()

        controls.forEach { if (it.style == "primary") addPrimaryButton(it) }
        controls.forEach { if (it.style == "regular") addSecondaryButton(it) }
    }

    fun set(item: ItemDetails) {
        (getCachedView(ResourceIds.title) as TextView).text = item.title
        (getCachedView(ResourceIds.description) as TextView).text = item.description
    }
}
