/*
 * Renders one charge into its card and routes the card's four kinds of tap to the list's
 * callbacks. The Factory inflates the card and builds the holder with the callbacks. The
 * constructor wires the nested payments list and the click listeners once, and bind then only
 * swaps the charge field and refreshes the views. Because every callback reads that field when it
 * fires, a recycled holder reports the charge it shows now. The tick is pushed in from outside
 * through bind or updateSelection, not kept here.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.uivm.charge_list.ChargesAdapter;

/**
 * Card of one charge in the charge list: its type, date, title, description, the payments to
 * choose from (ChargesAdapter), a check box that adds the charge to the selection and a pay
 * button. Every listener reads the charge of the latest bind.
 */
public final class ChargeViewHolder extends RecyclerView.ViewHolder {

    /**
     * The shared factory; both constructors are private, so holders are made only through this
     * instance.
     */
    public static final Factory ChargeHolderFactory = new Factory();

    private final ChargesAdapter paymentsAdapter;
    private final CheckBox selectBox;
    /**
     * Charge of the latest bind; it is null until the first bind, and every listener set in the
     * constructor reads it at click time.
     */
    private Charge charge;

    private ChargeViewHolder(View view, Function1<? super Charge, Unit> onChargeClickListener, Function1<? super Charge, Unit> onChargeSelectListener, Function2<? super Payment, ? super Charge, Unit> onPaymentSelectListener, Function1<? super Charge, Unit> onPayClickListener) {
        super(view);
        // The payments adapter passes only the payment, so the charge is paired with it here,
        // taken from the field when the payment is picked rather than when the holder is built.
        paymentsAdapter = new ChargesAdapter(payment -> onPaymentSelectListener.invoke(payment, charge));
        RecyclerView payments = view.findViewById(R.id.rv_charge_payments);
        payments.setLayoutManager(new LinearLayoutManager(view.getContext()));
        payments.setAdapter(paymentsAdapter);
        selectBox = view.findViewById(R.id.cb_charge_select);
        // A CheckBox flips its own checked state before this listener runs; the state shown
        // afterwards is whatever the next bind or updateSelection passes in.
        selectBox.setOnClickListener(v -> onChargeSelectListener.invoke(charge));
        view.findViewById(R.id.btn_charge_pay).setOnClickListener(v -> onPayClickListener.invoke(charge));
        view.setOnClickListener(v -> onChargeClickListener.invoke(charge));
    }

    public final Charge getCharge() {
        return charge;
    }

    public final void bind(Charge charge, boolean selected) {
        this.charge = charge;
        ((ImageView) itemView.findViewById(R.id.iv_charge_icon)).setImageResource(charge.getType().getIconRes());
        ((TextView) itemView.findViewById(R.id.tv_charge_type)).setText(charge.getTypeName());
        ((TextView) itemView.findViewById(R.id.tv_charge_date)).setText(charge.getFormattedDate());
        ((TextView) itemView.findViewById(R.id.tv_charge_title)).setText(charge.getTitle());
        TextView description = itemView.findViewById(R.id.tv_charge_description);
        // The row is hidden when the description is null or empty, and the text is still set so a
        // recycled card never keeps the previous charge's description.
        ViewExtensionsKt.setVisible(description, charge.getDescription() != null && !charge.getDescription().isEmpty());
        description.setText(charge.getDescription());
        paymentsAdapter.updateItems(charge.getPayments());
        updateSelection(selected);
    }

    /**
     * Lets the list change the tick without rebinding the whole card.
     */
    public final void updateSelection(boolean selected) {
        selectBox.setChecked(selected);
    }

    public static final class Factory {
        private Factory() {
        }

        public final ChargeViewHolder create(ViewGroup parent, Function1<? super Charge, Unit> onChargeClickListener, Function1<? super Charge, Unit> onChargeSelectListener, Function2<? super Payment, ? super Charge, Unit> onPaymentSelectListener, Function1<? super Charge, Unit> onPayClickListener) {
            return new ChargeViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_charge, false), onChargeClickListener, onChargeSelectListener, onPaymentSelectListener, onPayClickListener);
        }
    }
}
