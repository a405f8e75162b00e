/*
 * A form card for choosing a place, handed to a LocationPickerCardItem for display. It stores
 * whether typing an address by hand is allowed, along with the chosen ItemResult. It is selectable
 * only after a non-null value is set, and otherwise shows the location-not-selected message.
 */
package app.form.manual;

import com.google.gson.annotations.SerializedName;

import app.card.model.CardData;
import app.card.ui.item.LocationPickerCardItem;
import app.form.result.ItemResult;

import common.resources.ReplyButtonEvent;
import adapterkit.item.AdapterItem;

import ru.telralor.app.R;

public class ManualLocationItem implements CardData<ItemResult> {

    @SerializedName("value")
    private ItemResult value;

    /**
     * The constructor always overwrites this initial false with its argument.
     */
    @SerializedName("manualAddressEnabled")
    private boolean manualAddressEnabled = false;

    public ManualLocationItem(boolean manualAddressEnabled) {
        this.manualAddressEnabled = manualAddressEnabled;
    }

    @Override
    public AdapterItem getSource() {
        return new LocationPickerCardItem(this);
    }

    @Override
    public CharSequence getSubtitle() {
        return ReplyButtonEvent.getString(R.string.location_not_selected);
    }

    @Override
    public boolean isSelectable() {
        return value != null;
    }

    @Override
    public ItemResult getValue() {
        return value;
    }

    public boolean isManualAddressEnabled() {
        return manualAddressEnabled;
    }

    public void setValue(ItemResult value) {
        this.value = value;
    }
}
