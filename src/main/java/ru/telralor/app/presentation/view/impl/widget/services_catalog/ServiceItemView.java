/*
 * A row for one catalog search result. setModel shows the title and, only when the result has a
 * chat with an avatar URL, a chat avatar loaded by chat id. A tap sends the stored result to the
 * listener with action code 363. The title and icon views come from the binding, so onInitView
 * must run before setModel.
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
import app.network.catalog.response.CatalogSearchResult;
import app.ui.avatar.AvatarResolver;

import ru.welveria.ovsa.presentation.view.widget.BaseConstraintLayout;
import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;

public class ServiceItemView extends BaseConstraintLayout implements ChatContract<CatalogSearchResult> {

    private ChatContract.Listener listener;
    private CatalogSearchResult model;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon_chat)
    ImageView chatIcon;

    public ServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onServiceClick(View view) {
        // Taps are ignored while no listener is set. A tap before setModel sends null.
        if (listener != null)
            listener.onModelAction(363, model);
    }

    @Override
    protected void onInitView() {
        if (isInEditMode()) return;
        ButterKnife.bind(this);
        setOnClickListener(this::onServiceClick);
    }

    @Override
    public CatalogSearchResult getModel() {
        return model;
    }

    @Override
    public void setListener(ChatContract.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setModel(CatalogSearchResult model) {
        this.model = model;
        title.setText(model.getTitle());
        // The chat icon is shown only for services that have a chat with an avatar
        if (model.getChat() == null || model.getChat().getAvatarUrl() == null) {
            // GONE removes the icon from the layout entirely. Setting visibility in both branches
            // replaces any state left by the previous model.
            chatIcon.setVisibility(GONE);
        } else {
            chatIcon.setVisibility(VISIBLE);
            // The avatar URL decides visibility only. The image is resolved from the chat id.
            MosruApp.getAppComponent().getImageLoader().load(AvatarResolver.getLargeAvatar(model.getChat().getChatId()), chatIcon);
        }
    }

}
