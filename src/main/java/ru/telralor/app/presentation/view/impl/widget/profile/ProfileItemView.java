/*
 * Base row for card actions: it binds title, subtitle and image from a CardAction model and moves
 * the title's bottom constraint depending on whether a subtitle exists. Clicks on the whole row
 * reach onClick, which forwards only LINK actions to the listener, as code 347. The image arrives
 * asynchronously from the app image loader and may be tinted from the button theme. Subclasses
 * reach the bound views directly and the listener and model through the getters.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import ru.telralor.app.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.Unit;

import adapterkit.view.ChatContract;
import app.card.model.CardAction;
import app.ui.theme.ButtonTheme;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.data.entity.impl.common.ChatNotificationSetting;

public abstract class ProfileItemView<T extends CardAction> extends BaseConstraintLayout implements ChatContract<T>,View.OnClickListener {

    @BindView(R.id.view_profileItem_content)
    TextView content;
    @BindView(R.id.view_profileItem_title)
    TextView title;
    @BindView(R.id.view_profileItem_image)
    ImageView image;
    @BindView(R.id.view_profileItem_bottom)
    View bottom;

    /**
     * Pixel sizes used as the title's bottom margin: doubleMargin when there is no subtitle,
     * margin otherwise.
     */
    @BindDimen(R.dimen.common_space_double)
    int doubleMargin;
    @BindDimen(R.dimen.common_space)
    int margin;

    private ChatContract.Listener listener;
    protected T model;

    public ProfileItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) {
            return;
        }

        ButterKnife.bind(this);

        // The row itself is the click target for onClick.
        setOnClickListener(this);
    }

    public ChatContract.Listener getListener() {
        return listener;
    }

    public T getModel() {
        return model;
    }

    @Override
    public void onClick(View view) {
        // Needs setModel before any click, and setListener before a click on a LINK model.
        switch (model.getType()) {
            case LINK: {
                listener.onAction(347, model);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(T model) {
        this.model = model;
        this.title.setText(model.getTitle());
        this.content.setText(model.getSubtitle());

        // The callback closes over this call's model. It tints only ChatNotificationSetting
        // models, and only when the theme supplies a non-zero text color.
        MosruApp.getAppComponent().getImageLoader().loadBitmap(model.getImage(), bitmap -> {
            image.setImageBitmap(bitmap);

            if (model instanceof ChatNotificationSetting && ButtonTheme.getColorSource() != null
                    && ButtonTheme.getColorSource().getControls() != null
                    && ButtonTheme.getColorSource().getControls().getTextColor() != 0) {
                image.setColorFilter(ButtonTheme.getColorSource().getControls().getTextColor());
            }

            return Unit.INSTANCE;

        });
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        // Example: a subtitle of "" or null hides content and pins the title to bottom with
        // doubleMargin; a subtitle of "Email" shows content and pins the title above it with
        // margin.
        if (model.getSubtitle() != null && !model.getSubtitle().toString().isEmpty()) {
            this.content.setVisibility(VISIBLE);
            params.bottomToTop = content.getId();
            params.bottomMargin = margin;
        } else {
            this.content.setVisibility(GONE);
            params.bottomToTop = bottom.getId();
            params.bottomMargin = doubleMargin;
        }

    }

}
