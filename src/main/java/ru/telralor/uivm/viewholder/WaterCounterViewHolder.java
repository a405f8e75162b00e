/*
 * Renders one water counter row: a coloured circle for its kind, its kind label, its current
 * reading and its number. The factory inflates the row layout and builds a holder with no
 * listener. bind sets every view on each call, so a recycled row never keeps values from an
 * earlier counter.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;

public final class WaterCounterViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    private WaterCounterViewHolder(View itemView) {
        super(itemView);
    }

    public final void bind(WaterCounter waterCounter) {
        Intrinsics.checkNotNullParameter(waterCounter, "waterCounter");

        // Kind 1 selects the cold circle, and every other value, including 0, selects the hot one.
        // Both branches set the image, so a recycled row switches correctly.
        if (waterCounter.getKind() == 1) {
            ((ImageView) (itemView.findViewById(ResourceIds.img))).setImageResource(R.drawable.bg_circle_cold);
        } else {
            ((ImageView) (itemView.findViewById(ResourceIds.img))).setImageResource(R.drawable.bg_circle_hot);
        }

        ((TextView) (itemView.findViewById(ResourceIds.tv_header))).setText(waterCounter.getKindStr());
        String indication = waterCounter.getCurrentIndication();
        // True only for a non-null, non-blank indication. A null value falls through the nested
        // ternary to false, and the indication text is then cleared.
        boolean indicationEnabled = indication != null ? (!StringsKt.isBlank(indication)) : true ? false : true;
        // A reading such as "123" becomes the format argument of water_counter_indication.
        // Otherwise setText(null) blanks the view, so a recycled row drops the old reading.
        if (indicationEnabled) {
            ((TextView) (itemView.findViewById(ResourceIds.tv_indications))).setText(itemView.getContext().getString(R.string.water_counter_indication, waterCounter.getCurrentIndication()));
        } else {
            ((TextView) (itemView.findViewById(ResourceIds.tv_indications))).setText(null);
        }
        ((TextView) (itemView.findViewById(ResourceIds.tv_water_counter_number))).setText(itemView.getContext().getString(R.string.water_meter_number, waterCounter.getNumber()));
    }

    public static final class Factory {

        private Factory() {
        }

        public final WaterCounterViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_water_counters_success_water_counter,
                    false,
                    2,
                    null
            );
            return new WaterCounterViewHolder(view);
        }
    }
}
