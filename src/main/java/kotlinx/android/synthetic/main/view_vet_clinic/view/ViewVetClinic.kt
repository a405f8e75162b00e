// The view accessors that kotlinx.android.synthetic made for layout view_vet_clinic, on a view that holds it.
package kotlinx.android.synthetic.main.view_vet_clinic.view

import android.view.View
import android.widget.ImageView
import ru.telralor.app.R

val View.closeButton: ImageView get() = findViewById(R.id.closeButton)
