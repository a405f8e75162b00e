/*
 * A common base for form screens. It stores the listener that receives a screen's outcome and
 * routes item listing, display mode and item adding to CardGroupUtils helpers. Subclasses override
 * these methods where they need their own behaviour.
 */
package app.form.screen;

import java.util.List;

import app.card.model.CardGroup;
import app.card.model.CardGroupUtils;
import app.card.model.CardInfo;

public abstract class BaseScreen<T> implements CardGroup {

    private Listener<T> callback;

    public BaseScreen(Listener<T> callback) {
        this.callback = callback;
    }

    public Listener<T> getCallback() {
        return callback;
    }

    @Override
    public List getItems() {
        return CardGroupUtils.getGroupItems(this);
    }

    @Override
    public DisplayMode getMode() {
        return CardGroupUtils.getGroupMode(this);
    }

    @Override
    public void addItem(CardInfo cardInfo) {
        CardGroupUtils.addItem(this, cardInfo);
    }
}
