/*
 * Shows one finished payment as a result row. The Factory inflates the row, and bind fills it from
 * a PaymentFinishedData, reading the title from the registered payment data and the amount and
 * status from the history record.
 */
package ru.telralor.uivm.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.telralor.app.R;
import ru.telralor.uivm.pay.PaymentFinishedData;
import swagger.eps.client.model.HistoryRecordResponse;

/**
 * One payment on the payment result screen: what was paid for, the amount and whether the gateway
 * reported it PAID.
 */
public final class PaymentStatusViewHolder extends RecyclerView.ViewHolder {

    public static final Factory factory = new Factory();

    private PaymentStatusViewHolder(View view) {
        super(view);
    }

    public final void bind(PaymentFinishedData statusData) {
        // Only the PAID status counts as paid; any other value, null included, shows the
        // not-completed text.
        boolean paid = statusData.getHistoryStatus().getStatus() == HistoryRecordResponse.StatusEnum.PAID;
        ((TextView) itemView.findViewById(R.id.tv_payment_title)).setText(
                statusData.getPaymentRegisterData().getPaymentData().getPayment().getPaymentInfo().getPaymentTitle());
        ((TextView) itemView.findViewById(R.id.tv_payment_amount)).setText(
                itemView.getContext().getString(R.string.double_ruble, statusData.getHistoryStatus().getAmount()));
        ((TextView) itemView.findViewById(R.id.tv_payment_status)).setText(paid ? R.string.paid : R.string.pay_not_completed);
    }

    public static final class Factory {
        private Factory() {
        }

        public final PaymentStatusViewHolder create(ViewGroup parent) {
            // Inflated with attachToRoot false because the RecyclerView adds the row to the parent
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_status, parent, false);
            return new PaymentStatusViewHolder(view);
        }
    }
}
