// The view accessors that kotlinx.android.synthetic made for layout view_vet_map.
package kotlinx.android.synthetic.main.view_vet_map

import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.yandex.mapkit.mapview.MapView
import ru.telralor.app.R
import ru.telralor.uivm.vet_map.view.VetClinicView

/**
 * mapView returns whatever MapView the fragment's current view holds, so after the view is
 * recreated it is a different instance.
 */
val Fragment.mapView: MapView get() = requireView().findViewById(R.id.mapView)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * The zoom in and out buttons are read as Button, and the locator and zoom-all ones as
 * ImageButton, so each id must hold a view of the matching class.
 */
val Fragment.zoomInButton: Button get() = requireView().findViewById(R.id.zoomInButton)
val Fragment.zoomOutButton: Button get() = requireView().findViewById(R.id.zoomOutButton)
val Fragment.locatorButton: ImageButton get() = requireView().findViewById(R.id.locatorButton)
val Fragment.zoomAllButton: ImageButton get() = requireView().findViewById(R.id.zoomAllButton)
val Fragment.clinic: VetClinicView get() = requireView().findViewById(R.id.clinic)
