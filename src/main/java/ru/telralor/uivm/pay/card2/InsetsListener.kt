/*
 * Keeps the floating button above the bottom system inset. On each inset delivery it sets the
 * button's bottom margin to 16 density-scaled units plus that inset. It ignores the padding
 * argument and returns the insets unconsumed.
 */
package ru.telralor.uivm.pay.card2

import androidx.core.graphics.Insets
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import app.ext.scaleToDensity
import com.google.android.material.floatingactionbutton.FloatingActionButton

// Keeps the button above the system navigation bar.
internal class InsetsListener(private val button: FloatingActionButton)
  : (View, WindowInsetsCompat, Insets) -> WindowInsetsCompat {

  override fun invoke(view: View, insets: WindowInsetsCompat, padding: Insets): WindowInsetsCompat {
    // This cast requires the button to sit directly inside a CoordinatorLayout.
    val params = button.layoutParams as CoordinatorLayout.LayoutParams
    params.bottomMargin = 16.scaleToDensity(button.resources) +
            insets.systemWindowInsetBottom
    button.layoutParams = params
    return insets
  }
}
