/*
 * Shows a list of months as text labels and reports taps by item position. updateMonths replaces
 * the list and lets DiffUtil turn the difference into item notifications. Each holder writes the
 * month name taken from a string array into its label, and the constructor's callback receives the
 * position of the tapped holder. getMonths exposes the same list object that the adapter reads
 * from.
 */
package ru.telralor.app.presentation.view.date_picker.date_picker_view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.time.YearMonth;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;
import ru.telralor.app.R;

public final class MonthPagerAdapter extends RecyclerView.Adapter<MonthPagerAdapter.MonthTextViewHolder> {
    private final ArrayList<YearMonth> months;
    /**
     * Alias of months, set in the constructor. getMonths returns it, so callers see every later
     * updateMonths change.
     */
    private final List<YearMonth> monthsView;
    private final Function1<Integer, Unit> onClickListener;

    public final class MonthTextViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        /**
         * Loaded from R.array.months and indexed by month with January at 0, so the array needs at
         * least twelve entries.
         */
        private final String[] monthNames;

        public MonthTextViewHolder(View view) {
            super(view);

            this.rootView = view;
            String[] names = view.getResources().getStringArray(R.array.months);
            this.monthNames = names;



            // Set once per holder; the reported position is read at tap time, so it follows
            // rebinding and moves.
            view.setOnClickListener(view1 -> onItemClicked(MonthPagerAdapter.this, MonthPagerAdapter.MonthTextViewHolder.this, view1));

        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
         * position, and that value goes to the callback unchanged.
         */
        private static final void onItemClicked(MonthPagerAdapter adapter, MonthTextViewHolder holder, View it) {
            getOnClickListener(adapter).invoke(holder.getAdapterPosition());
        }

        public void bindMonth(YearMonth yearMonth) {
            TextView monthText = (TextView) rootView.findViewById(ResourceIds.monthText);

            String monthName;

            // Maps the month to its zero-based array index; for example, MARCH reads
            // monthNames[2].
            switch (yearMonth.getMonth()) {
                case JANUARY:
                    monthName = monthNames[0];
                    break;
                case FEBRUARY:
                    monthName = monthNames[1];
                    break;
                case MARCH:
                    monthName = monthNames[2];
                    break;
                case APRIL:
                    monthName = monthNames[3];
                    break;
                case MAY:
                    monthName = monthNames[4];
                    break;
                case JUNE:
                    monthName = monthNames[5];
                    break;
                case JULY:
                    monthName = monthNames[6];
                    break;
                case AUGUST:
                    monthName = monthNames[7];
                    break;
                case SEPTEMBER:
                    monthName = monthNames[8];
                    break;
                case OCTOBER:
                    monthName = monthNames[9];
                    break;
                case NOVEMBER:
                    monthName = monthNames[10];
                    break;
                case DECEMBER:
                    monthName = monthNames[11];
                    break;
                default:

                    throw new NoWhenBranchMatchedException();
            }

            monthText.setText(monthName);

        }
    }

    /**
     * Copies the old contents before clearing, because months is refilled in place and DiffUtil
     * must compare the previous list with the new one.
     */
    public final void updateMonths(List<YearMonth> data) {
        List oldMonths = CollectionsKt.toList(months);
        this.months.clear();
        this.months.addAll(data);

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MonthPagerAdapter.MonthPagerDiffCallback(oldMonths, months));
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return this.months.size();
    }

    @Override
    public void onBindViewHolder(MonthPagerAdapter.MonthTextViewHolder holder, int position) {
        Object month = this.months.get(position);
        holder.bindMonth((YearMonth) month);
    }

    @Override
    public MonthPagerAdapter.MonthTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthPagerAdapter.MonthTextViewHolder(
                ViewExtensionsKt.inflateView(parent, R.layout.item_date_picker_pager_text, false, 2, null)
        );
    }

    public static final Function1 getOnClickListener(MonthPagerAdapter $this) {
        return $this.onClickListener;
    }

    public List<YearMonth> getMonths() {
        return this.monthsView;
    }

    /**
     * Treats two months as the same item and as having the same contents exactly when they are
     * equal.
     */
    private static final class MonthPagerDiffCallback extends DiffUtil.Callback {
        private final List<YearMonth> oldList;
        private final List<YearMonth> newList;

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return new Object();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        public MonthPagerDiffCallback(List<YearMonth> oldList, List<YearMonth> newList) {
            super();
            this.oldList = oldList;
            this.newList = newList;
        }
    }

    /**
     * months starts empty, and monthsView refers to that same list, so getMonths reflects its
     * current contents.
     */
    public MonthPagerAdapter(Function1<? super Integer, Unit> onClickListener) {
        super();
        this.onClickListener = (Function1<Integer, Unit>) onClickListener;
        this.months = new ArrayList<>();
        this.monthsView = this.months;
    }

}
