/*
 * Renders one Article as a row in a RecyclerView list and reports a tap on the row with that
 * Article. The shared Factory inflates item_news and passes in a click callback. bind then fills
 * the image, title and date-and-category line, and stores the Article. The row listener, set once
 * in the constructor, hands the callback the Article bound last, or null if bind has not yet run.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.data.feed.Article;
import app.ext.ViewExtensionsKt;
import app.resources.ResourceIds;

import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Single shared instance. The Factory constructor is private, so this is the only way to
     * create holders.
     */
    public static final Factory factory = new Factory();

    public Article searchResultItem;
    private final Function1<? super Article, Unit> clickListener;

    private SearchResultViewHolder(View itemView, Function1<? super Article, Unit> clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        // The listener reads the item when the row is tapped rather than capturing it, so one
        // listener serves every Article this recycled holder is rebound to.
        itemView.setOnClickListener(view -> this.clickListener.invoke(getSearchResultItem()));
    }

    public final void bind(Article searchResultItem) {
        setSearchResultItem(searchResultItem);

        String image = searchResultItem.getImage();
        // A null or whitespace-only URL takes the else branch, which hides the image and shows
        // space_image instead. Both branches set both views because a recycled row keeps the
        // visibility left by its previous item.
        if (image != null && !StringsKt.isBlank(image)) {
            View spaceImage = itemView.findViewById(ResourceIds.space_image);
            ViewExtensionsKt.setVisible(spaceImage, false);
            ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.image);
            ViewExtensionsKt.setVisible(imageView, true);

            // The same placeholder drawable is shown while loading and when the load fails.
            Glide
                .with(imageView)
                .load(searchResultItem.getImage())
                .placeholder(R.drawable.bg_news_image_placeholder)
                .error(R.drawable.bg_news_image_placeholder)
                .into(imageView);

        } else {
            View spaceImage = itemView.findViewById(ResourceIds.space_image);
            ViewExtensionsKt.setVisible(spaceImage, true);
            ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.image);
            ViewExtensionsKt.setVisible(imageView, false);
        }

        ((TextView) itemView.findViewById(ResourceIds.tv_title)).setText(searchResultItem.getTitle());

        // Prefers kind. A null or blank kind falls back to category, and a null category becomes
        // an empty string, so the format argument is never null.
        String kind = searchResultItem.getKind();
        String sphereString;
        if (kind != null && !StringsKt.isBlank(kind)) {
            sphereString = searchResultItem.getKind();
        } else {
            sphereString = searchResultItem.getCategory();
            if (sphereString == null) {
                sphereString = "";
            }
        }

        TextView dateView = (TextView) itemView.findViewById(ResourceIds.tv_date_and_sphere);
        // Both dateFrom and dateTo give a range measured against now. Otherwise a single date
        // gives a relative date. With neither, only the sphere text is shown, and it is not passed
        // through HtmlCompat. For example, if dateTo is null but date is set, the second branch
        // runs.
        if (searchResultItem.getDateFrom() != null && searchResultItem.getDateTo() != null) {
            String date = DateFormats.formatRangeToNow(itemView.getContext(), searchResultItem.getDateFrom(), searchResultItem.getDateTo());
            dateView.setText(HtmlCompat.fromHtml(itemView.getContext().getString(R.string.news_feed_date_and_sphere, date, sphereString), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else if (searchResultItem.getDate() != null) {
            String date = DateFormats.formatRelativeDate(itemView.getContext(), searchResultItem.getDate());
            dateView.setText(HtmlCompat.fromHtml(itemView.getContext().getString(R.string.news_feed_date_and_sphere, date, sphereString), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            dateView.setText(sphereString);
        }
    }

    public final Article getSearchResultItem() {
        return searchResultItem;
    }

    public final void setSearchResultItem(Article searchResultItem) {
        this.searchResultItem = searchResultItem;
    }

    public static final class Factory {

        private Factory() {
        }

        public final SearchResultViewHolder create(ViewGroup parent,
                                                   Function1<? super Article, Unit> clickListener) {
            return new SearchResultViewHolder(ViewExtensionsKt.inflateView(parent, R.layout.item_news, false), clickListener);
        }

    }

}
