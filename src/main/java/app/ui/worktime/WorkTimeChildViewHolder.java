package app.ui.worktime;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import f.l.a.e.a;

import app.map.point.MapPoint;

import app.map.ui.DayOfWeekFormatter;

import ru.telralor.app.R;

public class WorkTimeChildViewHolder extends a {
    private TextView dayOfWeekView;
    private TextView worktimeView;

    public WorkTimeChildViewHolder(View view) {
        super(view);
        this.dayOfWeekView = (TextView) view.findViewById(R.id.day_of_week);
        this.worktimeView = (TextView) view.findViewById(R.id.worktime);
    }

    /**
     * i2 is the row index and doubles as the day index for the name; z marks today's row.
     */
    public void bind(MapPoint.WorkTime.DaySchedule daySchedule, int i2, boolean z) {
        TextView textView = this.dayOfWeekView;
        textView.setText(DayOfWeekFormatter.getDayName(textView.getContext(), i2));
        TextView textView2 = this.worktimeView;
        textView2.setText(daySchedule.toDisplayText(textView2.getContext()));
        // Style 1 is Typeface.BOLD and 0 is NORMAL. Both views are set on every bind so a recycled
        // row does not stay bold.
        int i3 = 0;
        this.dayOfWeekView.setTypeface((Typeface) null, z ? 1 : 0);
        TextView textView3 = this.worktimeView;
        if (z) {
            i3 = 1;
        }
        textView3.setTypeface((Typeface) null, i3);
    }
}
