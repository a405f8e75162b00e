/*
 * Shows one selectable Payment option: its value, its description, a check mark and a highlighted
 * background when selected. The constructor attaches the click callback once. bind stores the
 * payment in a field that the click handler reads, so a click reports the most recently bound
 * payment, and a click before any bind throws. Selection comes from getSelected, and only
 * Boolean.TRUE counts as selected.
 */
package ru.telralor.uivm.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Payment;

public final class PaymentViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Null until the first bind; each later bind replaces it.
     */
    private Payment payment;

    private PaymentViewHolder(View view, Function1<? super Payment, Unit> onPaymentClickListener) {
        super(view);
        // Registered once per holder; the payment is read from the field at click time, so a
        // recycled holder reports its newly bound payment.
        view.setOnClickListener(clickedView -> onItemClick(onPaymentClickListener, this, clickedView));
    }

    public PaymentViewHolder(View view, Function1 onPaymentClickListener, DefaultConstructorMarker marker) {
        this(view, onPaymentClickListener);
    }

    private static final void onItemClick(Function1 onPaymentClickListener, PaymentViewHolder paymentViewHolder, View view) {
        Intrinsics.checkNotNullParameter(onPaymentClickListener, "$onPaymentClickListener");
        Intrinsics.checkNotNullParameter(paymentViewHolder, "this$0");
        Payment payment = paymentViewHolder.payment;
        if (payment != null) {
            onPaymentClickListener.invoke(payment);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("payment");
            // Reached only when the row is clicked before bind, in which case the callback is
            // never invoked.
            throw null;
        }
    }

    public final void bind(Payment payment) {
        Intrinsics.checkNotNullParameter(payment, "payment");
        // The field is set before the views change, so a click after this call always carries this
        // payment.
        this.payment = payment;
        TextView valueView = (TextView) this.itemView.findViewById(R.id.text_value);
        valueView.setText(payment.getValue());
        // The style is Typeface.NORMAL, so the weight comes only from the family name. The value
        // switches between black and medium, and the description switches between medium and
        // regular sans-serif.
        valueView.setTypeface(Typeface.create(Intrinsics.areEqual(payment.getSelected(), Boolean.TRUE) ? "sans-serif-black" : "sans-serif-medium", Typeface.NORMAL));
        TextView descriptionView = (TextView) this.itemView.findViewById(R.id.text_description);
        descriptionView.setText(payment.getDescription());
        descriptionView.setTypeface(Typeface.create(!Intrinsics.areEqual(payment.getSelected(), Boolean.TRUE) ? "sans-serif" : "sans-serif-medium", Typeface.NORMAL));
        ImageView imageView = (ImageView) this.itemView.findViewById(R.id.iv_checked);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.iv_checked");
        // areEqual compares against Boolean.TRUE without unboxing. A null or false getSelected
        // both hide the check mark, and neither throws.
        ViewExtensionsKt.setVisible(imageView, Intrinsics.areEqual(payment.getSelected(), Boolean.TRUE));
        // Unselected rows are set to transparent explicitly, which clears a highlight left on a
        // recycled holder by an earlier selected bind.
        this.itemView.setBackgroundColor(ContextKt.getHolderColor(this, Intrinsics.areEqual(payment.getSelected(), Boolean.TRUE) ? R.color.accent_blue_04 : android.R.color.transparent));
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PaymentViewHolder create(ViewGroup parent, Function1<? super Payment, Unit> onPaymentClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onPaymentClickListener, "onPaymentClickListener");
            return new PaymentViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_charge_payment, false, 2, null), onPaymentClickListener, null);
        }
    }
}
