/*
 * Binds one water meter type row: a cold or hot marker icon, the meter number placed into the
 * water_meter_number string, and the short kind text. Companion.create inflates the row layout and
 * wraps it in a holder.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ext.TextLinksKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.water_meter.history.WaterCounterState;

public final class CounterTypeViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public CounterTypeViewHolder(final View itemView) {
        super(itemView);
    }
	
    public final void bind(final WaterCounterState.CounterTypeState counterTypeState) {
        // The cold marker is shown when TextLinksKt.isFlagSet is true for the state's type,
        // otherwise the hot one. Both branches set the image, so a recycled holder never keeps the
        // previous icon.
        if (TextLinksKt.isFlagSet(counterTypeState.getType())) {
            ((ImageView)itemView.findViewById(R.id.iv_water_counter_type)).setImageResource(R.drawable.ic_counter_cold_type_point);
        } else {
            ((ImageView)itemView.findViewById(R.id.iv_water_counter_type)).setImageResource(R.drawable.ic_counter_hot_type_point);
        }
		
        ((TextView)itemView.findViewById(R.id.tv_water_counter_number)).setText(this.itemView.getContext().getString(R.string.water_meter_number, counterTypeState.getNumber()));
        ((TextView)itemView.findViewById(R.id.tv_water_counter_kind)).setText(counterTypeState.getKindStrShort());
    }

    public static final class Companion {
        private Companion() {
        }

        public final CounterTypeViewHolder create(final ViewGroup viewGroup) {
			int n = R.layout.item_water_counter_type_history;
			final View inflate = ViewExtensionsKt.inflateViewWithDefaults(viewGroup, n, false, 2, null);
			
            return new CounterTypeViewHolder(inflate);
        }
    }
}
