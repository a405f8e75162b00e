/*
 * Shows an optional description and an optional fallback link for a UserMetadataInfo. Each text
 * view is visible only when its text is non-null. Tapping the link opens the fallback URL in a
 * custom tab. setModel rebinds both views on every call, and setListener ignores its argument.
 */
package ru.telralor.app.presentation.view.impl.widget.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;

import app.ext.CustomTabsKt;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.UserMetadataInfo;

public class EditProfileFallbackView extends BaseConstraintLayout implements
        ChatContract<UserMetadataInfo> {

    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.fallback)
    TextView fallback;

    private UserMetadataInfo model;

    public EditProfileFallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onFallbackClick(UserMetadataInfo model, View view) {
        // Opens the URL of the model captured at bind time, passing null as the last argument.
        CustomTabsKt.openCustomTab(getContext(), model.getFallbackUrl(), null);
    }


    @Override
    protected void onInitView() {
        ButterKnife.bind(this);
    }

    public UserMetadataInfo getModel() {
        return model;
    }

    @Override
    public void setModel(UserMetadataInfo model) {
        this.model = model;
        if (model.getDescription() != null) {
            description.setVisibility(View.VISIBLE);
            description.setText(model.getDescription());
        } else {
            description.setVisibility(View.GONE);
        }
        if (model.getFallbackUrlTitle() != null) {
            fallback.setVisibility(View.VISIBLE);
            fallback.setText(model.getFallbackUrlTitle());
        } else {
            fallback.setVisibility(View.GONE);
        }
        // The handler is cleared when the URL is null, so a reused view does not keep the previous
        // model's link. A URL without a title leaves the handler attached to a view that is
        // hidden.
        fallback.setOnClickListener(model.getFallbackUrl() == null ? null : v -> onFallbackClick(model, v));
    }

    @Override
    public void setListener(Listener listener) {

    }
}
