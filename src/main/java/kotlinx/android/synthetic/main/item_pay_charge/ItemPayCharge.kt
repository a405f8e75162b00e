// The view accessors that kotlinx.android.synthetic made for layout item_pay_charge.
package kotlinx.android.synthetic.main.item_pay_charge.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.telralor.app.R

/**
 * Read from a row's root, these find that row's own views, and the root must come from a layout
 * holding each id or the read fails.
 */
val View.iv_image: ImageView get() = findViewById(R.id.iv_image)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_description: TextView get() = findViewById(R.id.tv_description)
val View.tv_charge_status: TextView get() = findViewById(R.id.tv_charge_status)
