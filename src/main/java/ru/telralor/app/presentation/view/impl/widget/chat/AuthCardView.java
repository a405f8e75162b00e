/*
 * A sign-in card for the chat screen: a title and one command button, with no data model (Void).
 * Once the layout is inflated and bound, a press on the button is relayed to whichever
 * ChatContract listener was last set through setListener.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.button.CommandButtonView;

public class AuthCardView extends BaseConstraintLayout implements ChatContract<Void> {

    @BindView(value = R.id.view_auth_enter_chat)
    CommandButtonView enterChat;

    @BindView(value = R.id.view_auth_title_chat)
    TextView titleChat;

    private ChatContract.Listener listener;

    public AuthCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener has to be set before the button fires, because it is called without a null
     * check; other event types from the button are dropped.
     */
    private void handleChatEvent(int type, Object value) {
        // Event 336 from the enter button is passed on to the listener as event 333
        if(type == 336) listener.onEvent(333, null);
    }

    @Override
    protected void onInitView() {
        // In the layout editor no binding or listener wiring is done, so the preview renders the
        // inflated layout only.
        if(isInEditMode()) return;
        ButterKnife.bind(this);
        enterChat.setListener((type, value) -> handleChatEvent(type, value));
    }

    /**
     * The card shows fixed content, so the model is ignored and getModel always returns null.
     */
    @Override
    public void setModel(Void model) {

    }

    @Override
    protected int getLayoutToInflate() {
        return R.layout.view_auth_card;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Void getModel() {
        return null;
    }
}
