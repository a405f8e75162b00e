/*
 * Builds the header shown after payments finish, from the lists of successful and failed results.
 * bind picks the status icon. It sums the amounts of the successes, or of the errors when nothing
 * succeeded, and adds the commissions of the successes. It then chooses the status and commission
 * texts from the mix of outcomes. A single non-charge payment gets its own wording; every other
 * case uses the general success, failure or partial-success strings.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;
import ru.telralor.ext.ui.fragment.payments.model.Charge;
import ru.telralor.uivm.pay.PaymentFinishedData;

public final class PaySuccessHeaderViewHolder extends RecyclerView.ViewHolder {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Field initializers run after super(view), so itemView is already set when these colors are
     * resolved. They are resolved once per holder, not on every bind.
     */
    private final int colorBlack = ContextKt.getHolderColor(this, R.color.text_black);
    private final int colorGreen = ContextKt.getHolderColor(this, R.color.fun_green);

    private PaySuccessHeaderViewHolder(View view) {
        super(view);
    }

    public PaySuccessHeaderViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }

    /**
     * With both lists empty, the header shows the success icon, a green total of 0.0,
     * pay_status_success and no commission line.
     */
    public final void bind(List<PaymentFinishedData> successes, List<PaymentFinishedData> errors) {
        Collection<Double> collection;
        Intrinsics.checkNotNullParameter(successes, "successes");
        Intrinsics.checkNotNullParameter(errors, "errors");
        ((ImageView) this.itemView.findViewById(R.id.image_status)).setImageResource(errors.isEmpty() ? R.drawable.ic_pay_success_56 : R.drawable.ic_pay_error_56);
        // The amounts come from the successes whenever at least one exists. Errors are summed only
        // when nothing succeeded. For example, successes of 100 and 50 plus an error of 30 give an
        // amount of 150.
        if (!successes.isEmpty()) {
            collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(successes, 10));
            Iterator<PaymentFinishedData> it = successes.iterator();
            while (it.hasNext()) {
                collection.add(it.next().getHistoryStatus().getAmount());
            }
        } else {
            collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(errors, 10));
            Iterator<PaymentFinishedData> it = errors.iterator();
            while (it.hasNext()) {
                collection.add(it.next().getHistoryStatus().getAmount());
            }
        }
        double amount = CollectionsKt.sumOfDouble(collection);
        double commission;
        // Commission is taken only from the successes. With none, it is 0.0, so an all-failed
        // header shows the bare failed amount.
        if (!successes.isEmpty()) {
            Collection<Double> commissions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(successes, 10));
            Iterator<PaymentFinishedData> it = successes.iterator();
            while (it.hasNext()) {
                commissions.add(it.next().getHistoryStatus().getCommission());
            }
            commission = CollectionsKt.sumOfDouble(commissions);
        } else {
            commission = 0.0d;
        }
        TextView amountView = (TextView) this.itemView.findViewById(R.id.text_amount);
        // The shown total is amount plus commission: 150 with a commission of 3.5 gives 153.5. A
        // negative commission lowers it.
        amountView.setText(this.itemView.getContext().getString(R.string.double_ruble, Double.valueOf(amount + commission)));
        // The total is green only when there are no errors at all.
        amountView.setTextColor(errors.isEmpty() ? this.colorGreen : this.colorBlack);
        // A single payment that is not a charge
        if ((successes.size() == 1 && errors.isEmpty() && !(successes.get(0).getPaymentRegisterData().getPaymentData().getData() instanceof Charge)) || (errors.size() == 1 && successes.isEmpty() && !(errors.get(0).getPaymentRegisterData().getPaymentData().getData() instanceof Charge))) {
            ((TextView) this.itemView.findViewById(R.id.text_status)).setText(ContextKt.getHolderString(this, errors.isEmpty() ? R.string.thanks_for_support : R.string.transaction_failed));
            ((TextView) this.itemView.findViewById(R.id.tv_commission)).setText(commission < 0.0d ? this.itemView.getContext().getString(R.string.discount_value, Double.valueOf(-commission)) : this.itemView.getContext().getString(R.string.no_comission));
            // This return skips the visibility toggle below, so in this branch tv_commission keeps
            // whatever visibility an earlier bind left on it. Past the return, the status is
            // pay_status_success with no errors. With no successes it is pays_status_error for
            // several errors and pay_status_error for one. Otherwise it is
            // pay_status_particular_success.
            return;
        }
        ((TextView) this.itemView.findViewById(R.id.text_status)).setText(ContextKt.getHolderString(this, errors.isEmpty() ? R.string.pay_status_success : successes.isEmpty() ? errors.size() > 1 ? R.string.pays_status_error : R.string.pay_status_error : R.string.pay_status_particular_success));
        // Exact comparison with zero: only a commission of exactly 0.0 hides the line, and any
        // other value, positive or negative, shows it.
        if (commission == 0.0d) {
            TextView commissionView = (TextView) this.itemView.findViewById(R.id.tv_commission);
            Intrinsics.checkNotNullExpressionValue(commissionView, "itemView.tv_commission");
            ViewExtensionsKt.setVisible(commissionView, false);
            return;
        }
        TextView commissionView = (TextView) this.itemView.findViewById(R.id.tv_commission);
        Intrinsics.checkNotNullExpressionValue(commissionView, "itemView.tv_commission");
        // A negative commission is shown through discount_value as its absolute value, so −20
        // shows 20.0. A positive one goes through including_commission_f.
        ViewExtensionsKt.setVisible(commissionView, true);
        ((TextView) this.itemView.findViewById(R.id.tv_commission)).setText(commission < 0.0d ? this.itemView.getContext().getString(R.string.discount_value, Double.valueOf(-commission)) : this.itemView.getContext().getString(R.string.including_commission_f, Double.valueOf(commission)));
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PaySuccessHeaderViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            return new PaySuccessHeaderViewHolder(ViewExtensionsKt.inflateViewWithDefaults(parent, R.layout.item_pay_success_header, false, 2, null), null);
        }
    }
}
