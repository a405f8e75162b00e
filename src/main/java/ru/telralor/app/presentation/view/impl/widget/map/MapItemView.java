/*
 * Renders a fixed chat list entry whose image, title and text come from resources rather than from
 * a model, and forwards taps to a listener. onInitView binds the child views and installs the
 * click and long-click handlers. setModel ignores its argument and getModel always returns null.
 */
package ru.telralor.app.presentation.view.impl.widget.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;

public class MapItemView extends BaseConstraintLayout implements ChatContract<Void> {

    /**
     * Set only through setListener. Both click handlers call it without a null check, so it must
     * be set before the first tap.
     */
    private Listener listener;
    @BindView(R.id.view_chatItem_image)
    ImageView image;
    @BindView(R.id.view_chatItem_title)
    TextView title;
    @BindView(R.id.view_chatItem_text)
    TextView text;

    public MapItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onInitView() {
        // isInEditMode is true in layout previews, and returning here skips both binding and
        // resource setup there.
        if(isInEditMode()) return;

        ButterKnife.bind(this);

        image.setImageResource(R.drawable.userpic55moy_rayon);
        title.setText(R.string.moy_rayon);
        text.setText(R.string.moy_rayon_description);

        setOnClickListener(this::onItemClicked);
        setOnLongClickListener(this::onItemLongClicked);
    }


    private void onItemClicked(View view) {
        // Sends event code 351 with a null item, because this row has no model to pass along.
        listener.onEvent(351, null);
    }

    private boolean onItemLongClicked(View view) {
        listener.onEvent(352, null);
        // Returning true reports the long click as consumed.
        return true;
    }


    @Override
    public Void getModel() {
        return null;
    }

    @Override
    public void setModel(Void model) {

    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
