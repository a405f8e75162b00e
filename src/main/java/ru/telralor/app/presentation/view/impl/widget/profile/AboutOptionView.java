/*
 * Row showing a CardHeader's icon and title. onInitView binds the two child views once. setModel
 * then stores the header and pushes its icon and title into those views.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ModelBindable;

import app.card.model.CardHeader;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.support.impl.PicassoBitmapLoader;

public class AboutOptionView extends BaseConstraintLayout implements ModelBindable<CardHeader> {

    @BindView(R.id.view_aboutOption_title)
    EmojiAppCompatTextView title;
    @BindView(R.id.view_aboutOption_icon)
    ImageView icon;

    private CardHeader model;

    public AboutOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        // In layout preview the binding is skipped, so title and icon stay unset there.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    public CardHeader getModel() {
        return model;
    }

    @Override
    public void setModel(CardHeader model) {
        this.model = model;
        // A new loader is created for each bind and given the icon source and the target view. The
        // child views must already be bound by onInitView.
        new PicassoBitmapLoader().displayInto(model.getIcon(), icon);
        title.setText(model.getTitle());
    }

}
