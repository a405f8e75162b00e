/*
 * Placeholder row for the chat list. It binds no child views, keeps whatever model it is given
 * only for getModel, and ignores any listener, so it raises no events.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;

public class LoadingProgressBarView extends BaseConstraintLayout implements ChatContract<Object> {

    public LoadingProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onInitView() {

    }

    private Object model;

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public void setModel(Object model) {
        this.model = model;
    }

    @Override
    public void setListener(Listener listener) {

    }


}
