/*
 * Base view for a chat message that may carry inline buttons. setModel keeps the message, collects
 * the INLINE buttons from its reply keyboard and hands them to the InlineButtonsGroupView. It then
 * tells subclasses through applyCutStyle whether buttons are shown. Subclasses call super.setModel
 * first and then fill their own views. The listener set here is shared with the button group, so
 * button events reach the same receiver as the message's own events.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import ru.telralor.app.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import adapterkit.view.ChatContract;

import app.button.model.Button2;
import app.button.model.ButtonStyle;
import app.chat.message.ChatMessage;
import app.chat.model2.Buttons;
import app.keyboard.config.ReplyKeyboard;

import ru.telralor.app.presentation.view.impl.widget.button.InlineButtonsGroupView;

public abstract class ChatMessageView<T extends ChatMessage> extends LeftSlideMessageView
        implements ChatContract<T> {

    @BindView(R.id.view_chatMessage_buttons)
    InlineButtonsGroupView buttons;
    /**
     * Optional in the layout. When it is absent, only the buttons view itself is shown or hidden.
     */
    @Nullable
    @BindView(R.id.view_chatMessage_buttons_container)
    View buttonsContainer;
    @BindDimen(R.dimen.buttons_fix)
    int buttonsFix;

    @BindView(R.id.view_chatMessage_container)
    ViewGroup container;

    private T model;
    private Listener listener;
    /**
     * Set true by setModel when a bound model has at least one inline button, and readable by
     * subclasses.
     */
    protected boolean hasInlineButtons = false;


    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @CallSuper
    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);
    }

    public Listener getListener() {
        return listener;
    }

    @Override
    public T getModel() {
        return model;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
        // The button group must already be bound here, so onInitView has to run before
        // setListener.
        buttons.setListener(listener);
    }

    @Override
    public void setModel(T model) {
        this.model = model;


        ReplyKeyboard replyKeyboard = model.message.replyMarkup;
        if(replyKeyboard != null && replyKeyboard.getButtons() != null) {
            // Example: a keyboard with two reply buttons and one INLINE button yields a
            // one-element list. The group is then shown with that one button and applyCutStyle
            // receives true.
            List<Button2> inline = new ArrayList<>();
            for (Button2 b : model.message.replyMarkup.getButtons()) {
                if (b.getType() == ButtonStyle.ButtonType.INLINE) {
                    setButtonVisibility(VISIBLE);
                    inline.add(b);
                }
            }
            if (!inline.isEmpty()) {
                hasInlineButtons = true;
                buttons.setModel(new Buttons(inline, model));
                applyCutStyle(true);
            } else {
                applyCutStyle(false);
                setButtonVisibility(GONE);
            }
        } else {
            applyCutStyle(false);
            setButtonVisibility(GONE);
        }
    }

    /**
     * Hook with an empty body. Subclasses override it to switch the bubble background; it receives
     * true when inline buttons are shown and false otherwise.
     */
    protected void applyCutStyle(boolean cut) {

    }

    private void setButtonVisibility(int visibility) {
        buttons.setVisibility(visibility);
        if (buttonsContainer != null)
            buttonsContainer.setVisibility(visibility);
    }


}
