/*
 * Shows a month-and-year header row. Month names are read once per holder from R.array.months, and
 * bind writes the chosen name, a comma and the year into tv_month_name.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.YearMonth;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Indexed 0 to 11 from January to December. R.array.months must therefore hold at least twelve
     * entries in that order, or bind fails with ArrayIndexOutOfBoundsException or shows the wrong
     * name.
     */
    private final String[] monthNames;

    public static final Companion Companion = new Companion();
	
    private MonthHeaderViewHolder(final View itemView) {
        super(itemView);
        String[] strings = itemView.getResources().getStringArray(R.array.months);
        this.monthNames = strings;
    }

    public final void bind(final YearMonth yearMonth) {
        final String months;
        // Each Month constant maps to its zero-based position. For example, March picks
        // monthNames[2], and the header then reads that name, a comma, a space and the year as a
        // decimal number.
        switch (yearMonth.getMonth()) {
            case JANUARY:
                months = this.monthNames[0];
                break;
            case FEBRUARY:
                months = this.monthNames[1];
                break;
            case MARCH:
                months = this.monthNames[2];
                break;
            case APRIL:
                months = this.monthNames[3];
                break;
            case MAY:
                months = this.monthNames[4];
                break;
            case JUNE:
                months = this.monthNames[5];
                break;
            case JULY:
                months = this.monthNames[6];
                break;
            case AUGUST:
                months = this.monthNames[7];
                break;
            case SEPTEMBER:
                months = this.monthNames[8];
                break;
            case OCTOBER:
                months = this.monthNames[9];
                break;
            case NOVEMBER:
                months = this.monthNames[10];
                break;
            case DECEMBER:
                months = this.monthNames[11];
                break;
            default:
                // Month has exactly these twelve constants, so this branch is not reached.
                throw new NoWhenBranchMatchedException();
        }
        ((TextView)itemView.findViewById(R.id.tv_month_name)).setText(String.format("%s, %d", Arrays.copyOf(new Object[] { months, yearMonth.getYear() }, 2)));
    }

    public static final class Companion {
        private Companion() {
        }
        public final MonthHeaderViewHolder create(final ViewGroup viewGroup) {
            int n = R.layout.item_payment_history_header;
            final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
            return new MonthHeaderViewHolder(inflate);
        }
    }
}
