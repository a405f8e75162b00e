/*
 * Binds one meter reading row from an Indication: the period, the reading value, a marker whose
 * visibility the caller chooses, and a year label shown only when a year is present.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.Indication;

public final class IndicationHistoryViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public IndicationHistoryViewHolder(final View itemView) {
        super(itemView);
    }

    public final void bind(final Indication indication, final boolean b) {
        ((TextView)itemView.findViewById(R.id.tv_counter_history_date)).setText(indication.getPeriod());
		
        // A null reading is shown as a dash placeholder, so the row never keeps a previous row's
        // value.
        String value = indication.getIndication();
        if (value == null) {
            value = "\u2014";
        }
        ((TextView)itemView.findViewById(R.id.tv_counter_history_value)).setText(value);
		
		((TextView)itemView.findViewById(R.id.tv_counter_history_sid_date_marker)).setVisibility(b ? View.VISIBLE : View.INVISIBLE);
		
        // The marker above uses INVISIBLE rather than GONE, so it keeps its space in the layout.
        // The year label instead follows setVisible, depending on whether getYear is non-null.
        final TextView textView = (TextView)itemView.findViewById(R.id.tv_counter_history_year);
        ViewExtensionsKt.setVisible(textView, indication.getYear() != null);

        final String year = indication.getYear();
        // The year text is written only when a year is present, so a hidden label may still hold
        // an earlier row's year.
        if (year != null) {
            ((TextView)itemView.findViewById(R.id.tv_counter_history_year)).setText(year);
        }
    }

    public static final class Companion {
        private Companion() {
        }
		
        public final IndicationHistoryViewHolder create(final ViewGroup viewGroup) {
			int n = R.layout.item_water_counter_history;
			final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
			
			return new IndicationHistoryViewHolder(inflate);
        }
    }
}
