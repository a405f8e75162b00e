/*
 * Binds the two payment labels of PaymentCardItemView by id with type-checked required lookups.
 * unbind leaves both fields set.
 */
package ru.telralor.app.presentation.view.impl.widget.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class PaymentCardItemView_ViewBinding implements Unbinder {
    @UiThread
    public PaymentCardItemView_ViewBinding(PaymentCardItemView target, View source) {
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.lbl_payment_description, "field 'mDescription'", TextView.class);
        target.mPaymentValue = Utils.findRequiredViewAsType(source, R.id.lbl_payment_value, "field 'mPaymentValue'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
