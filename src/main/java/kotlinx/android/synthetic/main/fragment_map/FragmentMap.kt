// The view accessors that kotlinx.android.synthetic made for layout fragment_map.
package kotlinx.android.synthetic.main.fragment_map

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import com.yandex.mapkit.mapview.MapView
import ru.telralor.app.R

/**
 * All lookups go through requireView, so reading them after onDestroyView throws
 * IllegalStateException.
 */
val Fragment.content: FrameLayout get() = requireView().findViewById(R.id.content)
/**
 * The map SDK's MapView is found like any other view; nothing in this file starts, stops or
 * configures it.
 */
val Fragment.mapView: MapView get() = requireView().findViewById(R.id.mapView)
val Fragment.frame: View get() = requireView().findViewById(R.id.frame)
val Fragment.btn_back: Button get() = requireView().findViewById(R.id.btn_back)
/**
 * btn_traffic is typed AppCompatImageButton while btn_closed_roads and btn_my_location are
 * ImageButton, so the layout's traffic button must be that AppCompat class or a subclass.
 */
val Fragment.btn_traffic: AppCompatImageButton get() = requireView().findViewById(R.id.btn_traffic)
val Fragment.lbl_traffic: TextView get() = requireView().findViewById(R.id.lbl_traffic)
val Fragment.btn_closed_roads: ImageButton get() = requireView().findViewById(R.id.btn_closed_roads)
val Fragment.btn_zoom_in: Button get() = requireView().findViewById(R.id.btn_zoom_in)
val Fragment.btn_zoom_out: Button get() = requireView().findViewById(R.id.btn_zoom_out)
val Fragment.btn_my_location: ImageButton get() = requireView().findViewById(R.id.btn_my_location)
