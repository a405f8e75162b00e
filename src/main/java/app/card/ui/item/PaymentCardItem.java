/*
 * Adapter item binding a payment value to the payment card view. The value passes straight to the
 * base constructor, and this class only supplies the payment layout id.
 */
package app.card.ui.item;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.card.PaymentCardItemView;

import app.form.payment.PaymentItem;
import adapterkit.item.AbstractViewItem;

public class PaymentCardItem extends AbstractViewItem<PaymentItem, PaymentCardItemView> {

  public PaymentCardItem(PaymentItem value) {
    super(value);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_card_item_payment;
  }
}
