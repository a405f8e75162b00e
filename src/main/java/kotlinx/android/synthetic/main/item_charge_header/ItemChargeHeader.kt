// The view accessors that kotlinx.android.synthetic made for layout item_charge_header.
package kotlinx.android.synthetic.main.item_charge_header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.telralor.app.R

val View.iv_charge_photo: ImageView get() = findViewById(R.id.iv_charge_photo)
/**
 * tv_title and tv_description also exist on View, with the same ids, in the item_pay_charge
 * package, so importing both packages makes the bare names ambiguous.
 */
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_description: TextView get() = findViewById(R.id.tv_description)
val View.tv_cost: TextView get() = findViewById(R.id.tv_cost)
val View.tv_discount: TextView get() = findViewById(R.id.tv_discount)
val View.tv_cost_description: TextView get() = findViewById(R.id.tv_cost_description)
val View.tv_status: TextView get() = findViewById(R.id.tv_status)
/**
 * btn_status_hint is typed plain View, so only View members reach it without a cast.
 */
val View.btn_status_hint: View get() = findViewById(R.id.btn_status_hint)
