/*
 * Shows the header displayed after readings were sent. Bind puts the period into a formatted
 * success message and shows the flat line only when flat text is given.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.telralor.app.R;

/**
 * @description Заголовок успешной передачи показаний
 */
public final class SuccessHeaderViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();


    private SuccessHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    public final void bind(@NonNull String period, @Nullable String flatText) {
        TextView txtSendData = itemView.findViewById(ResourceIds.tv_send_data);
        // The period fills the placeholder of the success_send_indications string resource.
        txtSendData.setText(itemView.getContext().getString(R.string.success_send_indications, period));

        // A null flat text hides the view rather than clearing its text, so a recycled holder
        // shows no leftover flat line.
        if (flatText != null) {
            TextView tvFlat = itemView.findViewById(ResourceIds.tv_flat);
            tvFlat.setText(flatText);
            ViewExtensionsKt.setVisible(tvFlat, true);
        } else {
            TextView tvFlat = itemView.findViewById(ResourceIds.tv_flat);
            ViewExtensionsKt.setVisible(tvFlat, false);
        }
    }

    /**
     * Фабрика для создания заголовка передачи показаний услуги
     */
    public static final class Factory {

        @NonNull
        public final SuccessHeaderViewHolder create(@NonNull ViewGroup parent) {
            // Inflates the header layout from the given parent. The holder keeps no state of its
            // own.
            return new SuccessHeaderViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_water_counters_success_header, false));
        }

        private Factory() {
        }
    }
}
