@file:JvmName("BottomSheets")

package app.ext

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the sheet fully; the user can still drag it down to close it. */
fun BottomSheetDialog.expandDraggableSheet() {
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/** Opens the sheet fully and keeps it there: dragging does not move it. */
fun BottomSheetDialog.expandFixedSheet() {
    expandDraggableSheet()
    behavior.isDraggable = false
}

fun BottomSheetDialog.setSheetDraggable() {
    behavior.isDraggable = true
}
