/*
 * Card item that shows a payment description and a rouble amount, and sets the card's value to an
 * AddressResult built from the item's address. The text shown comes from a PaymentData2 filled
 * with fixed values inside setModel, not from the model.
 */
package ru.telralor.app.presentation.view.impl.widget.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.form.payment.PaymentItem;
import app.form.result.AddressResult;
import app.consultation.form.PaymentData2;

import ru.telralor.app.R;

public class PaymentCardItemView extends AbstractCardItemView<PaymentItem> {
    @BindView(R.id.lbl_payment_description)
    TextView mDescription;
    @BindView(R.id.lbl_payment_value)
    TextView mPaymentValue;

    public PaymentCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        if(isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    @Override
    public void setModel(PaymentItem model) {
        super.setModel(model);
        PaymentData2 paymentData = new PaymentData2();
        paymentData.setPaymentSubjectTitle("Оплата ЕПД. Код плательщика: 1234567890, кв. 120");
        paymentData.setPaymentSubjectShortTitle("Оплата ЕПД");
        paymentData.setPaymentSum(8043.57);
        paymentData.setPaymentParams("{\"bill_id\": \"0000000000000000000000000\", \"service_type\": \"fines\", \"amount\": 804357, \"service_code\": \"AAAA9934150000000001\"}");
        mDescription.setText(paymentData.getPaymentSubjectTitle());
        // The rub_value string resource is formatted with the payment sum as its argument.
        mPaymentValue.setText(getContext().getString(R.string.rub_value, paymentData.getPaymentSum()));
        // CardSetView collects this value into the group's children on submit. Here it is the
        // item's address wrapped in an AddressResult.
        model.setValue(new AddressResult(model.getAddress()));
    }
}
