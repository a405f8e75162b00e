/*
 * A screen that asks for a place. It offers one ManualLocationItem and, when results come back,
 * passes the chosen Place to the callback. The type, read from JSON as my or custom, decides both
 * the title and whether the address can be typed by hand.
 */
package app.form.screen;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardData;
import app.card.model.CardGroup;
import app.form.manual.ManualLocationItem;
import app.form.result.ItemResult;
import app.schedule.Place;

import common.resources.ReplyButtonEvent;

import ru.telralor.app.R;

public class LocationScreen extends BaseScreen<Place> implements CardGroup {

    @SerializedName("type")
    private LocationType type;

    public LocationScreen(LocationType type, Listener<Place> callback) {
        super(callback);
        this.type = type;
    }

    /**
     * Expects the first result to be an ItemResult, matching the single card from getCards. An
     * empty list or a result of another type throws here.
     */
    @Override
    public void setChildren(List<GroupItem<?>> resultList) {
        ItemResult itemResult = (ItemResult) resultList.get(0);
        Place result = itemResult.getResult();
        getCallback().accept(result);
    }

    @Override
    public CharSequence getDescription() {
        return ReplyButtonEvent.getString(R.string.send);
    }

    @Override
    public List<CardData<?>> getCards() {
        List<CardData<?>> items = new ArrayList<>();
        // Manual entry is enabled only for CUSTOM, so MY or a null type disables it.
        items.add(new ManualLocationItem(type == LocationType.CUSTOM));
        return items;
    }

    @Override
    public CharSequence getTitle() {
        // Any type other than MY, including null, gets the custom-location title.
        return ReplyButtonEvent.getString(type == LocationType.MY ? R.string.my_location : R.string.custom_location);
    }

    public enum LocationType {
        @SerializedName("my") MY,
        @SerializedName("custom") CUSTOM
    }
}
