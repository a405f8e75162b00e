/*
 * Shows one ChargeElement as a tappable row with a title, a subtitle and an arrow icon.
 * FACTORY.create inflates item_charge_payment_info and passes in the click callback, which the
 * constructor attaches to the whole row once. bind stores the element in a field that the click
 * handler reads at click time, so a click reports whichever element was bound last. A click before
 * the first bind throws.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ext.TextLinksKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.ChargeElement;

public final class ChargePaymentInfoViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Null until the first bind; each later bind replaces it.
     */
    private ChargeElement chargeElement;

    private ChargePaymentInfoViewHolder(View view, Function1<? super ChargeElement, Unit> onPaymentInfoClickListener) {
        super(view);
        // The listener is registered once per holder, not once per bind. A recycled holder keeps
        // the same callback and picks up its new element through the field.
        view.setOnClickListener(clickedView -> onItemClick(onPaymentInfoClickListener, this, clickedView));
    }

    public ChargePaymentInfoViewHolder(View view, Function1 onPaymentInfoClickListener, DefaultConstructorMarker marker) {
        this(view, onPaymentInfoClickListener);
    }

    private static final void onItemClick(Function1 onPaymentInfoClickListener, ChargePaymentInfoViewHolder chargePaymentInfoViewHolder, View view) {
        Intrinsics.checkNotNullParameter(onPaymentInfoClickListener, "$onPaymentInfoClickListener");
        Intrinsics.checkNotNullParameter(chargePaymentInfoViewHolder, "this$0");
        ChargeElement chargeElement = chargePaymentInfoViewHolder.chargeElement;
        if (chargeElement != null) {
            onPaymentInfoClickListener.invoke(chargeElement);
        } else {
            // A click that arrives before any bind ends here and throws an uninitialized-property
            // exception, so the callback never receives null.
            Intrinsics.throwUninitializedPropertyAccessException("chargeElement");
            throw null;
        }
    }

    public final void bind(ChargeElement chargeElement) {
        Intrinsics.checkNotNullParameter(chargeElement, "chargeElement");
        // The element is stored before the views are filled, so any click handled after this call
        // reports this element.
        this.chargeElement = chargeElement;
        ((TextView) this.itemView.findViewById(R.id.text_title)).setText(TextLinksKt.capitalizeFirst(chargeElement.getTitle()));
        ((TextView) this.itemView.findViewById(R.id.text_subtitle)).setText(TextLinksKt.capitalizeFirst(chargeElement.getDescription()));
        ImageView imageView = (ImageView) this.itemView.findViewById(R.id.icon_arrow);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.icon_arrow");
        // The arrow is shown only when the element has a location; a null location hides it, which
        // also resets a recycled row.
        ViewExtensionsKt.setVisible(imageView, chargeElement.getLocation() != null);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ChargePaymentInfoViewHolder create(ViewGroup parent, Function1<? super ChargeElement, Unit> onPaymentInfoClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onPaymentInfoClickListener, "onPaymentInfoClickListener");
            return new ChargePaymentInfoViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_charge_payment_info, false, 2, null), onPaymentInfoClickListener, null);
        }
    }
}
