/*
 * Renders a full news tile with image, title, relative date, sphere and district, and reports
 * clicks with the bound News. The factory inflates item_main_news and the constructor registers
 * one click listener. bind stores the News that the listener reads and resets every view,
 * including the pinned styling. A recycled holder therefore keeps nothing from its previous item.
 */
package ru.telralor.uivm.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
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
public final class NewsViewHolder extends RecyclerView.ViewHolder {

    // <editor-fold desc="Экземпляр фабрики">

    public static final NewsViewHolderFactory factory = new NewsViewHolderFactory();

    // </editor-fold>
    // <editor-fold desc="Данные">

    private News news;

    private final Function1<? super News, Unit> onNewsClick;

    // </editor-fold>
    // <editor-fold desc="Конструкторы">

    private NewsViewHolder(
        @NonNull View itemView,
        @NonNull Function1<? super News, Unit> onNewsClick
    ) {
        super(itemView);
        this.onNewsClick = onNewsClick;
        // The listener reads the news field at click time, so it passes whatever bind stored last,
        // or null if bind has not run yet.
        itemView.setOnClickListener(view -> onNewsClick.invoke(news));
    }

    // </editor-fold>
    // <editor-fold desc="Публичные методы">

    /**
     * Отобразить новость.
     */
    public void bind(@NonNull News news) {
        this.news = news;

        String image = news.getImage();
        // A null, empty or whitespace-only URL counts as no image. In that case space_image is
        // shown in place of the image view and Glide is never called.
        boolean urlValid = (image != null && !StringsKt.isBlank(image));
        if (urlValid) {
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.space_image), false);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.image), true);

            // The same placeholder drawable is shown while loading and after a failure, so a
            // broken URL still leaves the image area filled.
            Glide.with((AppCompatImageView) itemView.findViewById(ResourceIds.image))
                .load(news.getImage())
                .placeholder(R.drawable.bg_news_image_placeholder)
                .error(R.drawable.bg_news_image_placeholder)
                .into((AppCompatImageView) itemView.findViewById(ResourceIds.image));
        } else {
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.space_image), true);
            ViewExtensionsKt.setVisible(itemView.findViewById(ResourceIds.image), false);
        }

        ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_title)).setText(news.getTitle());

        // A missing date or sphere sets null text. That clears the view instead of leaving the
        // previous item's value.
        String date = news.getDate() != null
            ? DateFormats.formatRelativeDate(itemView.getContext(), news.getDate())
            : null;
        Sphere sphere = news.getSphere();
        String sphereTitle = sphere != null ? sphere.getTitle() : null;
        ((AppCompatTextView) itemView.findViewById(ResourceIds.date)).setText(date);
        ((AppCompatTextView) itemView.findViewById(ResourceIds.sphere)).setText(sphereTitle);

        AppCompatTextView district = itemView.findViewById(ResourceIds.tv_district);
        // The district view is shown only for a non-blank name; its text is still set while it is
        // hidden.
        ViewExtensionsKt.setVisible(district,
            !(news.getDistrictName() == null || StringsKt.isBlank(news.getDistrictName())));
        district.setText(news.getDistrictName());
        // Pinned news get a flash icon at the end of the date and the news_sphere_red sphere
        // colour. The else branch removes the icon and restores accent_blue, which is needed
        // because rows are reused across items.
        if (news.isPinned()) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.date))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_flash_on_black_18dp, 0);
            ((AppCompatTextView) itemView.findViewById(ResourceIds.sphere))
                .setTextColor(ContextKt.getColorRes(itemView.getContext(), R.color.news_sphere_red));
        } else {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.date))
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((AppCompatTextView) itemView.findViewById(ResourceIds.sphere))
                .setTextColor(ContextKt.getColorRes(itemView.getContext(), R.color.accent_blue));
        }

    }

    // </editor-fold>
    // <editor-fold desc="Фэбрика">

    /**
     * Фабрика создания вью-холдера.
     */
    public static final class NewsViewHolderFactory {

        private NewsViewHolderFactory() { }

        /**
         * Создание вью-холдера.
         */
        public NewsViewHolder create(ViewGroup parent, Function1<? super News, Unit> clickListener) {
            View v = ViewExtensionsKt.inflateView(parent, R.layout.item_main_news, false);
            return new NewsViewHolder(v, clickListener);
        }
    }

    // </editor-fold>
}
