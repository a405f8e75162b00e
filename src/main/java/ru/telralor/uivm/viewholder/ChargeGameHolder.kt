/*
 * Renders one round of a rock/cuts/paper game as a list item. Tapping a move container passes the
 * chosen Move to onMoveSelected, plays a press animation and fades both move labels out and back
 * in. bind takes the round's state and fills in scores, colours, the revealed labels and the
 * disabled look. Two flags gate input for the click listeners: disabled comes from the last bind,
 * and animating is set on each tap and cleared 400 ms later.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.isVisible;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.inflateView;
import app.ext.setVisible;

import kotlinx.android.synthetic.main.item_charge_game.view.*;

import ru.telralor.app.R;
import ru.telralor.uivm.charge_list.Move;

class ChargeGameHolder private constructor(itemView: View, private val onMoveSelected: (Move) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    companion object {

        fun create(parent: ViewGroup, onGameListener: (Move) -> Unit): ChargeGameHolder {
            return ChargeGameHolder(parent.inflateView(R.layout.item_charge_game), onGameListener)
        }
    }

    /**
     * Copied from the last bind call; while true, taps on every move container are ignored.
     */
    private var disabled = false
    /**
     * Cleared 400 ms after a tap, which covers the 200 ms shrink plus the 200 ms restore of the
     * pressed icon.
     */
    private var animating = false

    private val fadeOut = Runnable {
        itemView.animate()
            .alpha(0f)
            .setDuration(200L)
            .start()
    }

    init {
        itemView.container_rock.setOnClickListener {
            if (!disabled && !animating) {
                // The choice is reported first; the icon then shrinks to 90% over 200 ms, and its
                // end action restores full size over another 200 ms.
                onChoiceMade(Move.ROCK)
                itemView.view_rock.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(200L)
                    .withEndAction { resetRockView(itemView) }
                    .start()
            }
        }
        itemView.container_cuts.setOnClickListener {
            if (!disabled && !animating) {
                onChoiceMade(Move.CUTS)
                itemView.view_cuts.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(200L)
                    .withEndAction { resetCutsView(itemView) }
                    .start()
            }
        }
        itemView.container_paper.setOnClickListener {
            if (!disabled && !animating) {
                onChoiceMade(Move.PAPER)
                itemView.view_paper.animate()
                    .scaleX(0.9f)
                    .scaleY(0.9f)
                    .setDuration(200L)
                    .withEndAction { resetPaperView(itemView) }
                    .start()
            }
        }
    }

    /**
     * End action of the rock press; the cuts and paper versions below differ only in the view they
     * scale.
     */
    private fun resetRockView(itemView: View) {
        itemView.view_rock.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200L)
            .start()
    }

    private fun resetCutsView(itemView: View) {
        itemView.view_cuts.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200L)
            .start()
    }

    private fun resetPaperView(itemView: View) {
        itemView.view_paper.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200L)
            .start()
    }

    /**
     * Locks input and reports the move, then fades both labels to transparent at 90% scale over
     * 200 ms and back to full opacity and size over the next 200 ms.
     */
    private fun onChoiceMade(move: Move) {
        animating = true
        with(itemView) {
            // further taps are ignored until the move animation is over
            postDelayed({ animating = false }, 400L)
            onMoveSelected.invoke(move)
            tv_user_move.animate()
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(200L)
                .withEndAction {
                    tv_user_move.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).start()
                }
                .start()
            tv_robot_move.animate()
                .alpha(0f)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(200L)
                .withEndAction {
                    tv_robot_move.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).start()
                }
                .start()
        }
    }

    fun bind(
        userMove: Move?,
        robotMove: Move?,
        userScore: Int,
        robotScore: Int,
        revealed: Boolean,
        userWon: Boolean?,
        disabled: Boolean
    ) {
        // The containers are also disabled below, so input is blocked both by this flag and by
        // isEnabled.
        this.disabled = disabled

        with(itemView) {
            // Unrevealed rounds hide both labels at once, without animation, so a move from an
            // earlier bind is not shown.
            if (!revealed) {
                tv_user_move.alpha = 0f
                tv_robot_move.alpha = 0f
            }

            // Dims the centre container to 40%, then fades the whole item view to alpha 0 over 200
            // ms, starting after 500 ms. An enabled bind cancels that fade and restores both.
            if (disabled) {
                container_center.animate().alpha(0.4f).setDuration(200L).start()
                postDelayed(fadeOut, 500)
            } else {
                removeCallbacks(fadeOut)
                animate().cancel()
                alpha = 1f
                container_center.animate().cancel()
                container_center.alpha = 1f
            }

            if (revealed) {
                // The prompt is faded by alpha only, so its visibility stays on.
                if (tv_play.isVisible) {
                    tv_play.animate()
                        .alpha(0f)
                        .setDuration(200L)
                        .start()
                }
                container_result.setVisible(true)
                separator.setVisible(true)
            } else {
                tv_play.text = context.getString(R.string.charge_list_loading_play)
                tv_play.animate().cancel()
                tv_play.alpha = 1f
                tv_play.setVisible(true)
            }
            tv_robot.text = context.getString(R.string.charge_list_loading_robot, robotScore)
            tv_user.text = context.getString(R.string.charge_list_loading_user, userScore)

            // With userWon = true the user score is green and the robot score gray; with false it
            // is the other way round; null matches neither case, so both stay gray.
            tv_robot.setTextColor(context.getColor(if (userWon == false) R.color.fun_green else R.color.gray_60))
            tv_user.setTextColor(context.getColor(if (userWon != true) R.color.gray_60 else R.color.fun_green))

            container_rock.isEnabled = !disabled
            container_cuts.isEnabled = !disabled
            container_paper.isEnabled = !disabled

            // The 200 ms delay equals the fade-out in onChoiceMade, so a bind that follows a tap
            // at once swaps the emoji while the labels are transparent; a null move keeps the
            // previous text.
            postDelayed({
                if (userMove != null) {
                    tv_user_move.text = when (userMove) {
                        Move.ROCK -> resources.getString(R.string.charge_list_loading_rock_emoji)
                        Move.CUTS -> resources.getString(R.string.charge_list_loading_cuts_emoji)
                        Move.PAPER -> resources.getString(R.string.charge_list_loading_paper_emoji)
                    }
                }
                if (robotMove != null) {
                    tv_robot_move.text = when (robotMove) {
                        Move.ROCK -> resources.getString(R.string.charge_list_loading_rock_emoji)
                        Move.CUTS -> resources.getString(R.string.charge_list_loading_cuts_emoji)
                        Move.PAPER -> resources.getString(R.string.charge_list_loading_paper_emoji)
                    }
                }
            }, 200L)
        }
    }
}
