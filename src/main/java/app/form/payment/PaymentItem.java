/*
 * A form card for payment, handed to a PaymentCardItem for display, that holds an address and the
 * chosen AddressResult. It is selectable once a non-null value is set, and its subtitle is the
 * generic error text.
 */
package app.form.payment;

import app.card.model.CardData;
import app.card.ui.item.PaymentCardItem;
import app.consultation.AddressData;
import app.form.result.AddressResult;

import common.resources.ReplyButtonEvent;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;

public class PaymentItem implements CardData<AddressResult> {

    private AddressResult value;

    /**
     * Package-private with no setter, so it can only be assigned directly by code in this package.
     */
    AddressData address;

    @Override
    public AdapterItem getSource() {
        return new PaymentCardItem(this);
    }

    @Override
    public boolean isSelectable() {
        return value != null;
    }

    @Override
    public CharSequence getSubtitle() {
        return ReplyButtonEvent.getString(R.string.error);
    }

    public AddressData getAddress() {
        return address;
    }

    @Override
    public AddressResult getValue() {
        return value;
    }

    public void setValue(AddressResult value) {
        this.value = value;
    }
}
