/*
 * Renders a home-screen widget card with an emoji, a header and a text, and reports the bound card
 * on tap. The constructor installs one click listener that reads the widgetCard field. bind
 * overwrites that field and the views on each rebind, and the factory inflates the card layout. A
 * click before the first bind throws instead of reporting null.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourceIds;
import app.mainscreen.model.WidgetCard;
import app.ext.ViewExtensionsKt;

import ru.telralor.app.R;

public final class HomeWidgetViewHolder extends RecyclerView.ViewHolder {
    public static final Factory FACTORY = new Factory();
    /**
     * Set by bind. The click listener reads it at click time, so taps always report the card bound
     * most recently.
     */
    private WidgetCard widgetCard;

    private final Function1<WidgetCard, Unit> clickListener;

    private HomeWidgetViewHolder(View itemView, Function1<? super WidgetCard, Unit> clickListener) {
        super(itemView);
        this.clickListener = (Function1<WidgetCard, Unit>) clickListener;
        itemView.setOnClickListener((view) -> {
            if (widgetCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("widgetCard");
            }
            clickListener.invoke(widgetCard);
        });
    }

    public final void bind(WidgetCard widgetCard) {
        Intrinsics.checkNotNullParameter(widgetCard, "widgetCard");

        int dpBottom;
        this.widgetCard = widgetCard;

        EmojiAppCompatTextView emoji = (EmojiAppCompatTextView) (itemView.findViewById(ResourceIds.emoji));
        String emojiText = widgetCard.getEmojiText();
        // A null emoji text falls back to a fixed emoji string, so setText never receives null
        // here.
        if (emojiText == null) {
            emojiText = "\ud83d\udce3";
        }
        emoji.setText(emojiText);
        // Compares the card's original emoji text, not the fallback, so a card with a null emoji
        // always gets 0 bottom padding.
        if (Intrinsics.areEqual(widgetCard.getEmojiText(), "\ud83d\ude97")) {
            dpBottom = ViewExtensionsKt.scaleToDensity(12, itemView.getResources());
        } else {
            // Reset explicitly so that a recycled view which earlier got the padding from 12
            // passed through scaleToDensity loses it when bound to another card.
            dpBottom = 0;
        }
        // mask 7: left, top and right keep their default values, only the bottom is set
        ViewExtensionsKt.setPaddingWithDefaults(emoji, 0, 0, 0, dpBottom, 7, null);

        ((TextView) (itemView.findViewById(ResourceIds.tv_widget_header))).setText(widgetCard.getTitle());
        ((TextView) (itemView.findViewById(ResourceIds.text))).setText(widgetCard.getText());
    }

    public static final class Factory {

        private Factory() {
        }

        public final HomeWidgetViewHolder create(ViewGroup parent, Function1<? super WidgetCard, Unit> onClickListener) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
            // mask 2: attachToRoot keeps its default value
            View view = ViewExtensionsKt.inflateViewWithDefaults(
                    parent,
                    R.layout.item_home_widget,
                    false,
                    2,
                    null
            );
            return new HomeWidgetViewHolder(view, onClickListener);
        }
    }
}
