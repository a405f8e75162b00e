/*
 * Shows one water counter info entry as a title and a description in a list row. The factory
 * checks the parent, inflates the row layout and wraps it in a holder with no listener. bind
 * copies the two texts from the WaterCounterInfo onto their views and can run again when the row
 * is reused.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.water_meter.details.WaterCounterInfo;

public final class WaterMeterInfoViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory();

    private WaterMeterInfoViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both text views are set on every call, so nothing from an entry bound earlier remains.
     */
    public final void bind(WaterCounterInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");

        ((TextView) (itemView.findViewById(ResourceIds.tv_title))).setText(info.getTitle());
        ((TextView) (itemView.findViewById(ResourceIds.tv_desc))).setText(info.getDesc());
    }

    public static final class Factory {

        private Factory() {
        }

        public final WaterMeterInfoViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_water_meter_info,
                    false,
                    2,
                    null
            );
            return new WaterMeterInfoViewHolder(view);
        }
    }
}
