/*
 * Base frame for card item views. It keeps the bound CardData model, which getModel returns, and
 * the listener. onInitView binds ButterKnife fields, and subclasses that override it must call
 * super (CallSuper) to keep that binding.
 */
package ru.telralor.app.presentation.view.impl.widget.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import app.card.model.CardData;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseFrameLayout;

public abstract class AbstractCardItemView<T extends CardData<?>> extends BaseFrameLayout implements ChatContract<T> {

    private T model;
    private Listener listener;

    public AbstractCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getModel() {
        return this.model;
    }

    @CallSuper
    @Override
    protected void onInitView() {
        // Editor previews skip binding.
        if(isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(T model) {
        this.model = model;
    }
}
