/*
 * Shows the header of a suggestion list: a title and an optional action label. Clicking the label
 * sends the bound action value to the callback given at construction.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.telralor.app.R;

/**
 * @description Заголовок списка подсказок
 */
public final class SuggestHeaderViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    /**
     * Replaced on every bind and read only when the label is clicked, so the single listener set
     * in the constructor acts on the latest binding.
     */
    private String actionValue;

    @NonNull
    private final Function1<? super String, Unit> actionClickListener;

    private SuggestHeaderViewHolder(
            @NonNull View itemView,
            @NonNull Function1<? super String, Unit> actionClickListener) {
        super(itemView);

        this.actionClickListener = actionClickListener;
        // Registered once per holder. A click while actionValue is null does nothing.
        this.itemView.findViewById(ResourceIds.lbl_action).setOnClickListener(view -> {
            String value = actionValue;
            if (value != null) {
                actionClickListener.invoke(value);
            }
        });
    }

    public final void bind(@Nullable String text, @Nullable String actionText, @Nullable String actionValue) {
        this.actionValue = actionValue;

        TextView description = (TextView) itemView.findViewById(ResourceIds.lbl_title);
        description.setText(text);

        TextView action = (TextView) itemView.findViewById(ResourceIds.lbl_action);
        action.setText(actionText);
        // The label is hidden when actionText is null. The actionValue is stored either way, even
        // when its label is hidden.
        ViewExtensionsKt.setVisible(action, actionText != null);
    }

    /**
     * Фабрика для создания заголовка списка подсказок
     */
    public static final class Factory {

        /**
         * Create holder for suggest header
         *
         * @param parent view group parent
         */
        @NonNull
        public final SuggestHeaderViewHolder create(@NonNull ViewGroup parent, @NonNull Function1<? super String, Unit> actionClickListener) {
            // Inflates the suggest header layout and passes the callback straight to the holder.
            return new SuggestHeaderViewHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.view_suggest_header, false),
                    actionClickListener
            );
        }

        private Factory() {
        }
    }
}
