/*
 * Shows a shared web link either as a preview card, with title, description, date and first photo,
 * or as the bare URL with a chevron when the preview is disabled or absent. Clicks on the
 * container, title or description each send action code 344 with the weblink to the listener. Only
 * the container click first reports the weblink's stats data through the presenter. Click handlers
 * on title and description are set again on every bind.
 */
package ru.telralor.app.presentation.view.impl.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.emoji.widget.EmojiAppCompatTextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.chat.message.ChatMessage;
import app.feedback.TextHelper;
import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;

public class WeblinkChatMessageView extends ChatMessageView<ChatMessage> {

    @BindView(R.id.view_chatMessage_title) EmojiAppCompatTextView title;
    @BindView(R.id.view_chatMessage_description) EmojiAppCompatTextView description;
    @BindView(R.id.view_chatMessage_date) EmojiAppCompatTextView date;
    @BindView(R.id.view_chatMessage_image) ImageView image;

    @BindDimen(R.dimen.photo_corner_radius) int radius;

    public WeblinkChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the model current at click time, not at bind time.
     */
    private void onContainerClick(View view) {
        presenter.reportPayload(getModel().message.weblink.statsData);
        getListener().onAction(344, getModel().message.weblink);
    }

    private void onTitleClick(View view) {
        getListener().onAction(344, getModel().message.weblink);
    }

    private void onDescriptionClick(View view) {
        getListener().onAction(344, getModel().message.weblink);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        if (isInEditMode()) return;
        container.setOnClickListener(view -> onContainerClick(view));
    }

    @Override
    public void setModel(ChatMessage model) {
        super.setModel(model);
        // The preview path needs disablePreview to be false and a preview to be present.
        if (!model.message.weblink.disablePreview && model.message.weblink.preview != null) {
            image.setVisibility(VISIBLE);
            // Removes the chevron that a previous URL-only bind of this view may have set.
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            title.setText(model.message.weblink.preview.title);
            String descriptionText = model.message.weblink.preview.description;
            // An empty description is stored as null rather than as empty text.
            description.setText(!TextUtils.isEmpty(descriptionText) ? descriptionText : null);

            Date dateFrom = model.message.weblink.preview.dateFrom;
            Date dateTo = model.message.weblink.preview.dateTo;
            // A full date range takes priority. Otherwise a single date is moved back by 3 ×
            // 3,600,000 ms = 10,800,000 ms before relative formatting. With neither, the date line
            // is hidden.
            if (dateFrom != null && dateTo != null) {
                date.setVisibility(VISIBLE);
                date.setText(DateFormats.formatRangeToNow(getContext(), dateFrom, dateTo));
            } else if (model.message.weblink.preview.date != null) {
                date.setText(DateFormats.formatRelativeToNow(getContext(),
                        new Date(model.message.weblink.preview.date.getTime() - TimeUnit.HOURS.toMillis(3))));
                date.setVisibility(VISIBLE);
            } else {
                date.setVisibility(GONE);
            }

            // Only the first photo URL is used. A null or empty list, or a null or empty first
            // entry, hides the image.
            if (model.message.weblink.preview.photos == null || model.message.weblink.preview.photos.isEmpty() ||
                    model.message.weblink.preview.photos.get(0) == null || model.message.weblink.preview.photos.get(0).isEmpty()) {
                image.setVisibility(GONE);
            } else {
                Picasso.get().load(model.message.weblink.preview.photos.get(0)).into(image);
                image.setVisibility(VISIBLE);
            }
        } else {
            // The URL itself becomes the title, with a right chevron drawn at its end. The image,
            // description and date are hidden or cleared, so nothing from a previous bind remains.
            image.setVisibility(GONE);
            title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_chevron_right_white), null);
            title.setText(model.message.weblink.url);
            description.setText(null);
            date.setVisibility(GONE);
        }
        TextHelper.enableLinkOpening(title);
        TextHelper.enableLinkOpening(description);
        title.setOnClickListener(view -> onTitleClick(view));
        description.setOnClickListener(view -> onDescriptionClick(view));
    }
}
