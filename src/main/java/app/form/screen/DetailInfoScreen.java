/*
 * A full-screen group that lists the buttons from a ButtonDetails and shows one LocationItem built
 * from those details and a map object. Unlike the base class, adding an item does not store it;
 * each added CardInfo goes straight to the callback. Submitted results are ignored, and the title
 * falls back to a fixed string when the details have none.
 */
package app.form.screen;

import java.util.ArrayList;
import java.util.List;

import app.card.model.CardGroup;
import app.card.model.CardInfo;
import app.card.model.CardData;
import app.consultation.form.ButtonDetails;
import app.consultation.form.MapObject2;
import app.form.location.LocationItem;

import common.resources.ReplyButtonEvent;

import ru.telralor.app.R;

public class DetailInfoScreen extends BaseScreen<CardInfo> implements CardGroup {

    private ButtonDetails detailInfo;
    private MapObject2 locationSource;

    public DetailInfoScreen(ButtonDetails detailInfo, MapObject2 locationSource, Listener<CardInfo> callback) {
        super(callback);
        this.detailInfo = detailInfo;
        this.locationSource = locationSource;
    }

    @Override
    public List<CardInfo> getItems() {
        return detailInfo.getButtons();
    }

    @Override
    public DisplayMode getMode() {
        return DisplayMode.FULL_SCREEN;
    }

    @Override
    public void setChildren(List<GroupItem<?>> resultList) {
        // nothing to do
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    /**
     * Forwards instead of storing, so getItems keeps returning only the buttons from the details.
     */
    @Override
    public void addItem(CardInfo cardInfo) {
        getCallback().accept(cardInfo);
    }

    @Override
    public List<CardData<?>> getCards() {
        List<CardData<?>> items = new ArrayList<>();
        // A new LocationItem is built on each call, sharing the same details and map object.
        items.add(new LocationItem(detailInfo, locationSource));
        return items;
    }

    @Override
    public CharSequence getTitle() {
        // Falls back to the detail_info string only when the title is null, so an empty title is
        // returned unchanged.
        return detailInfo.getTitle() == null ? ReplyButtonEvent.getString(R.string.detail_info) : detailInfo.getTitle();
    }
}
