/*
 * Renders one payment-history row in a RecyclerView and forwards taps on the row and on its hint
 * button to caller-supplied callbacks. Companion.create inflates the row and the constructor wires
 * both click listeners once. bind stores the PaymentHistory that those listeners read back through
 * getPaymentHistory, then fills the icon, texts, selected amount and status badge, and reports a
 * view event through the EventReporter. Because the listeners read the stored item at click time,
 * bind must run before any click is delivered.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.ext.ContextKt;
import app.ext.DateFormatKt;
import app.ext.ViewExtensionsKt;
import app.feedback.EventReporter;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Payment;
import ru.telralor.ext.ui.fragment.payments.model.PaymentHistory;

public final class PaymentHistoryHolder extends RecyclerView.ViewHolder {

    /**
     * One shared factory instance; holders can only be built through it because the constructor is
     * private.
     */
    public static final Factory Companion = new Factory();

    /**
     * Used only by bind, to log each display of the card.
     */
    private final EventReporter logUtils;

    private final Function1<PaymentHistory, Unit> clickListener;

    private final Function1<PaymentHistory, Unit> statusHintClickListener;

    /**
     * Last bound item; it stays null until bind runs, and getPaymentHistory throws instead of
     * returning null.
     */
    public PaymentHistory paymentHistory;

    /**
     * Resolves the item at click time, not at construction, so a recycled holder reports the item
     * it shows now.
     */
    private static void onItemClick(PaymentHistoryHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.clickListener.invoke(holder.getPaymentHistory());
    }

    private static void onStatusHintClick(PaymentHistoryHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.statusHintClickListener.invoke(holder.getPaymentHistory());
    }

    /**
     * Listeners are attached once per holder rather than on each bind; they stay correct across
     * rebinds because they read the stored item when clicked.
     */
    private PaymentHistoryHolder(View view, EventReporter logUtils, Function1<? super PaymentHistory, Unit> clickListener, Function1<? super PaymentHistory, Unit> statusHintClickListener) {
        super(view);
        this.logUtils = logUtils;
        // The cast only narrows the wildcard; a listener typed on a supertype of PaymentHistory
        // still accepts a PaymentHistory argument.
        this.clickListener = (Function1<PaymentHistory, Unit>) clickListener;
        this.statusHintClickListener = (Function1<PaymentHistory, Unit>) statusHintClickListener;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onItemClick(PaymentHistoryHolder.this, view);
            }
        });
        ((TextView) view.findViewById(ResourceIds.btn_hint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onStatusHintClick(PaymentHistoryHolder.this, view);
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * All four arguments are null-checked first, so a missing listener fails here rather than
         * at the first tap.
         */
        public final PaymentHistoryHolder create(ViewGroup parent, EventReporter logUtils, Function1<? super PaymentHistory, Unit> clickListener, Function1<? super PaymentHistory, Unit> statusHintClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(logUtils, "logUtils");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            Intrinsics.checkNotNullParameter(statusHintClickListener, "statusHintClickListener");
            return new PaymentHistoryHolder(
                    ViewExtensionsKt.inflateView(parent, R.layout.item_payment_history, false),
                    logUtils, clickListener, statusHintClickListener);
        }
    }

    /**
     * The item is stored before any view changes, so a click arriving during or after binding sees
     * the new item.
     */
    public final void bind(PaymentHistory paymentHistory) {
        Object candidate;
        Intrinsics.checkNotNullParameter(paymentHistory, "paymentHistory");
        setPaymentHistory(paymentHistory);
        ((ImageView) itemView.findViewById(ResourceIds.iv_type_icon)).setImageResource(paymentHistory.getType().getIconRes());
        ((TextView) itemView.findViewById(ResourceIds.tv_type_name)).setText(paymentHistory.getTypeName());
        ((TextView) itemView.findViewById(ResourceIds.tv_date)).setText(paymentHistory.getFormattedDate());
        ((TextView) itemView.findViewById(ResourceIds.tv_title)).setText(paymentHistory.getTitle());
        ((TextView) itemView.findViewById(ResourceIds.tv_description)).setText(paymentHistory.getDescription());

        // Linear scan for the first payment whose selected flag is exactly TRUE; a null flag
        // counts as not selected. Example: flags [null, false, true, true] stop on the third
        // entry; with no match candidate ends null.
        Iterator<Payment> it = paymentHistory.getPayments().iterator();

        // first payment marked as selected
        while (true) {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
            if (Intrinsics.areEqual(((Payment) candidate).getSelected(), Boolean.TRUE)) {
                break;
            }
        }

        String statusName = null;
        Payment payment = (Payment) candidate;
        // Null when nothing is selected, which leaves the amount TextView empty; the same value is
        // reused in the analytics parameters.
        String value = payment == null ? null : payment.getValue();

        ((TextView) itemView.findViewById(ResourceIds.tv_value)).setText(value);

        PaymentHistory.PaymentStatus status = paymentHistory.getStatusPaid();

        // Resolved through the holder's context and kept in a local because the event parameters
        // below reuse it; null when there is no status.
        statusName = status == null ? null : ContextKt.getHolderString(PaymentHistoryHolder.this, status.getNameRes());
        TextView statusView = (TextView) itemView.findViewById(ResourceIds.tv_status);
        statusView.setText(statusName);

        // Text colour changes only when a status exists; the background below is cleared to null
        // when it does not.
        if (status != null) {
            statusView.setTextColor(ContextKt.getHolderColor(PaymentHistoryHolder.this, status.getTextColorRes()));
        }

        statusView.setBackground(status != null ? ContextKt.getHolderDrawable(PaymentHistoryHolder.this, status.getBgRes()) : null);

        TextView hintView = (TextView) itemView.findViewById(ResourceIds.btn_hint);
        Intrinsics.checkNotNullExpressionValue(hintView, "itemView.btn_hint");
        // Visible only for IN_PROGRESS; every other status, including null, hides the hint.
        ViewExtensionsKt.setVisible(hintView, paymentHistory.getStatusPaid() == PaymentHistory.PaymentStatus.IN_PROGRESS);

        EventReporter eventReporter = this.logUtils;
        String category = "История платежей";
        String action = "Показ карточки платежа";

        // Status and amount can be null when there is no status or no selected payment, so the map
        // may hold null values.
        Pair[] params = {TuplesKt.to("Тип услуги", paymentHistory.getTypeName()),
                TuplesKt.to("Дата", DateFormatKt.formatInstant(paymentHistory.getPaymentDate().toInstant(), "yyyy-MM-dd")),
                TuplesKt.to("Статус платежа", statusName),
                TuplesKt.to("Сумма оплаты", value)
        };

        // Runs on every bind, so a row scrolled back into view logs another display event.
        eventReporter.reportEventWithParams(
                category,
                action,
                MapsKt.mapOf(params), "view");

    }


    /**
     * Throws UninitializedPropertyAccessException when called before the first bind, for example
     * from a click on a never-bound holder.
     */
    public final PaymentHistory getPaymentHistory() {
        PaymentHistory paymentHistory = this.paymentHistory;
        if (paymentHistory != null) {
            return paymentHistory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("paymentHistory");
        throw null;
    }

    /**
     * Rejects null, so once set the field never goes back to null.
     */
    public final void setPaymentHistory(PaymentHistory paymentHistory) {
        Intrinsics.checkNotNullParameter(paymentHistory, "<set-?>");
        this.paymentHistory = paymentHistory;
    }
}
