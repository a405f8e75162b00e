/*
 * Card showing an app's icon, name and description from an AppInfo. onInitView binds the three
 * child views outside layout preview. setModel then loads the icon URL with Glide and sets both
 * texts.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import adapterkit.view.ModelBindable;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.execution.network.api.common_rx.response.AppInfo;

public class FriendlyAppView extends BaseConstraintLayout implements ModelBindable<AppInfo> {

    @BindView(R.id.view_friendlyApp_description)
    TextView description;
    @BindView(R.id.view_friendlyApp_title)
    TextView title;
    @BindView(R.id.view_friendlyApp_icon)
    ImageView icon;

    private AppInfo model;

    public FriendlyAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onInitView() {
        // In layout preview the binding is skipped, so the three child fields stay unset.
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
    }

    public AppInfo getModel() {
        return model;
    }

    @Override
    public void setModel(AppInfo model) {
        this.model = model;
        // Glide loads the image asynchronously, and the texts below are set at once without
        // waiting for it.
        Glide.with(getContext()).load(model.getIconUrl()).into(icon);
        title.setText(model.getAppName());
        description.setText(model.getDescription());

    }

}
