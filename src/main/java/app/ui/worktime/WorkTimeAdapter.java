package app.ui.worktime;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import f.l.a.d.d;
import f.l.a.e.a;
import f.l.a.e.b;

import java.util.Calendar;
import java.util.List;

import app.map.point.MapPoint;

import ru.telralor.app.R;

/**
 * Each group is a MapPoint.WorkTime; its children are the entries of getSchedule(), one row per
 * day.
 */
public class WorkTimeAdapter extends f.l.a.b {
    private Calendar calendar = Calendar.getInstance();

    public WorkTimeAdapter(List<d> list) {
        super(list);
    }

    /**
     * Calendar.DAY_OF_WEEK runs Sunday 1, Monday 2, so adding 5 modulo 7 maps Monday to row 0 and
     * Sunday to row 6.
     * For example, Wednesday is 4, which gives row 2.
     */
    @Override
    public void j(a holder, int flatPosition, d group, int childIndex) {
        // Highlights the row of the current day of the week
        ((WorkTimeChildViewHolder) holder).bind(((MapPoint.WorkTime) group).getSchedule().get(childIndex), childIndex, (this.calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 == childIndex);
    }

    @Override
    public void k(b holder, int flatPosition, d group) {
        ((WorkTimeParentViewHolder) holder).bind((MapPoint.WorkTime) group);
    }

    @Override
    public WorkTimeChildViewHolder l(ViewGroup viewGroup, int viewType) {
        return new WorkTimeChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_worktime_child, viewGroup, false));
    }

    @Override
    public WorkTimeParentViewHolder m(ViewGroup viewGroup, int viewType) {
        return new WorkTimeParentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_worktime_parent, viewGroup, false));
    }
}
