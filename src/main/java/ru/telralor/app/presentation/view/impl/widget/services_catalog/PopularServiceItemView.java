/*
 * A row for a popular catalog service. It shows the title, a chat avatar when the service has a
 * chat with an avatar URL, and a separator that is hidden for the selected entry. A tap forwards
 * the stored service to the listener with action code 364. All three views come from the binding
 * class, so onInitView must have run before setModel.
 */
package ru.telralor.app.presentation.view.impl.widget.services_catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import adapterkit.view.ChatContract;
import app.network.catalog.response.CatalogService;
import app.ui.avatar.AvatarResolver;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public class PopularServiceItemView extends BaseConstraintLayout implements ChatContract<CatalogService> {

    private ChatContract.Listener listener;
    private CatalogService model;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon_chat)
    ImageView chatIcon;
    @BindView(R.id.separator)
    View separator;

    public PopularServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onPopularServiceClick(View view) {
        // Taps are dropped while no listener is set.
        if (listener != null)
            listener.onModelAction(364, model);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        setOnClickListener(this::onPopularServiceClick);
    }

    public CatalogService getModel() {
        return model;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CatalogService model) {
        this.model = model;
        title.setText(model.getTitle());
        // The chat icon is shown only for services that have a chat with an avatar
        if (model.getChat() == null || model.getChat().getAvatarUrl() == null) {
            // GONE frees the icon's space in the layout, unlike INVISIBLE.
            chatIcon.setVisibility(GONE);
        } else {
            chatIcon.setVisibility(VISIBLE);
            // The avatar URL only decides whether the icon is visible. The image itself is looked
            // up by chat id through AvatarResolver. Both branches set visibility, so no icon state
            // carries over from whatever model this view showed before.
            MosruApp.getAppComponent().getImageLoader().load(AvatarResolver.getLargeAvatar(model.getChat().getChatId()), chatIcon);
        }
        // INVISIBLE hides the line but keeps its space, so the row's layout does not shift. Both
        // branches run on every call, so the previous model's state is always replaced.
        if (model.isSelected())
            separator.setVisibility(INVISIBLE);
        else
            separator.setVisibility(VISIBLE);
    }

}
