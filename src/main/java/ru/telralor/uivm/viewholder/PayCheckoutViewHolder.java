/*
 * Renders the checkout row: the receipt summary, the total of all payments, a pay button with a
 * progress indicator, and an agreement text. The factory inflates item_pay_checkout and hands in
 * the click callbacks. The constructor wires the receipt, commission, pay and agreement callbacks
 * to their views once and fills the agreement text from an HTML string resource. bind is called
 * with fresh data each time; it sums the payment amounts into the total and switches the button
 * between its ready and loading states. The callbacks take no arguments, so the caller tracks the
 * current data itself.
 */
package ru.telralor.uivm.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.uivm.pay.PaymentData2;
import ru.telralor.uivm.pay.receipt.PayReceiptData;

public final class PayCheckoutViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);

    private PayCheckoutViewHolder(View view, kotlin.jvm.functions.Function0<Unit> onReceiptClickListener, kotlin.jvm.functions.Function0<Unit> onCommissionHintClickListener, kotlin.jvm.functions.Function0<Unit> onPayClickListener, kotlin.jvm.functions.Function0<Unit> onGooglePayClickListener, kotlin.jvm.functions.Function0<Unit> onAgreementClickListener) {
        super(view);
        ((ConstraintLayout) view.findViewById(R.id.item_receipt)).setOnClickListener(clickedView -> onReceiptClick(onReceiptClickListener, clickedView));
        ((FrameLayout) view.findViewById(R.id.item_commission)).setOnClickListener(clickedView -> onCommissionHintClick(onCommissionHintClickListener, clickedView));
        ((Button) view.findViewById(R.id.button_pay)).setOnClickListener(clickedView -> onPayClick(onPayClickListener, clickedView));
        ((TextView) view.findViewById(R.id.text_agreement)).setOnClickListener(clickedView -> onAgreementClick(onAgreementClickListener, clickedView));
        ((TextView) view.findViewById(R.id.text_agreement)).setText(Html.fromHtml(view.getContext().getString(R.string.pay_agreement)));
    }

    public PayCheckoutViewHolder(View view, kotlin.jvm.functions.Function0 onReceiptClickListener, kotlin.jvm.functions.Function0 onCommissionHintClickListener, kotlin.jvm.functions.Function0 onPayClickListener, kotlin.jvm.functions.Function0 onGooglePayClickListener, kotlin.jvm.functions.Function0 onAgreementClickListener, DefaultConstructorMarker marker) {
        this(view, onReceiptClickListener, onCommissionHintClickListener, onPayClickListener, onGooglePayClickListener, onAgreementClickListener);
    }

    /**
     * Each of the four click helpers only null-checks the captured callback and invokes it. The
     * clicked view argument is not read.
     */
    private static final void onReceiptClick(kotlin.jvm.functions.Function0 onReceiptClickListener, View view) {
        Intrinsics.checkNotNullParameter(onReceiptClickListener, "$onReceiptClickListener");
        onReceiptClickListener.invoke();
    }

    private static final void onCommissionHintClick(kotlin.jvm.functions.Function0 onCommissionHintClickListener, View view) {
        Intrinsics.checkNotNullParameter(onCommissionHintClickListener, "$onCommissionHintClickListener");
        onCommissionHintClickListener.invoke();
    }

    private static final void onPayClick(kotlin.jvm.functions.Function0 onPayClickListener, View view) {
        Intrinsics.checkNotNullParameter(onPayClickListener, "$onPayClickListener");
        onPayClickListener.invoke();
    }

    private static final void onAgreementClick(kotlin.jvm.functions.Function0 onAgreementClickListener, View view) {
        Intrinsics.checkNotNullParameter(onAgreementClickListener, "$onAgreementClickListener");
        onAgreementClickListener.invoke();
    }

    /**
     * Every call rewrites the summary, the total, the button and the progress bar, so nothing from
     * a previous bind stays on a recycled holder.
     */
    public final void bind(PayReceiptData payReceiptData, List<PaymentData2> paymentDataList, boolean isLoading, boolean unusedFlag) {
        Intrinsics.checkNotNullParameter(payReceiptData, "payReceiptData");
        Intrinsics.checkNotNullParameter(paymentDataList, "paymentDataList");
        ((TextView) this.itemView.findViewById(R.id.text_summary)).setText(payReceiptData.getSummary());
        // One amount is read from every entry of paymentDataList through
        // getPayment().getPaymentInfo().getPaymentSum(), so each entry must carry payment info.
        Collection<Double> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paymentDataList, 10));
        Iterator<PaymentData2> it = paymentDataList.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().getPayment().getPaymentInfo().getPaymentSum());
        }
        // sumOfDouble adds the collected amounts, and an empty list gives 0.0. For example,
        // amounts 150.5 and 49.5 give 200.0, which is formatted through double_ruble.
        double total = CollectionsKt.sumOfDouble(arrayList);
        ((TextView) this.itemView.findViewById(R.id.text_total)).setText(this.itemView.getContext().getString(R.string.double_ruble, Double.valueOf(total)));
        Button button = (Button) this.itemView.findViewById(R.id.button_pay);
        // While loading, the button is disabled, so further taps cannot reach onPayClickListener
        // until a bind with isLoading false.
        button.setEnabled(!isLoading);
        // A null label empties the button while loading; otherwise the pay_by_card text is
        // restored, which undoes a previous loading bind.
        button.setText(isLoading ? null : ContextKt.getHolderString(this, R.string.pay_by_card));
        ProgressBar progressBar = (ProgressBar) this.itemView.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "itemView.progress_bar");
        // The progress bar tracks isLoading exactly. bind(..., true, ...) gives a disabled, blank
        // button with the bar visible; false gives an enabled, labelled button with the bar
        // hidden.
        ViewExtensionsKt.setVisible(progressBar, isLoading);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * All five callbacks are null-checked here, so a null callback fails when the holder is
         * created rather than on the first click.
         */
        public final PayCheckoutViewHolder create(ViewGroup parent, kotlin.jvm.functions.Function0<Unit> onReceiptClickListener, kotlin.jvm.functions.Function0<Unit> onCommissionHintClickListener, kotlin.jvm.functions.Function0<Unit> onPayClickListener, kotlin.jvm.functions.Function0<Unit> onGooglePayClickListener, kotlin.jvm.functions.Function0<Unit> onAgreementClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onReceiptClickListener, "onReceiptClickListener");
            Intrinsics.checkNotNullParameter(onCommissionHintClickListener, "onCommissionHintClickListener");
            Intrinsics.checkNotNullParameter(onPayClickListener, "onPayClickListener");
            Intrinsics.checkNotNullParameter(onGooglePayClickListener, "onGooglePayClickListener");
            Intrinsics.checkNotNullParameter(onAgreementClickListener, "onAgreementClickListener");
            return new PayCheckoutViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_pay_checkout, false, 2, null), onReceiptClickListener, onCommissionHintClickListener, onPayClickListener, onGooglePayClickListener, onAgreementClickListener, null);
        }
    }
}
