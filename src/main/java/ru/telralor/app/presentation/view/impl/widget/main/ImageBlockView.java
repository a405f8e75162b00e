/*
 * Custom layout block that carries a CardImage model through the ChatContract interface.
 * onInitView binds the image view through ButterKnife. setModel stores the model that getModel
 * returns, and setListener keeps the listener beside it.
 */
package ru.telralor.app.presentation.view.impl.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.card.model.CardImage;
import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class ImageBlockView extends BaseConstraintLayout implements ChatContract<CardImage>{

    @BindView(R.id.view_imageBlock_image)
    ImageView image;

    private CardImage model;
    private ChatContract.Listener listener;

    public ImageBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // The layout editor reports edit mode, so returning here keeps the binding out of preview
        // rendering.
        if(isInEditMode()) return;
        ButterKnife.bind(this);
    }

    public CardImage getModel() {
        return model;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CardImage model) {
        this.model = model;
    }
}
