/*
 * Shows a loading row inflated from item_charge_loading that can fade itself out. Callers get an
 * instance through FACTORY.create, which inflates the layout without attaching it to the parent.
 * showWithDelay(true) then schedules a 200 ms fade to zero alpha, starting half a second after the
 * call.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class ChargeLoadingViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private ChargeLoadingViewHolder(View view) {
        super(view);
    }

    public ChargeLoadingViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    private static final void fadeOut(ChargeLoadingViewHolder chargeLoadingViewHolder) {
        Intrinsics.checkNotNullParameter(chargeLoadingViewHolder, "this$0");
        // Only the alpha is animated, so the faded row keeps its place and size in the list.
        chargeLoadingViewHolder.itemView.animate().alpha(0.0f).setDuration(200L).start();
    }

    public final void showWithDelay(boolean finished) {
        if (finished && finished) {
            // With false nothing is scheduled. With true the fade runs on the view's message queue
            // 500 ms after this call, so it fires even if the holder is rebound in the meantime.
            this.itemView.postDelayed(() -> fadeOut(this), 500L);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ChargeLoadingViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new ChargeLoadingViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_charge_loading, false, 2, null), null);
        }
    }
}
