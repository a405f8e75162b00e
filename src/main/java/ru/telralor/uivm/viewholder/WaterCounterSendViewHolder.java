/*
 * Shows a send button that calls a no-argument callback on tap and can switch into a loading
 * state. The factory inflates item_water_counter_send, and the constructor wires btn_send once.
 * setLoading switches the button between its normal label and a visible progress bar.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.resources.ResourceIds;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class WaterCounterSendViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory;

    static {
        factory = new Factory(null);
    }

    private WaterCounterSendViewHolder(View view, final Function0<Unit> onClickListener) {
        super(view);

        ((AppCompatButton) view.findViewById(ResourceIds.btn_send)).setOnClickListener(v -> {
            onClickListener.invoke();
        });
    }

    public WaterCounterSendViewHolder(View view, Function0 onClickListener, DefaultConstructorMarker marker) {
        this(view, onClickListener);
    }

    // While loading, the button is disabled and its text is replaced by the progress bar
    public final void setLoading(boolean loading) {
        AppCompatButton appCompatButton = (AppCompatButton) this.itemView.findViewById(ResourceIds.btn_send);
        appCompatButton.setEnabled(!loading);
        // The label is reloaded from the string resource on every call with false, so any text set
        // on the button elsewhere is replaced.
        appCompatButton.setText(loading ? null : ContextKt.getHolderString(this, R.string.water_meter_about_water_counter_send));
        ProgressBar progressBar = (ProgressBar) this.itemView.findViewById(ResourceIds.progress_bar);
        // Visibility follows the loading flag directly, so the progress bar and the button's label
        // are never shown together.
        ViewExtensionsKt.setVisible(progressBar, loading);
    }


    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final WaterCounterSendViewHolder create(ViewGroup viewGroup, Function0<Unit> onClickListener) {
            return new WaterCounterSendViewHolder(ViewExtensionsKt.inflateView(viewGroup, R.layout.item_water_counter_send, false, 2, null), onClickListener, null);
        }
    }
}
