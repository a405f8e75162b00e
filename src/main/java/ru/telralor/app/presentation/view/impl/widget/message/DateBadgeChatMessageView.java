/*
 * Displays a date separator in the chat. setModel stores the message and writes its date,
 * formatted by DateFormats.formatTodayOrDate, into the bound TextView.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import ru.telralor.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ActionHandler;
import adapterkit.view.ModelBindable;

import app.chat.message.ChatMessage;
import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.welveria.ovsa.tool.DateFormats;

public class DateBadgeChatMessageView extends BaseConstraintLayout implements ModelBindable<ChatMessage> {

    @BindView(R.id.date)
    TextView date;
    private ChatMessage model;

    public DateBadgeChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

    }

    @Override
    public ChatMessage getModel() {
        return model;
    }

    @Override
    public void setModel(ChatMessage model) {
        this.model = model;
        // Relies on onInitView having bound date, which stays null in edit mode.
        this.date.setText(DateFormats.formatTodayOrDate(getContext(), model.getDate()));
    }

    /**
     * Returns true for every action without starting any animation. The sibling views return true
     * only after handling ADD.
     */
    @Override
    public boolean onAddAnimationEnd(ActionHandler.Action action, int position) {
        return true;
    }
}
