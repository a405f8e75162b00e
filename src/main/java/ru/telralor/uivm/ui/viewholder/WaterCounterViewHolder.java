/*
 * Row holders are made only through Companion.create, which inflates the counter layout and wires
 * both callbacks once in the constructor. The click and text listeners read the waterCounter field
 * rather than a captured value. After bind replaces that field on a reused row, the listeners
 * report the counter now shown. bind sets every view from the counter each time, so nothing is
 * left over from the row's previous counter.
 */
package ru.telralor.uivm.ui.viewholder;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.kit.tools.listener.SimpleTextWatcher;
import app.ext.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.WaterCounter;

/**
 * One counter of the readings list: its kind, number and current reading, a field for the new
 * reading (each edit goes to the view model) and the error of the last submit. A tap opens the
 * counter's details.
 */
public final class WaterCounterViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();

    /**
     * This is null before the first bind and during each bind; a tap before any bind passes null
     * to onClick.
     */
    private WaterCounter waterCounter;

    private WaterCounterViewHolder(View itemView,
                                   final Function2<? super WaterCounter, ? super String, Unit> onIndicationChanged,
                                   final Function1<? super WaterCounter, Unit> onClick) {
        super(itemView);
        itemView.setOnClickListener(view -> onClick.invoke(waterCounter));
        ((EditText) itemView.findViewById(R.id.et_indication)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                // The watcher fires on every change, so each typed character reports the whole
                // current text together with the counter.
                if (waterCounter != null) {
                    onIndicationChanged.invoke(waterCounter, text.toString());
                }
            }
        });
    }

    /**
     * Kind 1 is shown as cold water and any other kind as hot. The field is assigned only after
     * all views are filled.
     */
    public final void bind(WaterCounter waterCounter) {
        // Cleared first, so the text set below is not taken for the user's edit.
        this.waterCounter = null;
        ((ImageView) itemView.findViewById(R.id.img)).setImageResource(
                waterCounter.getKind() == 1 ? R.drawable.bg_circle_cold : R.drawable.bg_circle_hot);
        ((TextView) itemView.findViewById(R.id.tv_header)).setText(waterCounter.getKindStr());
        ((TextView) itemView.findViewById(R.id.tv_water_counter_number)).setText(
                itemView.getContext().getString(R.string.water_meter_number, waterCounter.getNumber()));
        // The current reading line is hidden when the reading is null or blank, but its text is
        // still set from the format string.
        String indication = waterCounter.getCurrentIndication();
        TextView indicationView = itemView.findViewById(R.id.tv_indications);
        ViewExtensionsKt.setVisible(indicationView, indication != null && !StringsKt.isBlank(indication));
        indicationView.setText(itemView.getContext().getString(R.string.water_counter_indication, indication));
        // A reading the server refused stays in the field to be corrected.
        String userIndication = waterCounter.getUserIndication();
        ((EditText) itemView.findViewById(R.id.et_indication)).setText(userIndication == null ? "" : userIndication);
        // The error from the last submit shows only when it is non-blank, and a null error also
        // clears the text.
        String error = waterCounter.getError();
        TextView errorView = itemView.findViewById(R.id.tv_error);
        ViewExtensionsKt.setVisible(errorView, error != null && !StringsKt.isBlank(error));
        errorView.setText(error);
        this.waterCounter = waterCounter;
    }

    public static final class Companion {
        private Companion() {
        }

        public final WaterCounterViewHolder create(ViewGroup parent,
                                                   Function2<? super WaterCounter, ? super String, Unit> onIndicationChanged,
                                                   Function1<? super WaterCounter, Unit> onClick) {
            View view = ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_water_counter, false, 2, null);
            return new WaterCounterViewHolder(view, onIndicationChanged, onClick);
        }
    }
}
