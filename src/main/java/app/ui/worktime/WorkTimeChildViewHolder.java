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
     * dayIndex is the row index, which doubles as the day's index (Monday 0) for its name; isToday
     * marks today's row.
     */
    public void bind(MapPoint.WorkTime.DaySchedule daySchedule, int dayIndex, boolean isToday) {
        this.dayOfWeekView.setText(DayOfWeekFormatter.getDayName(this.dayOfWeekView.getContext(), dayIndex));
        this.worktimeView.setText(daySchedule.toDisplayText(this.worktimeView.getContext()));
        // Both views are set on every bind so a recycled row does not stay bold.
        int worktimeStyle = Typeface.NORMAL;
        this.dayOfWeekView.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        if (isToday) {
            worktimeStyle = Typeface.BOLD;
        }
        this.worktimeView.setTypeface(null, worktimeStyle);
    }
}
