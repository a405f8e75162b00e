/*
 * Shows a payment error row with a message, a document value and an action button. The factory
 * inflates item_charge_error. The constructor wires the button, not the whole row, to the
 * no-argument callback. bind only replaces the two texts, so the button handler set once stays
 * valid across recycling.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.resources.ResourceIds;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.PaymentError;

/**
 * Ошибка начисления.
 */
public final class ChargeErrorViewHolder extends RecyclerView.ViewHolder {

    // <editor-fold desc="Экземпляр фабрики">

    public static final ChargeErrorViewHolderFactory factory = new ChargeErrorViewHolderFactory();

    // </editor-fold>
    // <editor-fold desc="Данные">

    private final Function0<Unit> onActionClick;

    // </editor-fold>
    // <editor-fold desc="Конструкторы">

    private ChargeErrorViewHolder(
        @NonNull View itemView,
        Function0<Unit> onActionClick
    ) {
        super(itemView);
        // The layout must contain a btn_action view that is a TextView, or the lookup and cast
        // fail when the holder is created.
        this.onActionClick = onActionClick;
        ((TextView) itemView.findViewById(ResourceIds.btn_action)).setOnClickListener(view -> onActionClick.invoke());
    }

    // </editor-fold>
    // <editor-fold desc="Публичные методы">

    /**
     * Отобразить ошибку начисления.
     */
    public void bind(@NonNull PaymentError chargeError) {
        ((TextView) itemView.findViewById(ResourceIds.tv_error_message)).setText(chargeError.getMessage());
        ((TextView) itemView.findViewById(ResourceIds.tv_error_document)).setText(chargeError.getDocument());
    }

    // </editor-fold>
    // <editor-fold desc="Фэбрика">

    /**
     * Фабрика создания вью-холдера.
     */
    public static final class ChargeErrorViewHolderFactory {

        private ChargeErrorViewHolderFactory() { }

        /**
         * Создание вью-холдера.
         */
        public ChargeErrorViewHolder create(ViewGroup parent,
            Function0<Unit> onActionClickListener) {

            // Each call inflates a fresh item_charge_error row. The callback is captured per
            // holder, so different lists can pass different actions to the one shared factory.
            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_charge_error, false);

            return new ChargeErrorViewHolder(v, onActionClickListener);
        }
    }

    // </editor-fold>
}
