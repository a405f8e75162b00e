// The view accessors that kotlinx.android.synthetic made for layout fragment_service.
package kotlinx.android.synthetic.main.fragment_service

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import ru.telralor.app.R

/**
 * The getter's type is non-null while findViewById is a Java call, so an id the fragment's view
 * lacks makes the read fail at runtime instead of returning null.
 */
val Fragment.container: View get() = requireView().findViewById(R.id.container)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * swipe is typed SwipeRefreshLayout, so callers reach setRefreshing and the refresh listener
 * directly.
 */
val Fragment.swipe: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe)
val Fragment.recycler: RecyclerView get() = requireView().findViewById(R.id.recycler)
val Fragment.description: TextView get() = requireView().findViewById(R.id.description)
val Fragment.help_link: TextView get() = requireView().findViewById(R.id.help_link)
/**
 * fab_menu and the three buttons below use the com.github.clans.fab classes, not the Material
 * FloatingActionButton, so their methods and attributes are that library's.
 */
val Fragment.fab_menu: FloatingActionMenu get() = requireView().findViewById(R.id.fab_menu)
val Fragment.fab: FloatingActionButton get() = requireView().findViewById(R.id.fab)
val Fragment.selectChildProfileFab: FloatingActionButton get() = requireView().findViewById(R.id.selectChildProfileFab)
val Fragment.selectUserProfileFab: FloatingActionButton get() = requireView().findViewById(R.id.selectUserProfileFab)
