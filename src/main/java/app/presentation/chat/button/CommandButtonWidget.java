/*
 * List item that binds a CardInfo model to a CommandButtonView inflated from view_button_command.
 * The no-argument constructor leaves the model to the base class.
 */
package app.presentation.chat.button;

import adapterkit.item.AbstractViewItem;
import app.card.model.CardInfo;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.button.CommandButtonView;

public class CommandButtonWidget extends AbstractViewItem<CardInfo, CommandButtonView> {

    public CommandButtonWidget() {
    }

    public CommandButtonWidget(CardInfo cardInfo) {
        super(cardInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_button_command;
    }

}
