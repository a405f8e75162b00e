// The view accessors that kotlinx.android.synthetic made for layout item_charge_game.
package kotlinx.android.synthetic.main.item_charge_game.view

import android.view.View
import android.widget.TextView
import ru.telralor.app.R

/**
 * With a View receiver, the search covers the receiver and its descendants, so read from a row's
 * root it yields that row's views and no other row's.
 */
val View.container_rock: View get() = findViewById(R.id.container_rock)
val View.container_cuts: View get() = findViewById(R.id.container_cuts)
val View.container_paper: View get() = findViewById(R.id.container_paper)
val View.view_rock: View get() = findViewById(R.id.view_rock)
val View.view_cuts: View get() = findViewById(R.id.view_cuts)
val View.view_paper: View get() = findViewById(R.id.view_paper)
val View.container_center: View get() = findViewById(R.id.container_center)
val View.container_result: View get() = findViewById(R.id.container_result)
val View.separator: View get() = findViewById(R.id.separator)
/**
 * A root whose subtree lacks one of these ids makes that read fail at runtime rather than return
 * null.
 */
val View.tv_user_move: TextView get() = findViewById(R.id.tv_user_move)
val View.tv_robot_move: TextView get() = findViewById(R.id.tv_robot_move)
val View.tv_play: TextView get() = findViewById(R.id.tv_play)
val View.tv_robot: TextView get() = findViewById(R.id.tv_robot)
val View.tv_user: TextView get() = findViewById(R.id.tv_user)
