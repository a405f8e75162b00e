/*
 * Lists map works in a RecyclerView, one item_work row per Work in the given list. The adapter
 * keeps a reference to that list and reads its size and elements live. Each row shows a type
 * heading and a type value, a date period, and a status. When a field is missing, the row falls
 * back to a "no info" string. Works whose type equals the localized green-type string are labelled
 * differently from all other works.
 */
package ru.telralor.uivm.map2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.map.Work;

public final class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.WorkViewHolder> {

    /**
     * The list is not copied, so later changes made by the caller appear only after that caller
     * notifies the adapter.
     */
    private final List<Work> works;

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_work, parent, false);
        return new WorkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WorkViewHolder holder, int position) {
        holder.bind(works.get(position));
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    public WorkListAdapter(List<Work> items) {
        super();
        works = items;
    }

    public final class WorkViewHolder extends RecyclerView.ViewHolder {
        public final void bind(Work work) {
            // The variable period is reused for three texts in turn: the type value, then the date
            // period, then the status.
            CharSequence period;
            // The green check compares work.getType() with a localized resource string, so a match
            // depends on the device locale.
            String greenType = this.itemView.getContext().getString(R.string.map_works_green_type_title);
            // Green works show their detail type, all others their name
            if (Intrinsics.areEqual(work.getType(), greenType)) period = work.getTypeDetail();
            else period = work.getName();
            TextView typeTitleView = itemView.findViewById(R.id.work_type_title);
            char notGreen;
            // notGreen is 0 for green works, which select the map_works_green_type heading, and 1
            // for all others, which select map_works_type.
            if (Intrinsics.areEqual(work.getType(), greenType)) notGreen = 0;
            else notGreen = 1;
            typeTitleView.setText((notGreen != 0 ? itemView.getContext().getString(R.string.map_works_type) : itemView.getContext().getString(R.string.map_works_green_type)));
            TextView typeView = itemView.findViewById(R.id.work_type);
            char noInfo = 0;
            // A null or empty name or type detail shows map_works_no_info.
            if (period == null || period.length() == 0) noInfo = 1;
            typeView.setText((((noInfo) != 0 ? itemView.getContext().getString(R.string.map_works_no_info) : period)));
            TextView periodView = itemView.findViewById(R.id.work_period);
            // Example: start and finish both set use the full format with two arguments. Start
            // only, or finish only, uses the matching one-argument format. If neither is set, the
            // row shows no info.
            if ((work.getStart() != null && work.getStart().length() != 0) && (work.getFinish() != null && work.getFinish().length() != 0))
                period = itemView.getContext().getString(R.string.map_works_period_full_format, work.getStart(), work.getFinish());
            else if (work.getStart() != null && work.getStart().length() != 0)
                period = itemView.getContext().getString(R.string.map_works_period_start_format, work.getStart());
            else if (work.getFinish() != null && work.getFinish().length() != 0)
                period = itemView.getContext().getString(R.string.map_works_period_finish_format, work.getFinish());
            else period = itemView.getContext().getString(R.string.map_works_no_info);
            periodView.setText(period);
            TextView stateView = itemView.findViewById(R.id.work_state);
            // A null or empty status also falls back to map_works_no_info.
            if (work.getStatus() != null && work.getStatus().length() != 0)
                period = work.getStatus();
            else period = itemView.getContext().getString(R.string.map_works_no_info);
            stateView.setText(period);
        }

        public WorkViewHolder(View itemView) {
            super(itemView);
        }
    }
}
