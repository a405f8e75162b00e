/*
 * Renders a compact news row and reports clicks with both the bound News and its adapter position.
 * The factory inflates item_news. The constructor caps the district label's width once and
 * registers the click listener. bind stores the News, switches between image and spacer, applies
 * pinned styling, shows the district only next to an image and writes date and sphere into one
 * label.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import app.resources.ResourceIds;
import news.model.News;
import news.model.Sphere;
import app.ext.ContextKt;
import app.ext.ViewExtensionsKt;

import ru.welveria.ovsa.tool.DateFormats;
import ru.telralor.app.R;

/**
 * Новостная плитка.
 */
public final class NewsCompactViewHolder extends RecyclerView.ViewHolder {

    // <editor-fold desc="Экземпляр фабрики">

    public static final NewsCompactViewHolderFactory factory = new NewsCompactViewHolderFactory();

    // </editor-fold>
    // <editor-fold desc="Данные">

    private News news;

    private final Function2<? super News, ? super Integer, Unit> onNewsClick;

    // </editor-fold>
    // <editor-fold desc="Конструкторы">

    private NewsCompactViewHolder(
        @NonNull View itemView,
        @NonNull Function2<? super News, ? super Integer, Unit> onNewsClick
    ) {
        super(itemView);
        this.onNewsClick = onNewsClick;
        TextView district = itemView.findViewById(ResourceIds.tv_district);
        // The cap is the display width in pixels minus the result of scaleToDensity(80,
        // resources). For example, if that result is 240 on a screen 1080 pixels wide, the
        // district label is limited to 840 pixels. The cap is computed once per holder and never
        // updated by bind.
        district.setMaxWidth(itemView.getResources().getDisplayMetrics().widthPixels
            - ViewExtensionsKt.scaleToDensity(80, itemView.getResources()));
        // getAdapterPosition is read at click time, so it reflects the row's current place in the
        // adapter. It can be RecyclerView.NO_POSITION while the item is being removed.
        itemView.setOnClickListener(view -> onNewsClick.invoke(news, getAdapterPosition()));
    }

    // </editor-fold>
    // <editor-fold desc="Публичные методы">

    /**
     * Отобразить новость.
     */
    public void bind(@NonNull News news) {
        this.news = news;

        String image = news.getImage();
        // A null, empty or whitespace-only URL counts as no image, and space_image is shown
        // instead. The same test also controls the district label further down.
        boolean urlValid = (image != null && !StringsKt.isBlank(image));
        if (urlValid) {
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.space_image), false);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.image), true);

            Glide.with((ImageView) itemView.findViewById(ResourceIds.image))
                .load(news.getImage())
                .placeholder(R.drawable.bg_news_image_placeholder)
                .error(R.drawable.bg_news_image_placeholder)
                .into((ImageView) itemView.findViewById(ResourceIds.image));
        } else {
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.space_image), true);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.image), false);
        }

        // Unlike the full tile, this row puts the pinned styling on the sphere label: red text
        // with a trailing flash icon, otherwise accent_blue and no icon. Both branches set both
        // properties so a reused holder drops the previous item's look.
        if (news.isPinned()) {
            ((TextView) itemView.findViewById(ResourceIds.sphere))
                .setTextColor(ContextKt.getColorRes(itemView.getContext(), R.color.news_sphere_red));
            ((TextView) itemView.findViewById(ResourceIds.sphere))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flash_on_black_18dp, 0);
        } else {
            ((TextView) itemView.findViewById(ResourceIds.sphere))
                .setTextColor(ContextKt.getColorRes(itemView.getContext(), R.color.accent_blue));
            ((TextView) itemView.findViewById(ResourceIds.sphere)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        TextView district = itemView.findViewById(ResourceIds.tv_district);

        // The district appears only when the item has an image and a non-blank district name. For
        // example, news without an image hides the district even when a district name is present.
        ViewExtensionsKt.setVisible(district,
        (((image != null && !StringsKt.isBlank(image)) &&
            news.getDistrictName() != null &&
            !StringsKt.isBlank(news.getDistrictName()))));
        ((TextView) itemView.findViewById(ResourceIds.tv_district)).setText(news.getDistrictName());

        ((TextView) itemView.findViewById(ResourceIds.tv_title)).setText(news.getTitle());

        String date = news.getDate() != null
            ? DateFormats.formatRelativeDate(itemView.getContext(), news.getDate())
            : null;
        Sphere sphere = news.getSphere();
        String sphereTitle = sphere != null ? sphere.getTitle() : null;

        // With a date, the news_feed_date_and_sphere string is filled with the relative date and
        // the sphere title and parsed as legacy HTML, so markup in that resource is rendered.
        // Without a date, only the sphere title is shown. The text is replaced, but the colour and
        // icon set above remain.
        if (date != null) {
            ((TextView) itemView.findViewById(ResourceIds.sphere)).setText(
                HtmlCompat.fromHtml(
                    itemView.getContext().getString(R.string.news_feed_date_and_sphere, date, sphereTitle),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            );
        } else {
            ((TextView) itemView.findViewById(ResourceIds.sphere)).setText(
                sphereTitle
            );
        }
    }

    // </editor-fold>
    // <editor-fold desc="Фэбрика">

    /**
     * Фабрика создания вью-холдера.
     */
    public static final class NewsCompactViewHolderFactory {

        private NewsCompactViewHolderFactory() { }

        /**
         * Создание вью-холдера.
         */
        public NewsCompactViewHolder create(ViewGroup parent,
            Function2<? super News, ? super Integer, Unit> clickListener) {
            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_news, false);
            return new NewsCompactViewHolder(v, clickListener);
        }
    }

    // </editor-fold>
}
