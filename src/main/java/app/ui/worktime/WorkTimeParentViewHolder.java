/*
 * Header row of a work-time group, showing the current status text and animating an arrow on
 * expand and collapse.
 */
package app.ui.worktime;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import f.l.a.e.b;

import app.map.point.MapPoint;

import ru.telralor.app.R;

public class WorkTimeParentViewHolder extends b {
    private View arrowView;
    private TextView titleView;

    public WorkTimeParentViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.text_timework);
        this.arrowView = view.findViewById(R.id.timework_arrow);
    }

    @Override
    public void q() {
        // Both animations run 450 ms and start from a fixed angle, not the arrow's current
        // rotation.
        ObjectAnimator.ofFloat(this.arrowView, "rotation", 180.0f, 0.0f).setDuration(450L).start();
    }

    @Override
    public void r() {
        // Turns the arrow from 0 to 180 degrees, the reverse of q.
        ObjectAnimator.ofFloat(this.arrowView, "rotation", 0.0f, 180.0f).setDuration(450L).start();
    }

    public void bind(MapPoint.WorkTime workTime) {
        TextView textView = this.titleView;
        // The status text is built with the view's context.
        textView.setText(workTime.getCurrentStatus(textView.getContext()));
    }
}
