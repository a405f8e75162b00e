/*
 * A form card that pairs button details with a map object. It is built through the constructor
 * rather than from JSON and is handed to a DetailsCardItem for display. Its error subtitle comes
 * from CardErrors, and unlike the value-based cards it is always selectable.
 */
package app.form.location;

import app.card.model.CardData;
import app.card.model.CardErrors;
import app.card.ui.item.DetailsCardItem;
import app.consultation.form.ButtonDetails;
import app.consultation.form.MapObject2;
import app.form.result.LocationResult2;

import adapterkit.item.AdapterItem;

public class LocationItem implements CardData<LocationResult2> {

    private ButtonDetails params;
    private MapObject2 provider;
    private LocationResult2 value;

    public LocationItem(ButtonDetails params, MapObject2 provider) {
        this.params = params;
        this.provider = provider;
    }

    @Override
    public AdapterItem getSource() {
        return new DetailsCardItem(this);
    }

    @Override
    public CharSequence getSubtitle() {
        return CardErrors.defaultCardErrorMessage(this);
    }

    /**
     * Selectable regardless of whether a value exists.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    public ButtonDetails getParams() {
        return params;
    }

    public MapObject2 getProvider() {
        return provider;
    }

    @Override
    public LocationResult2 getValue() {
        return value;
    }
}
