/*
 * ButterKnife binder for CardSetView. The constructor finds each bound id in the source view and
 * assigns the result to the target's package-private field. It uses type-checked lookups for the
 * TextView and RecyclerViews and a plain lookup for the close view. Every lookup is required, so a
 * missing id makes construction fail.
 */
package ru.telralor.app.presentation.view.impl.widget.card;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.telralor.app.R;

public class CardSetView_ViewBinding implements Unbinder {
    @UiThread
    public CardSetView_ViewBinding(CardSetView target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TextView.class);
        target.cards = Utils.findRequiredViewAsType(source, R.id.view_cardSet_cards, "field 'cards'", RecyclerView.class);
        target.actions = Utils.findRequiredViewAsType(source, R.id.view_cardSet_actions, "field 'actions'", RecyclerView.class);
        target.close = Utils.findRequiredView(source, R.id.view_cardSet_close, "field 'close'");
    }

    /**
     * Nothing is cleared, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
